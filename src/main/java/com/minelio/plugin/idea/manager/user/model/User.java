/*
 * Plain holder of a user's id and e-mail address, filled by UserMapper.mapUser from the user
 * service's response.
 */
package com.minelio.plugin.idea.manager.user.model;

public class User {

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
