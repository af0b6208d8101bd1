/*
 * Logout request carrying a Verification, which names the user by id; null until set.
 */
package com.dorrarel.api.user.model;

public class LogoutRequest {
    private Verification verification;

    public Verification getVerification() {
        return verification;
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }
}
