/*
 * Adapter that inserts interface code into the plugin context and reports the outcome.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertInterfaceAdapter extends PluginAdapter {

    AdapterResult insertInterface(String interfaceCode, PluginContext context);

}
