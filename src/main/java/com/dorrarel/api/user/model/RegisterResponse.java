/*
 * A BaseResponse that adds the UserResponse for the registered account; the field is null until
 * set.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;

public class RegisterResponse extends BaseResponse {
    private UserResponse userResponse;

    public UserResponse getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(UserResponse userResponse) {
        this.userResponse = userResponse;
    }
}
