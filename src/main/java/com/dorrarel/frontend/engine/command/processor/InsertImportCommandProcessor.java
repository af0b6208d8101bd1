/*
 * Adds an import to the current file. The inherited execute renders the command's template with
 * the template engine; insert then passes the rendered text to the import adapter from the plugin
 * adapter registry and turns the adapter result into a code insertion result. Post-processing
 * actions run afterwards in the base class.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertImportAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertImportCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertImportCommandProcessor";

    public InsertImportCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    @Override
    CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext) {
        InsertImportAdapter adapter = (InsertImportAdapter) getAdapter(Adapter.CLASS_INSERT_IMPORT);
        AdapterResult result = adapter.insertImport(template, codeContext.getPluginContext());
        return CodeInsertionResult.create(result);
    }
}
