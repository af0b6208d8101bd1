/*
 * Adapter that formats code within the given plugin context and reports the outcome.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface FormatCodeAdapter extends PluginAdapter {

    AdapterResult format(PluginContext context);

}
