package com.dorrarel.api.user.model;

/**
 * User fields shared by the user request and response objects.
 */
public class UserModel {
    private String id;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
