/*
 * Adds a method to the current file unless a method with the same name is already there. After the
 * base flow renders the template, insert compares the command's method name with each method name
 * in the file. A match returns success without any adapter call; otherwise the method adapter
 * inserts the rendered text.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.InsertMethodCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertMethodAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertMethodCommandProcessor extends TemplateCommandProcessor{

    public static final String TAG = "InsertMethodCommandProcessor";

    public InsertMethodCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    @Override
    CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext) {
        InsertMethodCommand cmd = (InsertMethodCommand) command;
        String insertMethodName = cmd.getMethodName();
        boolean methodAlreadyExisting = false;

        // A null method name skips the check, so the method is inserted. Names are compared
        // exactly, with no parameter types, so any method sharing the name counts as existing.
        if (insertMethodName != null) {
            // The loop stops at the first matching name.
            for (MethodResource existingMethod : codeContext.getFile().getMethods()) {
                String existingMethodName = existingMethod.getMethodName();
                if (insertMethodName.equals(existingMethodName)) {
                    methodAlreadyExisting = true;
                    break;
                }
            }
        }

        if (methodAlreadyExisting) {
            // the method is not inserted again, but success is still signalled
            return CodeInsertionResult.createSuccessResult();
        }

        InsertMethodAdapter adapter = (InsertMethodAdapter) getAdapter(Adapter.CLASS_INSERT_METHOD);
        AdapterResult result = adapter.insertMethod(template, codeContext.getPluginContext());

        L.i(TAG + " finished execution with result " + result);
        return CodeInsertionResult.create(result);
    }
}
