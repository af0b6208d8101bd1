/*
 * Copies the user service's response objects into the plug-in's own model field by field: an
 * account response gives a User with id and e-mail, and an auth answer gives the ID token and the
 * refresh token.
 */
package com.minelio.plugin.idea.base.mapper;

import com.dorrarel.api.user.model.Auth;
import com.dorrarel.api.user.model.UserResponse;
import com.minelio.plugin.idea.manager.user.model.AuthData;
import com.minelio.plugin.idea.manager.user.model.User;

/**
 * Maps the user service's answers to the plug-in's user model.
 */
public class UserMapper {

    public static User mapUser(UserResponse response) {
        User user = new User();
        user.setId(response.getId());
        user.setEmail(response.getEmail());
        return user;
    }

    public static AuthData mapAuth(Auth auth) {
        AuthData authData = new AuthData();
        authData.setIdToken(auth.getIdToken());
        authData.setRefreshToken(auth.getRefreshToken());
        return authData;
    }
}
