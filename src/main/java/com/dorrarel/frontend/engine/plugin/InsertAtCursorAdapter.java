/*
 * Adapter that inserts the code held by a CodeBlockBuilder at the cursor in the plugin context and
 * reports the outcome.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.command.processor.CodeBlockBuilder;
import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertAtCursorAdapter extends PluginAdapter {

    AdapterResult insert(CodeBlockBuilder codeBlockBuilder, PluginContext context);

}
