/*
 * Serves as the base for processors that render a command template and insert the result through a
 * plugin adapter. execute builds a parameter map from resolved placeholders plus file and project
 * data, renders the template with the template engine, calls the subclass's insert, then runs the
 * command's post-processing actions in order. Any exception in these steps is logged and reported
 * as a failure result, and the remaining steps are skipped. Subclasses supply only a log name and
 * the insert step.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;
import com.dorrarel.frontend.engine.postprocessing.PostProcessingAction;
import com.dorrarel.frontend.engine.template.TemplateEngine;
import com.dorrarel.frontend.engine.variable.model.Placeholder;
import com.dorrarel.frontend.engine.variable.resolver.PlaceholderResolver;

import java.util.HashMap;
import java.util.Map;

public abstract class TemplateCommandProcessor implements CommandProcessor {

    private TemplateEngine templateEngine;

    public TemplateCommandProcessor(TemplateEngine templateEngine) {
        this.templateEngine = templateEngine;
    }

    abstract String getProcessorName();
    abstract CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext);

    @Override
    public CommandResult execute(Command eachCommand, CodeContext codeContext) {
        L.i(getProcessorName() + " start execution: " + eachCommand);
        TemplateCommand command = (TemplateCommand)eachCommand;
        CommandResult result = null;

        try {
            // Rendering comes first so that insert receives finished text; an error while
            // rendering means neither insert nor post-processing runs.
            String template = buildTemplate(command, codeContext);
            result = insertTemplate(template, command, codeContext);
            // Post-processing runs even when insert returned a failure status, as long as nothing
            // threw.
            doPostProcessing(codeContext, command);

        } catch (Exception e) {
            L.w(getProcessorName() + " error processing template command: " + e);
            result = CommandResult.createFailureResult();
        }
        L.i(getProcessorName() + " finished execution: " + eachCommand);
        return result;
    }

    /**
     * Actions get the plugin context in list order; an exception from one stops the rest and is
     * caught by the calling execute.
     */
    protected void doPostProcessing(CodeContext codeContext, TemplateCommand command) {
        for (PostProcessingAction action: command.getPostProcessingActions()) {
            action.doPostProcessing(codeContext.getPluginContext());
        }
    }

    private String buildTemplate(TemplateCommand command, CodeContext codeContext) {
        L.i(getProcessorName() + " build template");
        String template = command.getTemplate();
        Map<String, Object> templateParams = createTemplateParams(command, codeContext);
        return templateEngine.parseTemplate(template, templateParams);
    }

    private Map<String, Object> createTemplateParams(TemplateCommand command, CodeContext codeContext) {
        Map<String, Object> templateParams = new HashMap<>();
        // Placeholders go in first, so a placeholder named resources, members, filename or project
        // is overwritten by the file or project value below.
        templateParams.putAll(resolvePlaceholders(command.getPlaceholder()));
        templateParams.put("resources", codeContext.getFile().getLayoutResources());
        templateParams.put("members", codeContext.getFile().getMembers());
        templateParams.put("filename", codeContext.getFile().getFileName());
        templateParams.put("project", codeContext.getProject());
        return templateParams;
    }

    private CommandResult insertTemplate(String template, TemplateCommand command, CodeContext codeContext) {
        CodeInsertionResult result = insert(template, command, codeContext);
        L.i(getProcessorName() + " insert Template finished with result " + result);
        return CommandResult.create(result);
    }

    public PluginAdapter getAdapter(Adapter adapterName) {
        return PluginAdapterRegistry.getAdapter(adapterName);
    }

    // resolves every placeholder to its value, keyed by the placeholder name
    private Map<String, String> resolvePlaceholders(Map<Placeholder, PlaceholderResolver> placeholders) {
        Map<String, String> resolvedPlaceholders = new HashMap<>();
        // A null map gives an empty result, so the template renders with only the file and project
        // parameters.
        if (placeholders == null) {
            return resolvedPlaceholders;
        }

        for (Map.Entry<Placeholder, PlaceholderResolver> entry : placeholders.entrySet()) {
            String placeholderStr = entry.getKey().getName();
            PlaceholderResolver resolver = entry.getValue();
            // If two placeholders share a name, the one iterated last wins.
            resolvedPlaceholders.put(placeholderStr, resolver.get());
        }
        return resolvedPlaceholders;
    }

    public TemplateEngine getTemplateEngine() {
        return templateEngine;
    }
}
