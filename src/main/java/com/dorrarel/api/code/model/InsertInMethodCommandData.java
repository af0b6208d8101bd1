/*
 * Command data that Jackson picks when a CommandData wrapper object uses the key
 * insertInMethodCommandData. It adds a template string, a target method name and a target
 * statement, and it inherits the index from CommandData. None of the fields is checked, so any of
 * them may be null.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("insertInMethodCommandData")
public class InsertInMethodCommandData extends CommandData {
    private String template;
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

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
