package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.core.CodeEngine;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

/**
 * Hands command steps and their code context to a new CodeEngine, which runs them through the
 * registered Default*Adapters.
 */
public class EngineAdapter {

    private static final String TAG = "EngineAdapter";

    @Inject
    Logger log;

    public void startProcessing(CommandSteps commandSteps, CodeContext codeContext) {
        log.info(TAG + " start engine with " + commandSteps.getCommands().size() + " commands");
        CodeEngine.createEngine(commandSteps, codeContext).startProcessing();
        log.info(TAG + " engine finished");
    }
}
