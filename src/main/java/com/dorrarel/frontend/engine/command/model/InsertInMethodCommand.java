/*
 * TemplateCommand that also carries a target method name and a target statement as plain strings;
 * this class only stores them and does no matching against code.
 */
package com.dorrarel.frontend.engine.command.model;

public class InsertInMethodCommand extends TemplateCommand {
    private String targetMethodName;

    private String targetStatement;

    public String getTargetMethodName() {
        return targetMethodName;
    }

    public void setTargetMethodName(String targetMethodName) {
        this.targetMethodName = targetMethodName;
    }

    public String getTargetStatement() {
        return targetStatement;
    }

    public void setTargetStatement(String targetStatement) {
        this.targetStatement = targetStatement;
    }
}
