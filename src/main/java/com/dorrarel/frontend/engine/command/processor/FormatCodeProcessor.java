/*
 * Formats the current file by looking up the formatting adapter in the plugin adapter registry and
 * handing it the plugin context from the code context. It holds no state, and each execute call
 * repeats the lookup.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.FormatCodeAdapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;

public class FormatCodeProcessor {

    public static final String TAG = "FormatCodeProcessor";

    public PluginAdapter getAdapter(Adapter adapterName) {
        return PluginAdapterRegistry.getAdapter(adapterName);
    }

    public void execute(CodeContext codeContext) {
        L.i(TAG + " start code formatting");

        // The registry must map CLASS_FORMAT_CODE to a FormatCodeAdapter, or this cast throws
        // ClassCastException.
        FormatCodeAdapter pluginAdapter = (FormatCodeAdapter) getAdapter(Adapter.CLASS_FORMAT_CODE);
        pluginAdapter.format(codeContext.getPluginContext());

        L.i(TAG + " finished code formatting");
    }
}
