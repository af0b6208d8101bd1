/*
 * Runs CodeRestService against the shared test backend from TestBackend. A snippet added through
 * the service is found by a later query, the callback form of query delivers a Result, and backend
 * refusals surface as BackendException with a matching ErrorType. The quota and minimum plug-in
 * version are changed on the shared server and set back to 1000 and 2 in finally blocks, so later
 * tests see those values even when an assertion fails.
 */
package com.minelio.plugin.idea.connector.code;

import backend.BackendServer;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.RestClient;
import com.dorrarel.frontend.connector.Result;
import com.dorrarel.frontend.connector.TestBackend;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.openapi.diagnostic.Logger;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.dorrarel.frontend.connector.TestBackend.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodeRestServiceTest {

    /**
     * Kept so that the error test can change the server's query quota and minimum plug-in version.
     */
    private static BackendServer backend;

    @BeforeAll
    static void startBackend() {
        backend = TestBackend.get();
    }

    /**
     * Sets the log and restClient fields directly instead of going through the application, and
     * passes the token to RestClient.create.
     */
    private static CodeRestService service(String token) {
        CodeRestService service = new CodeRestService();
        service.log = Logger.getInstance(CodeRestServiceTest.class);
        service.restClient = RestClient.create(token);
        return service;
    }

    @Test
    void addedSnippetIsFoundByAQuery() {
        CodeRestService service = service(null);
        // The snippet's command "reverse a string" becomes its name, and the query "reverse
        // string" shares two words with it. The test expects it to be the only best match, so no
        // other snippet held by the backend may share as many words with that query.
        assertNotNull(service.submitCodeChangeRequest("ADD", "reverse a string", "for tests", "me@test.org",
                "new StringBuilder(text).reverse().toString();"));

        CommandResponse response = service.query(request("reverse string"));

        assertEquals(1, response.getSearchResults().size());
        assertEquals("reverse a string", response.getSearchResults().get(0).getName());
    }

    @Test
    void asynchronousQuerySendsItsText() throws Exception {
        CompletableFuture<Result<BaseResponse>> answer = new CompletableFuture<>();
        // The Result arrives through the callback, so the test waits on a future with a ten-second
        // limit. The query text is expected back as the first result's name, so the backend must
        // hold a snippet named "implement runnable".
        service(null).query("implement runnable", answer::complete);

        Result<BaseResponse> result = answer.get(10, TimeUnit.SECONDS);
        assertTrue(result.isSuccess(), String.valueOf(result.getStatus()));
        assertEquals("implement runnable", ((CommandResponse) result.getResponse()).getSearchResults().get(0).getName());
    }

    @Test
    void backendErrorsBecomeBackendExceptionTypes() {
        // An empty query has no words, which the backend refuses with 400 and commandInvalid; the
        // test expects the service to report this as INVALID_INPUT.
        BackendException invalid = assertThrows(BackendException.class, () -> service(null).query(request("")));
        assertEquals(BackendException.ErrorType.INVALID_INPUT, invalid.getType());
        // an EDIT of a command the backend does not hold is refused as well
        BackendException unknownEdit = assertThrows(BackendException.class,
                () -> service(null).submitCodeChangeRequest("EDIT", "no such command", null, null, "x();"));
        assertEquals(BackendException.ErrorType.INVALID_INPUT, unknownEdit.getType());

        // With a quota of zero, even a client's first query exceeds it, since the count reaches 1
        // before it is compared.
        backend.setQueryQuota(0);
        try {
            BackendException quota = assertThrows(BackendException.class,
                    () -> service("quota-service").query(request("implement runnable")));
            assertEquals(BackendException.ErrorType.QUOTA, quota.getType());
        } finally {
            backend.setQueryQuota(1000);
        }

        // With a minimum of 99, the version the service sends is expected to fall below it, so the
        // backend answers 410 before the code service sees the request.
        backend.setMinPluginVersion(99);
        try {
            BackendException outdated = assertThrows(BackendException.class,
                    () -> service(null).submitFeedback("great", "me@test.org", "1.0", "IDE", "Linux"));
            assertEquals(BackendException.ErrorType.OUTDATED_PLUGIN, outdated.getType());
        } finally {
            backend.setMinPluginVersion(2);
        }
    }
}
