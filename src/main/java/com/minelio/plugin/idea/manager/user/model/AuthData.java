/*
 * Holds the ID token and the refresh token of an authentication answer, as filled by
 * UserMapper.mapAuth; both stay null until set.
 */
package com.minelio.plugin.idea.manager.user.model;

public class AuthData {

    private String idToken;
    private String refreshToken;

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
