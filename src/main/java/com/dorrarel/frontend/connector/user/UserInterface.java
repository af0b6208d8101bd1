/*
 * Declares the user-service HTTP endpoints as a Retrofit interface, so Retrofit supplies the
 * implementation at runtime. Each method POSTs its request object as a JSON body to a fixed path
 * and returns an unexecuted Call for the typed response. The caller must execute or enqueue that
 * Call.
 */
package com.dorrarel.frontend.connector.user;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserInterface {
  /**
   * Each method sets the JSON content type on its own; the request bodies come from
   * UserRequestBuilder.
   */
  @Headers("Content-Type: application/json")
  @POST("/user-service/v1/user/register")
  Call<RegisterResponse> register(@Body RegisterRequest registerRequestModel);

  @Headers("Content-Type: application/json")
  @POST("/user-service/v1/user/verify")
  Call<VerificationResponse> verify(@Body VerificationRequest verificationRequestModel);

  @Headers("Content-Type: application/json")
  @POST("/user-service/v1/user/login")
  Call<LoginResponse> login(@Body LoginRequest loginRequest);

  @Headers("Content-Type: application/json")
  @POST("/user-service/v1/user/password/reset")
  Call<PasswordResetResponse> reset(@Body PasswordResetRequest resetRequest);

  @Headers("Content-Type: application/json")
  @POST("/user-service/v1/user/logout")
  Call<LogoutResponse> logout(@Body LogoutRequest request);

}
