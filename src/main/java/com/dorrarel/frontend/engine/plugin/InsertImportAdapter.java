/*
 * Adapter that adds an import for the named class within the plugin context.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertImportAdapter extends PluginAdapter {

    AdapterResult insertImport(String classToImport, PluginContext context);

}
