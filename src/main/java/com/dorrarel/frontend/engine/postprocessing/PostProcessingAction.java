package com.dorrarel.frontend.engine.postprocessing;

import com.dorrarel.frontend.engine.context.model.PluginContext;

/**
 * Runs after a template command has inserted its code.
 */
public interface PostProcessingAction {

    void doPostProcessing(PluginContext pluginContext);
}
