/*
 * Rebuilds each outgoing OkHttp request with an optional bearer token, a plugin-version header and
 * a JSON Accept header, then turns unwanted HTTP statuses into unchecked exceptions. intercept
 * calls tryRequest, which passes the request through prepareRequest before handing it down the
 * chain. The token given to the constructor is read again on every request. Socket timeouts are
 * logged and rethrown unchanged.
 */
package com.dorrarel.frontend.connector;

import com.dorrarel.frontend.connector.exception.InvalidResponseException;
import com.dorrarel.frontend.connector.exception.InvalidUserInputException;
import com.dorrarel.frontend.connector.exception.PluginOutdatedException;
import com.dorrarel.frontend.connector.exception.QuotaExceededException;
import com.dorrarel.frontend.engine.logger.L;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/***
 * The {@link TokenInterceptor} for hanging in the {@link okhttp3.Request} of {@link okhttp3.OkHttpClient}
 */
public class TokenInterceptor implements Interceptor {

    /**
     * RetrofitCallback also reads UNAUTHORIZED and TO_MANY_REQUESTS to choose the StatusCode it
     * reports.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int TO_MANY_REQUESTS = 429;

    public static final int PLUGIN_OUTDATED = 410;

    public static final String APPLICATION_JSON = "application/json";
    private static final String HEADER_PLUGIN_VERSION = "X-Plugin-Version";

    public static final String BEARER = "Bearer ";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String MEADIA_TYPE_APPLICATION_JSON_CHARSET_UTF_8 = APPLICATION_JSON + "; charset=UTF-8";
    /**
     * Sent as the X-Plugin-Version header on every request, whether or not a token is present.
     */
    public static final String PLUGIN_API_VERSION = "2";

    private String authToken;

    public TokenInterceptor(final String authToken) {
        this.authToken = authToken;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        try {
            Response response = tryRequest(chain);
            L.i("response (first try): " + response.code());
            // The specific codes are tested first so that 410, 429 and 400 each raise their own
            // exception before the general range check.
            if (response.code() == PLUGIN_OUTDATED) {
                throw new PluginOutdatedException();
            }
            if (response.code() == TO_MANY_REQUESTS) {
                throw new QuotaExceededException();
            }
            if (response.code() == 400) {
                throw new InvalidUserInputException();
            }
            // Any other code outside 200 to 399 ends here. For example, 401 or 500 throws
            // InvalidResponseException with the message "Failure 401" or "Failure 500".
            if (response.code() < 200 || response.code() >= 400) {
                throw new InvalidResponseException(response.code());
            }

            return response;
        } catch (SocketTimeoutException ste) {
            L.w("Socket Timeout");
            throw ste;
        }
    }

    /**
     * Load auth token
     */
    private String loadAuthToken() {

        return this.authToken;
    }

    /**
     * Add Bearer auth and custom headers
     */
    private Request prepareRequest(final Request original) {
        Request.Builder requestBuilder = original.newBuilder();
        String authToken = loadAuthToken();

        // A null or empty token sends the request without an Authorization header.
        if (hasIdToken()) {
            L.i("add token...");
            requestBuilder.header(HEADER_AUTHORIZATION, BEARER + authToken);

        } else {
            L.i("dont add token...");
        }
        // header() replaces any header of the same name already on the original request instead of
        // adding a second one.
        requestBuilder.header(HEADER_PLUGIN_VERSION, PLUGIN_API_VERSION);

        requestBuilder.header(HEADER_ACCEPT, APPLICATION_JSON)
                .method(original.method(), original.body());

        return requestBuilder.build();
    }

    /**
     * Sends the prepared request down the chain
     */
    private Response tryRequest(final Chain chain) throws IOException {
        return chain.proceed(prepareRequest(chain.request()));
    }

    private boolean hasIdToken() {

        return (this.authToken != null && !this.authToken.isEmpty());
    }

    private void needLogin() {
        L.i("No or invalid login token!");
        throw new IllegalCallException();
    }

}
