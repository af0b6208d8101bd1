/*
 * Runs the REST client against the local test backend and checks three things. A query's JSON
 * comes back typed into the right command data classes, HTTP error codes surface as the
 * connector's own exceptions, and BaseRestService delivers both results and failures to callbacks
 * on the Swing event thread. The backend is shared by the whole class, and its quota and minimum
 * version are changed only inside try blocks that restore them.
 */
package com.dorrarel.frontend.connector;

import backend.BackendServer;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.InsertAtCursorCommandData;
import com.dorrarel.api.code.model.InsertImportCommandData;
import com.dorrarel.api.code.model.SuggestResponse;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.frontend.connector.code.CodeInterface;
import com.dorrarel.frontend.connector.exception.InvalidUserInputException;
import com.dorrarel.frontend.connector.exception.PluginOutdatedException;
import com.dorrarel.frontend.connector.exception.QuotaExceededException;
import com.dorrarel.frontend.connector.user.UserInterface;
import com.dorrarel.frontend.connector.user.UserRequestBuilder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import retrofit2.Call;

import static com.dorrarel.frontend.connector.TestBackend.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RestClientTest {

    private static BackendServer backend;

    @BeforeAll
    static void startBackend() {
        // Runs before any client is built, so the backend URL property is already set when the
        // client configuration is read.
        backend = TestBackend.get();
    }

    private static CodeInterface code(String token) {
        // A new client on each call, so each test picks its own token; the quota test reuses one
        // fixed token to be counted as a single client.
        return RestClient.create(token).create(CodeInterface.class);
    }

    @Test
    void queryIsAnsweredWithTheMatchingSnippet() throws Exception {
        CommandResponse response = code(null).query(request("Random number")).execute().body();

        assertEquals(1, response.getSearchResults().size());
        assertEquals("generate random number", response.getSearchResults().get(0).getName());
        // Command order matters here: the import comes first, then the code inserted at the
        // cursor.
        assertInstanceOf(InsertImportCommandData.class, response.getSearchResults().get(0).getCommands().get(0));
        assertInstanceOf(InsertAtCursorCommandData.class, response.getSearchResults().get(0).getCommands().get(1));
    }

    @Test
    void errorCodesBecomeTheirExceptions() throws Exception {
        // 400: a query without words
        assertThrows(InvalidUserInputException.class, () -> code(null).query(request(" ")).execute());

        // 429: the second query of a client over a quota of one
        backend.setQueryQuota(1);
        try {
            // The first query of this client fits the quota of one and has to succeed, so it is
            // the second that gets refused.
            assertTrue(code("quota-client").query(request("implement runnable")).execute().isSuccessful());
            assertThrows(QuotaExceededException.class, () -> code("quota-client").query(request("implement runnable")).execute());
        } finally {
            // Restored in finally, so later tests on the shared backend are not limited even when
            // an assertion above fails.
            backend.setQueryQuota(1000);
        }

        // 410: the plug-in's version is below the backend's minimum
        backend.setMinPluginVersion(Integer.parseInt(TokenInterceptor.PLUGIN_API_VERSION) + 1);
        try {
            assertThrows(PluginOutdatedException.class, () -> code(null).suggest().execute());
        } finally {
            // Set back to the plug-in's own version, so later calls pass the version check again.
            backend.setMinPluginVersion(Integer.parseInt(TokenInterceptor.PLUGIN_API_VERSION));
        }
    }

    /**
     * Enqueues the call through BaseRestService and waits for what the callback gets.
     */
    private static Result<BaseResponse> deliver(Call<? extends BaseResponse> call, CompletableFuture<Boolean> onEdt) throws Exception {
        // The callback completes this future, and the ten-second get fails the test instead of
        // hanging when no callback arrives.
        CompletableFuture<Result<BaseResponse>> result = new CompletableFuture<>();
        new BaseRestService().submitRequest(call, new RetrofitCallback<>(r -> {
            // The thread is recorded before the result is completed, so onEdt is already done by
            // the time deliver returns.
            onEdt.complete(SwingUtilities.isEventDispatchThread());
            result.complete(r);
        }));
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void callbackResultsArriveOnTheSwingThread() throws Exception {
        CompletableFuture<Boolean> onEdt = new CompletableFuture<>();
        Result<BaseResponse> suggestions = deliver(code(null).suggest(), onEdt);
        assertTrue(onEdt.get());
        assertTrue(suggestions.isSuccess());
        // A successful suggestion answer carries the EMPTY status, and the backend data is
        // expected to give at least five suggestions.
        assertEquals(StatusCode.EMPTY, suggestions.getStatus());
        assertTrue(((SuggestResponse) suggestions.getResponse()).getSuggestions().size() >= 5);

        UserInterface user = RestClient.create((String) null).create(UserInterface.class);
        Result<BaseResponse> registered = deliver(user.register(
                UserRequestBuilder.buildRegisterRequest("callback@test.org", "Secret123", "en", false)), new CompletableFuture<>());
        // The first registration of this address succeeds and echoes the address back in the user
        // response.
        assertEquals("callback@test.org", ((RegisterResponse) registered.getResponse()).getUserResponse().getEmail());

        // The 400 for a known e-mail is thrown by the interceptor, which OkHttp reports as a failure.
        CompletableFuture<Boolean> failureOnEdt = new CompletableFuture<>();
        Result<BaseResponse> refused = deliver(user.register(
                UserRequestBuilder.buildRegisterRequest("callback@test.org", "Secret123", "en", false)), failureOnEdt);
        // A refused call still reaches its callback on the Swing thread.
        assertTrue(failureOnEdt.get());
        assertFalse(refused.isSuccess());
        // The failure is reported as CONNECTION_ERROR with no response body, not as the backend's
        // status code.
        assertEquals(StatusCode.CONNECTION_ERROR, refused.getStatus());
        assertNull(refused.getResponse());
    }
}
