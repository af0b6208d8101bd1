/*
 * Runs as a post-processing step. It looks up the registered format-code adapter, asks it to
 * format the plug-in context and logs the adapter's result.
 */
package com.dorrarel.frontend.engine.postprocessing;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.FormatCodeAdapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;

/**
 * Formats the file through the plug-in's format-code adapter.
 */
public class FormatCodePostProcessingAction implements PostProcessingAction {

    public static final String TAG = "FormatCodePostProcessingAction";

    @Override
    public void doPostProcessing(PluginContext pluginContext) {
        // The adapter stored under CLASS_FORMAT_CODE must be a FormatCodeAdapter, or this cast
        // throws ClassCastException.
        FormatCodeAdapter adapter = (FormatCodeAdapter) PluginAdapterRegistry.getAdapter(Adapter.CLASS_FORMAT_CODE);
        AdapterResult result = adapter.format(pluginContext);
        // The result is only logged and never reaches the caller.
        L.i(TAG + " finished with result " + result);
    }
}
