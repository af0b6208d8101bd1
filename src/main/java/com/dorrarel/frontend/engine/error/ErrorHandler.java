/*
 * Reports a failed command by fetching the registered status-message adapter and showing one fixed
 * text flagged as an error.
 */
package com.dorrarel.frontend.engine.error;

import com.dorrarel.frontend.engine.command.processor.CommandResult;
import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;
import com.dorrarel.frontend.engine.plugin.ShowStatusMessageAdapter;

public class ErrorHandler {

    public void handle(CommandResult result, PluginContext pluginContext) {
        // The result's details are not used, so every failure shows the same message.
        getAdapter(Adapter.SHOW_STATUS_MESSAGE).show("Error occurred during processing. Sorry :-(", true, pluginContext);
    }

    public ShowStatusMessageAdapter getAdapter(Adapter adapter) {
        // Throws IllegalStateException when nothing is registered for the key, and
        // ClassCastException when the registered adapter is another type.
        return (ShowStatusMessageAdapter) PluginAdapterRegistry.getAdapter(adapter);
    }

}
