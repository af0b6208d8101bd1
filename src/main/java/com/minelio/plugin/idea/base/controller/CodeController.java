/*
 * Turns a search result into code edits. The result is first checked, then mapped to CommandSteps
 * and paired with a CodeContext built from the processing context, and finally handed to the
 * EngineAdapter. A guard can stop before the engine starts and show an error notification instead.
 * When PreconditionController needs user input, the engine starts from that controller's dialog
 * callback rather than inline, so process can return before any processing has begun.
 */
package com.minelio.plugin.idea.base.controller;

import com.dorrarel.api.code.model.SearchResult;
import com.dorrarel.frontend.connector.mapper.CommandResponseMapper;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.minelio.plugin.idea.base.core.context.CodeContextBuilder;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.util.NotificationUtil;
import com.minelio.plugin.idea.base.engine.EngineAdapter;
import com.minelio.plugin.idea.base.error.android.CodeInsertionFailedException;
import com.minelio.plugin.idea.base.utility.CommandLogger;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

public class CodeController {

    private static final String TAG = "CodeController";

    @Inject Logger log;

    @Inject CodeContextBuilder codeContextBuilder;

    @Inject EngineAdapter engineAdapter;

    @Inject CommandResponseMapper responseMapper;

    @Inject PreconditionController preconditionController;

    public CodeController() {
    }

    public void process(SearchResult response, ProcessingContext processingContext) {
        log.info("CodeController start command processing");
        // Throws CodeInsertionFailedException for a null result or a missing or empty command
        // list, so none of the later steps run on such input.
        validateResponse(response);
        CommandSteps commandSteps = responseMapper.mapResponse(response);
        CodeContext codeContext = codeContextBuilder.buildContext(processingContext);

        CommandLogger.log(commandSteps, response.getName());
        // Stops with a notification when there are more than three commands but the file has no
        // layout resources. For example, four commands with an empty list stop here, while three
        // commands go on even without layouts.
        if(commandSteps.getCommands().size() > 3 && codeContext.getFile().getLayoutResources().isEmpty()) {
            NotificationUtil.showErrorNotification(processingContext.getProject(), "View Binding Error! Please select the layout file name inside your Java class.");
            return;
        }

        if (preconditionController.isUserInputNecessary(commandSteps)) {
            // The listener gets the steps and context back after the dialog's values have been
            // written into the affected command's placeholders, so the engine sees the user's
            // choices.
            preconditionController.askForUserInput(commandSteps, codeContext, processingContext, new PreconditionController.OnUserFinishedListener() {
                @Override
                public void userFinished(CommandSteps commandSteps, CodeContext codeContext) {
                    startEngine(commandSteps, codeContext);
                }
            });
        } else {
            startEngine(commandSteps, codeContext);
        }
    }

    private void startEngine(CommandSteps commandSteps, CodeContext codeContext) {
        log.info("CodeController start engine");
        engineAdapter.startProcessing(commandSteps, codeContext);
    }

    private void validateResponse(SearchResult response) {
        if(response == null || response.getCommands() == null || response.getCommands().isEmpty()) throw new CodeInsertionFailedException();
    }

}
