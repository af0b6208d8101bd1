/*
 * Sends user account requests (registration, verification, login, password reset and logout) to
 * the REST backend and reports each outcome through a callback rather than a return value. Every
 * public method follows the same path: UserRequestBuilder turns the arguments into a request
 * object, a UserInterface proxy made by the injected RestClient turns that into a Retrofit Call,
 * and the inherited submitRequest runs it with a RetrofitCallback that wraps the caller's
 * ResponseCallback. The logger and RestClient are filled in by Guice field injection, so the
 * methods work only on injected instances, not on one made with the bare constructor.
 */
package com.minelio.plugin.idea.connector.user;

import com.dorrarel.api.user.model.LoginRequest;
import com.dorrarel.api.user.model.LoginResponse;
import com.dorrarel.api.user.model.LogoutRequest;
import com.dorrarel.api.user.model.LogoutResponse;
import com.dorrarel.api.user.model.PasswordResetRequest;
import com.dorrarel.api.user.model.PasswordResetResponse;
import com.dorrarel.api.user.model.RegisterRequest;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.api.user.model.VerificationRequest;
import com.dorrarel.api.user.model.VerificationResponse;
import com.dorrarel.frontend.connector.BaseRestService;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.RestClient;
import com.dorrarel.frontend.connector.RetrofitCallback;
import com.dorrarel.frontend.connector.user.UserInterface;
import com.dorrarel.frontend.connector.user.UserRequestBuilder;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

import retrofit2.Call;

public class UserRestService extends BaseRestService {

    @Inject
    Logger log;
    @Inject
    RestClient restClient;

    public UserRestService() {
        super();
    }

    /**
     * The locale string and newsletter flag are passed to the request builder unchanged; this
     * class does not check or normalise them.
     */
    public void registrate(String email, String password, String locale, boolean newsletter, ResponseCallback<RegisterResponse> callback) {
        log.info("registrate: " + email);
        RegisterRequest request = UserRequestBuilder.buildRegisterRequest(email, password, locale, newsletter);
        Call<RegisterResponse> call = getUserInterface().register(request);
        submitRequest(call, new RetrofitCallback<>(callback));
    }

    public void verify(String email, String verificationCode, ResponseCallback<VerificationResponse> callback) {
        log.info("verify: " + email+ " - " + verificationCode);
        VerificationRequest request = UserRequestBuilder.buildVerificationRequest(email, verificationCode);
        Call<VerificationResponse> call = getUserInterface().verify(request);
        submitRequest(call, new RetrofitCallback<>(callback));
    }

    public void login(String email, String password, ResponseCallback<LoginResponse> callback) {
        log.info("login: " + email);
        LoginRequest request = UserRequestBuilder.buildLoginRequest(email, password);
        Call<LoginResponse> call = getUserInterface().login(request);
        submitRequest(call, new RetrofitCallback<>(callback));
    }

    public void resetPassword(String email, ResponseCallback<PasswordResetResponse> callback) {
        PasswordResetRequest request = UserRequestBuilder.buildPasswordResetRequest(email);
        Call<PasswordResetResponse> call = getUserInterface().reset(request);
        submitRequest(call, new RetrofitCallback<>(callback));
    }

    public void logout(String idToken, ResponseCallback<LogoutResponse> callback) {
        LogoutRequest request = UserRequestBuilder.buildLogoutRequest(idToken);
        Call<LogoutResponse> call = getUserInterface().logout(request);
        submitRequest(call, new RetrofitCallback<>(callback));
    }

    /**
     * A proxy is requested from RestClient on every call; this class keeps no UserInterface
     * instance of its own.
     */
    private UserInterface getUserInterface() {
        return restClient.create(UserInterface.class);
    }


}
