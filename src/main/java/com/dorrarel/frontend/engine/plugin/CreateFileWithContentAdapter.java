/*
 * Adapter that creates a file from a path, a file name and content, and reports the outcome.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface CreateFileWithContentAdapter extends PluginAdapter {

    AdapterResult createFile(String filePath, String fileName, String fileContent, PluginContext context);

}
