/*
 * Adapter that inserts method code into the plugin context and reports the outcome.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertMethodAdapter extends PluginAdapter {

    AdapterResult insertMethod(String code, PluginContext context);

}
