/*
 * Command data, under the Jackson type name insertMethodCommandData, carrying the template text of
 * a method to insert and that method's name.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Jackson uses this name as the wrapper key when it reads or writes this subtype.
 */
@JsonTypeName("insertMethodCommandData")
public class InsertMethodCommandData extends CommandData {
    private String template;
    private String methodName;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
