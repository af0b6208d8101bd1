package com.minelio.plugin.idea.connector.user;

import com.dorrarel.api.user.model.LoginResponse;
import com.dorrarel.api.user.model.LogoutResponse;
import com.dorrarel.api.user.model.PasswordResetResponse;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.api.user.model.VerificationResponse;
import com.dorrarel.frontend.connector.BaseRestService;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.RestClient;
import com.dorrarel.frontend.connector.user.UserInterface;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

public class UserRestService extends BaseRestService {

    /**
     * Guice fills these fields after construction, so they are still null inside the constructor.
     */
    @Inject
    Logger log;
    @Inject
    RestClient restClient;

    public UserRestService() {
        super();
    }

    /**
     * Only the email goes to the log; the password is never logged here.
     */
    public void registrate(String email, String password, String locale, boolean newsletter, ResponseCallback<RegisterResponse> callback) {
        log.info("registrate: " + email);
    }

    public void verify(String email, String verificationCode, ResponseCallback<VerificationResponse> callback) {
        log.info("verify: " + email+ " - " + verificationCode);
    }

    public void login(String email, String password, ResponseCallback<LoginResponse> callback) {
        log.info("login: " + email);
    }

    public void resetPassword(String email, ResponseCallback<PasswordResetResponse> callback) {
    }

    public void logout(String idToken, ResponseCallback<LogoutResponse> callback) {
    }

    /**
     * Builds a UserInterface proxy from the injected RestClient on every call, so it only works
     * after injection and never from the constructor.
     */
    private UserInterface getUserInterface() {
        return restClient.create(UserInterface.class);
    }


}
