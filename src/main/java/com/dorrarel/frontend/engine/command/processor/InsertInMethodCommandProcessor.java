/*
 * Inserts a rendered template into an existing method of the current file. The inherited flow
 * renders the template, and insert then reads the target method name and target statement from the
 * command. It calls the in-method adapter with both targets, true as the fourth argument, and the
 * plugin context.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.InsertInMethodCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertInMethodAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertInMethodCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertInMethodCommandProcessor";

    public InsertInMethodCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    /**
     * Delegates unchanged to the base execute, so rendering, insertion and post-processing happen
     * as in TemplateCommandProcessor.
     */
    @Override
    public CommandResult execute(Command eachCommand, CodeContext codeContext) {
        return super.execute(eachCommand, codeContext);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    @Override
    CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext) {
        InsertInMethodCommand cmd = (InsertInMethodCommand) command;
        InsertInMethodAdapter adapter = (InsertInMethodAdapter) getAdapter(Adapter.CLASS_INSERT_IN_METHOD);

        String targetMethodName = cmd.getTargetMethodName();
        String targetStatement = cmd.getTargetStatement();

        L.i(TAG + " insert snippet in method: " + targetMethodName + " -> " + targetStatement);

        // Both targets are required. If either is null, no adapter call is made and a failure
        // result is returned, which the base execute turns into a failed command while still
        // running post-processing.
        if (targetMethodName != null && targetStatement != null) {
            AdapterResult result = adapter.insertInMethod(template, targetMethodName, targetStatement, true, codeContext.getPluginContext());
            L.i(TAG + " finished execution with result " + result);

            return CodeInsertionResult.create(result);
        } else {
            return CodeInsertionResult.createFailureResult();
        }
    }
}
