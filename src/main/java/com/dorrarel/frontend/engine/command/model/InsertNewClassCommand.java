/*
 * TemplateCommand with type and postfix strings and its own template field.
 */
package com.dorrarel.frontend.engine.command.model;

public class InsertNewClassCommand extends TemplateCommand {
    private String type;
    private String postfix;
    private String template;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    /**
     * These overrides read and write this class's own field, so the template stored in
     * TemplateCommand is not touched through them.
     */
    @Override
    public String getTemplate() {
        return template;
    }

    @Override
    public void setTemplate(String template) {
        this.template = template;
    }
}
