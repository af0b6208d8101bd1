/*
 * Checks, on the UserDataManager and Settings instances that AppModule returns after
 * TestIde.start, that a stored user only counts as logged in once auth data with a refresh token
 * is stored. It also checks that doLogout clears the email, password and refresh token at once
 * while keeping the user id. Stored auth is cleared first because these instances are shared
 * across the run.
 */
package com.minelio.plugin.idea.manager.user;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.Result;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.manager.user.model.AuthData;
import com.minelio.plugin.idea.manager.user.model.User;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserDataManagerTest {

    @Test
    void storesUserAndAuthAsALoginAndLogoutClearsIt() throws Exception {
        TestIde.start();
        UserDataManager manager = AppModule.getInstance(UserDataManager.class);
        Settings settings = AppModule.getInstance(Settings.class);
        // Removes auth that earlier tests may have stored, so the first isUserLoggedIn check sees
        // only this test's data.
        settings.clearAuth();

        User user = new User();
        user.setId("user-1");
        user.setEmail("stored@test.org");
        manager.storeUserData(user);
        // The password is kept only in memory; getPassword reads it back, and logout empties it.
        manager.storePasswordInMemory("pw");
        // a user alone is no login: the refresh token is missing
        assertFalse(manager.isUserLoggedIn());
        AuthData auth = new AuthData();
        auth.setIdToken("id-token");
        auth.setRefreshToken("refresh-token");
        manager.storeAuth(auth);
        assertTrue(manager.isUserLoggedIn());
        assertEquals("stored@test.org", manager.getEmail());
        assertEquals("pw", manager.getPassword());
        assertEquals("user-1", settings.getUserId());
        assertEquals("id-token", settings.getIdToken());

        // logout: cleared locally at once, whatever the server answers; the user id stays
        CompletableFuture<Result<BaseResponse>> answer = new CompletableFuture<>();
        // The checks that follow run before the callback's result is awaited, so they show that
        // the local clearing does not wait for the server's answer.
        manager.doLogout(answer::complete);
        assertFalse(manager.isUserLoggedIn());
        assertEquals("", manager.getEmail());
        assertEquals("", manager.getPassword());
        assertEquals("", settings.getRefreshToken());
        // The user id survives logout while the refresh token becomes an empty string; the final
        // assertion then expects the server's logout to succeed.
        assertEquals("user-1", settings.getUserId());
        assertTrue(answer.get(10, TimeUnit.SECONDS).isSuccess());
    }
}
