/*
 * Declares the JAX-RS contract for the user endpoints under /v1/user: plugin status, registration,
 * verification, login, password reset, logout and token refresh. Every method is a POST that reads
 * a JSON body and produces JSON. Each returns a raw Response, so the implementation sets the
 * status and entity, and the interface holds no state.
 */
package com.dorrarel.api.user;

import com.dorrarel.api.user.model.LoginRequest;
import com.dorrarel.api.user.model.LogoutRequest;
import com.dorrarel.api.user.model.PasswordResetRequest;
import com.dorrarel.api.user.model.RefreshTokenRequest;
import com.dorrarel.api.user.model.RegisterRequest;
import com.dorrarel.api.user.model.StatusRequest;
import com.dorrarel.api.user.model.VerificationRequest;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/v1/user")
public interface UserInterface {

    /**
     * The sub-paths here have no leading slash. JAX-RS joins them to the class path either way, so
     * this one resolves to /v1/user/plugin/status.
     */
    @POST
    @Path("plugin/status")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response status(StatusRequest statusRequest);

    @POST
    @Path("register")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response registrate(RegisterRequest registerRequest);

    @POST
    @Path("verify")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response verify(VerificationRequest verificationRequest);

    @POST
    @Path("login")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response login(LoginRequest loginRequest);

    @POST
    @Path("password/reset")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response passwordReset(PasswordResetRequest passwordResetRequest);

    @POST
    @Path("logout")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response logout(LogoutRequest logoutRequest);

    @POST
    @Path("token/refresh")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Response refreshToken(RefreshTokenRequest refreshTokenRequest);
}
