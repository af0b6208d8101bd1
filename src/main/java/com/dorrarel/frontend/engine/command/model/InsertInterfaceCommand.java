/*
 * TemplateCommand with one extra name string, which this class only stores.
 */
package com.dorrarel.frontend.engine.command.model;

public class InsertInterfaceCommand extends TemplateCommand {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
