/*
 * Bean pairing a command string with a Scope. Neither setter validates its value, so either field
 * may be null after deserialization.
 */
package com.dorrarel.api.code.model;

/**
 * Query object with a command and its scope.
 */
public class Query {
    private String command;
    private Scope scope;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
