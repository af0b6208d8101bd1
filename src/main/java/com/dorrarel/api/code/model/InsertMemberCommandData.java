/*
 * Command data, under the Jackson type name insertMemberCommandData, carrying the template text of
 * a member to insert.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("insertMemberCommandData")
public class InsertMemberCommandData extends CommandData {
    private String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
