/*
 * Verification request pairing an email address with the code to check for it, both plain strings
 * stored unchecked.
 */
package com.dorrarel.api.user.model;

public class VerificationRequest {
    private String email;
    private String code;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
