/*
 * Adds a member to the current file's class. The base execute renders the command template, and
 * insert hands that text and the plugin context to the member adapter from the registry, wrapping
 * its outcome as a code insertion result. A wrong adapter type registered under
 * CLASS_INSERT_MEMBER throws ClassCastException, which the base execute turns into failure.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertMemberAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertMemberCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertMemberCommandProcessor";

    public InsertMemberCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    @Override
    CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext) {
        InsertMemberAdapter adapter = (InsertMemberAdapter) getAdapter(Adapter.CLASS_INSERT_MEMBER);
        AdapterResult result = adapter.insertMember(template, codeContext.getPluginContext());

        L.i(TAG + " finished execution with result " + result);
        return CodeInsertionResult.create(result);
    }
}
