/*
 * Static factories that fill the user-service request objects from plain arguments, one factory
 * per endpoint in UserInterface. Every call creates new objects and keeps no state. Login and
 * logout wrap their values in a nested object instead of setting them on the request directly.
 */
package com.dorrarel.frontend.connector.user;

import com.dorrarel.api.user.model.LoginRequest;
import com.dorrarel.api.user.model.LogoutRequest;
import com.dorrarel.api.user.model.PasswordResetRequest;
import com.dorrarel.api.user.model.RegisterRequest;
import com.dorrarel.api.user.model.Verification;
import com.dorrarel.api.user.model.VerificationRequest;

/**
 * handles the create of user requests
 */
public class UserRequestBuilder {

  /**
   * Copies all four arguments onto a new register request. The newsletter flag is passed through
   * as given.
   */
  public static RegisterRequest buildRegisterRequest(String email,
      String password,
      String locale,
      boolean newsletter) {
    RegisterRequest registerRequest = new RegisterRequest();

    registerRequest.setPassword(password);
    registerRequest.setEmail(email);
    registerRequest.setLocale(locale);
    registerRequest.setNewsletter(newsletter);

    return registerRequest;
  }

  public static VerificationRequest buildVerificationRequest(String email,
      String verificationCode) {
    VerificationRequest verificationRequest = new VerificationRequest();

    verificationRequest.setCode(verificationCode);
    verificationRequest.setEmail(email);

    return verificationRequest;
  }

  /**
   * The email and password go into a nested Login object, which is then set on the request.
   */
  public static LoginRequest buildLoginRequest(String email, String password) {
    LoginRequest loginRequest = new LoginRequest();
    LoginRequest.Login login = new LoginRequest.Login();
    login.setEmail(email);
    login.setPassword(password);
    loginRequest.setLogin(login);
    return loginRequest;
  }

  public static PasswordResetRequest buildPasswordResetRequest(String email) {
    PasswordResetRequest passwordResetRequest = new PasswordResetRequest();
    passwordResetRequest.setEmail(email);
    return passwordResetRequest;
  }

  /**
   * The id token is stored in the userId field of a Verification object, which is then attached to
   * the logout request.
   */
  public static LogoutRequest buildLogoutRequest(String idToken) {
    LogoutRequest request = new LogoutRequest();
    Verification verification = new Verification();
    verification.setUserId(idToken);
    request.setVerification(verification);

    return request;
  }

}
