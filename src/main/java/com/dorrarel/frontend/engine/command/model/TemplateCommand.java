/*
 * Base for commands built from a template string, pairing it with a map from Placeholder to
 * PlaceholderResolver. Subclasses add their own targeting fields, and InsertNewClassCommand
 * overrides the template accessors with its own field.
 */
package com.dorrarel.frontend.engine.command.model;

import com.dorrarel.frontend.engine.variable.model.Placeholder;
import com.dorrarel.frontend.engine.variable.resolver.PlaceholderResolver;

import java.util.Map;

public abstract class TemplateCommand extends Command {
    private String template;
    private Map<Placeholder, PlaceholderResolver> placeholder;

    public Map<Placeholder, PlaceholderResolver> getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Map<Placeholder, PlaceholderResolver> placeholder) {
        this.placeholder = placeholder;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
