/*
 * Command data named insertInterfaceCommandData for Jackson, carrying only the name of the
 * interface to insert.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("insertInterfaceCommandData")
public class InsertInterfaceCommandData extends CommandData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
