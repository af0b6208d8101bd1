/*
 * Password reset request holding only the email address to reset.
 */
package com.dorrarel.api.user.model;

public class PasswordResetRequest {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
