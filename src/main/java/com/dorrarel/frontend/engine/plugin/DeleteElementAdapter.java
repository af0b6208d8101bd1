/*
 * Adapter that deletes the element given by a SelectedObjectWrapper within the plugin context and
 * reports the outcome as an AdapterResult.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.context.model.SelectedObjectWrapper;

public interface DeleteElementAdapter extends PluginAdapter {

    AdapterResult delete(PluginContext pluginContext, SelectedObjectWrapper selectedObjectWrapper);

}
