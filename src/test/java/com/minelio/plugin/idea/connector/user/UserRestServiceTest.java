/*
 * Runs UserRestService's callback-based calls against the shared test backend in one sequence:
 * register, a refused login, a refused verification with a wrong code, then password reset and
 * logout using the id from the registration. The helper call turns each callback into a blocking
 * Result. The steps rely on their order because they all act on the one user created on the
 * server.
 */
package com.minelio.plugin.idea.connector.user;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.frontend.connector.RestClient;
import com.dorrarel.frontend.connector.Result;
import com.dorrarel.frontend.connector.StatusCode;
import com.dorrarel.frontend.connector.TestBackend;
import com.intellij.openapi.diagnostic.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserRestServiceTest {

    @BeforeAll
    static void startBackend() {
        TestBackend.get();
    }

    /**
     * Passes the future's complete method to the request as its callback and waits at most ten
     * seconds, so a callback that never fires fails the test with a timeout instead of hanging it.
     */
    private static Result<BaseResponse> call(Consumer<CompletableFuture<Result<BaseResponse>>> request) throws Exception {
        CompletableFuture<Result<BaseResponse>> result = new CompletableFuture<>();
        request.accept(result);
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void registrationLoginAndResetReachTheUserService() throws Exception {
        UserRestService service = new UserRestService();
        service.log = Logger.getInstance(UserRestServiceTest.class);
        // The cast decides which create overload receives the null token.
        service.restClient = RestClient.create((String) null);

        Result<BaseResponse> registered = call(r -> service.registrate("user@test.org", "Secret123", "en", true, r::complete));
        assertTrue(registered.isSuccess());
        assertEquals("user@test.org", ((RegisterResponse) registered.getResponse()).getUserResponse().getEmail());

        // not verified yet: the backend refuses the login; so does a wrong code
        assertFalse(call(r -> service.login("user@test.org", "Secret123", r::complete)).isSuccess());
        Result<BaseResponse> wrongCode = call(r -> service.verify("user@test.org", "wrong", r::complete));
        assertFalse(wrongCode.isSuccess());
        // The test expects a refused verification to be reported with status CONNECTION_ERROR
        // rather than a status of its own.
        assertEquals(StatusCode.CONNECTION_ERROR, wrongCode.getStatus());

        assertTrue(call(r -> service.resetPassword("user@test.org", r::complete)).isSuccess());
        assertTrue(call(r -> service.logout(((RegisterResponse) registered.getResponse()).getUserResponse().getId(), r::complete)).isSuccess());
    }
}
