/*
 * Account front end for the plugin: it passes registration, verification, login, password reset
 * and logout to UserRestService and saves user and token data in Settings. Registration adds the
 * language of the JVM default locale. Verification sends the login stored in Settings as the
 * email, so storeUserData must have run first for the right address to be used. Logout clears the
 * stored auth before it sends its request, so local state is cleared whatever the server answers.
 */
package com.minelio.plugin.idea.manager.user;

import com.dorrarel.api.user.model.LoginResponse;
import com.dorrarel.api.user.model.LogoutResponse;
import com.dorrarel.api.user.model.PasswordResetResponse;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.api.user.model.VerificationResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.minelio.plugin.idea.connector.user.UserRestService;
import com.minelio.plugin.idea.manager.user.model.AuthData;
import com.minelio.plugin.idea.manager.user.model.User;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

import java.util.Locale;

public class UserDataManager {

    @Inject
    Logger log;

    @Inject
    UserRestService restService;

    @Inject
    Settings settings;

    public void doRegistration(String email, String password, boolean newsletter, ResponseCallback<RegisterResponse> callback) {
        restService.registrate(email, password, getLocale(), newsletter, callback);
    }

    public void doVerification(String verificationCode, ResponseCallback<VerificationResponse> callback) {
        restService.verify(getEmail(), verificationCode, callback);
    }

    public void doLogin(String email, String password, ResponseCallback<LoginResponse> callback) {
        restService.login(email, password, callback);
    }

    public void doPasswordReset(String email, ResponseCallback<PasswordResetResponse> callback) {
        restService.resetPassword(email, callback);
    }

    /**
     * The user id is read before clearAuth runs, so the value sent is the one stored before
     * clearing.
     */
    public void doLogout(ResponseCallback<LogoutResponse> callback) {
        String userId = settings.getUserId();
        settings.clearAuth();
        restService.logout(userId, callback);
    }

    /**
     * Returns only the language code, for example "en" for an en_US default; an empty string is
     * returned if no locale is found.
     */
    private String getLocale() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();
    }



    /**
     * The email is stored as the login, which getEmail and doVerification read back later.
     */
    public void storeUserData(User user) {
        log.info("Store user data: " + user);
        settings.setLogin(user.getEmail());
        settings.setUserId(user.getId());
    }

    public void storeAuth(AuthData authData) {
        log.info("Store auth data: " + authData);
        settings.setIdToken(authData.getIdToken());
        settings.setRefreshToken(authData.getRefreshToken());

    }

    /**
     * Read back through getPassword.
     */
    public void storePasswordInMemory(String password) {
        settings.setPasswordInMemory(password);
    }

    public String getEmail() {
        return settings.getLogin();
    }

    public String getPassword() {
        return settings.getPasswordFromMemory();
    }

    public boolean isUserLoggedIn() {
        return settings.isUserLoggedIn();
    }
}
