/*
 * Adds an interface, given by name, to the current file without using the template engine. execute
 * replaces the base flow: it passes the command's name straight to insert, which calls the
 * interface adapter, and then runs the command's post-processing actions. Any exception in either
 * step is logged and turned into a failure result.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.InsertInterfaceCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertInterfaceAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertInterfaceCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertInterfaceCommandProcessor";

    public InsertInterfaceCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    @Override
    public CommandResult execute(Command eachCommand, CodeContext codeContext) {
        L.i(getProcessorName() + " start execution: " + eachCommand);
        InsertInterfaceCommand command = (InsertInterfaceCommand)eachCommand;
        CommandResult result = null;

        try {
            // The command name takes the place of rendered template text, so no placeholders are
            // resolved and no template parameters are built.
            result = CommandResult.create(insert(command.getName(), command, codeContext));
            // Post-processing runs even when the insertion reports a failure status; only an
            // exception skips it.
            doPostProcessing(codeContext, command);

        } catch (Exception e) {
            L.w(getProcessorName() + " error processing insert interface command: " + e);
            result = CommandResult.createFailureResult();
        }
        L.i(getProcessorName() + " finished execution: " + eachCommand);
        return result;
    }

    @Override
    CodeInsertionResult insert(String interfaceName, TemplateCommand command, CodeContext codeContext) {
        InsertInterfaceAdapter adapter = (InsertInterfaceAdapter) getAdapter(Adapter.CLASS_INSERT_INTERFACE);
        AdapterResult result = adapter.insertInterface(interfaceName, codeContext.getPluginContext());

        L.i(TAG + " finished execution with result " + result);
        return CodeInsertionResult.create(result);
    }
}
