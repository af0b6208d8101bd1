/*
 * Carries one code change request as a plain bean: a type, the code, the command, a comment and an
 * email. Each setter stores its value as given and each getter returns it, with no checks, so any
 * field not set stays null.
 */
package com.dorrarel.api.code.model;

public class CodeChangeRequest {
    private String type;
    private String code;
    private String command;
    private String comment;
    private String email;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
