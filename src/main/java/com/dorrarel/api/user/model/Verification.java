/*
 * Identifies a user by id only, as nested in a LogoutRequest.
 */
package com.dorrarel.api.user.model;

public class Verification {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
