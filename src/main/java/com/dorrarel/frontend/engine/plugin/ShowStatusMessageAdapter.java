/*
 * Adapter that shows a status message within the plugin context, flagged as an error or not.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface ShowStatusMessageAdapter extends PluginAdapter {


    AdapterResult show(String message, boolean isErrorStatus, PluginContext pluginContext);

}
