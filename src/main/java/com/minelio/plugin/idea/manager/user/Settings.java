/*
 * Contract for the signed-in user's id, login, id and refresh tokens, a password held in memory
 * and a welcome-shown flag; the managers use isUserLoggedIn to gate requests and call clearAuth on
 * logout.
 */
package com.minelio.plugin.idea.manager.user;

import com.intellij.openapi.diagnostic.Logger;

public interface Settings {

    public String getUserId();

    public void setUserId(String userId);

    public void setRefreshToken(String refreshToken);

    public String getRefreshToken();

    public void setIdToken(String idToken);

    public String getIdToken();

    public void setLogin(String login);

    public String getLogin();
    boolean isUserLoggedIn();
    String getPasswordFromMemory();
    void setPasswordInMemory(String password);
    void clearAuth();

    void setLog(Logger log);

    boolean isWelcomeShown();
    void setWelcomeShown();

}
