/*
 * Creates a new file that holds the rendered template. After the inherited flow renders the
 * template, insert resolves the file name, type and path from the command's placeholder resolvers.
 * It joins name and type with a dot and asks the file creation adapter to create the file under
 * the path with the rendered text as content.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.CreateFileWithContentAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;
import com.dorrarel.frontend.engine.variable.model.Placeholder;
import com.dorrarel.frontend.engine.variable.model.UserPlaceholder;
import com.dorrarel.frontend.engine.variable.resolver.PlaceholderResolver;

import java.util.Map;

public class InsertInNewClassCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertInNewClassCommandProcessor";

    public InsertInNewClassCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    /**
     * Behaves exactly as the base execute.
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
        String filename = resolvePlaceholder(UserPlaceholder.FILE_NAME, command);
        String fileType = resolvePlaceholder(UserPlaceholder.FILE_TYPE, command);
        String filePath = resolvePlaceholder(UserPlaceholder.FILE_PATH, command);

        // If any of the three values resolves to null, an IllegalArgumentException is thrown; the
        // base execute catches it, reports failure and skips post-processing.
        if (filename == null || filePath == null || fileType == null) {
            L.w("filename and/or path and/or type are null");
            throw new IllegalArgumentException();
        }

        CreateFileWithContentAdapter adapter = (CreateFileWithContentAdapter) getAdapter(Adapter.FILE_INSERT);
        // For example, name Foo and type java give the file name Foo.java.
        AdapterResult result = adapter.createFile(filePath, filename + "." + fileType, template, codeContext.getPluginContext());

        L.i(TAG + " finished execution with result " + result);
        return CodeInsertionResult.create(result);
    }

    /**
     * Looks up the resolver by the user placeholder's placeholder key and calls it. A missing
     * entry throws NullPointerException here, which the base execute also catches and reports as
     * failure.
     */
    private String resolvePlaceholder(UserPlaceholder userPlaceholder, TemplateCommand command) {
        Map<Placeholder, PlaceholderResolver> placeholders = command.getPlaceholder();
        PlaceholderResolver resolver = placeholders.get(userPlaceholder.getPlaceholder());
        return resolver.get();
    }
}
