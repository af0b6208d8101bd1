/*
 * TemplateCommand that adds a method name string, stored here without checks.
 */
package com.dorrarel.frontend.engine.command.model;

public class InsertMethodCommand extends TemplateCommand {
    private String methodName;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
