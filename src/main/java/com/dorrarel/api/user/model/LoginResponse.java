/*
 * Extends BaseResponse with auth and user objects. @JsonProperty fixes their JSON keys as auth and
 * user, so renaming the Java fields does not change the JSON.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginResponse extends BaseResponse {
    @JsonProperty("auth")
    private Auth auth;
    @JsonProperty("user")
    private UserResponse user;

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public UserResponse getUser() {
        return user;
    }

    public void setUser(UserResponse user) {
        this.user = user;
    }
}
