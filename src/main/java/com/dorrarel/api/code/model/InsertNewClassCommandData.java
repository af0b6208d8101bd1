/*
 * Command data, under the Jackson type name insertNewClassCommandData, for creating a new class.
 * It carries the class template plus type and postfix strings, which are stored unchecked. None of
 * its fields has a default, so any that is not set stays null.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("insertNewClassCommandData")
public class InsertNewClassCommandData extends CommandData {
    private String template;
    private String type;
    private String postfix;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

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
}
