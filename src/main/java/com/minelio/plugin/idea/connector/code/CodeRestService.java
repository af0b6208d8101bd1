/*
 * Sends code requests to the backend through a CodeInterface created from the injected RestClient.
 * query(String, callback) builds a CommandRequest holding only the command text and hands it to
 * the inherited submitRequest. All other methods call Retrofit's execute(), which blocks the
 * calling thread, and return the response body. These synchronous paths return null on an
 * IOException. Except for getSuggestions, they also turn four typed backend exceptions into a
 * BackendException whose ErrorType names the failure, so callers catch one exception type.
 */
package com.minelio.plugin.idea.connector.code;

import com.dorrarel.api.code.model.CodeChangeRequest;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.FeedbackRequest;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.SuggestResponse;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.BaseRestService;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.RestClient;
import com.dorrarel.frontend.connector.RetrofitCallback;
import com.dorrarel.frontend.connector.code.CodeInterface;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.dorrarel.frontend.connector.exception.InvalidResponseException;
import com.dorrarel.frontend.connector.exception.InvalidUserInputException;
import com.dorrarel.frontend.connector.exception.PluginOutdatedException;
import com.dorrarel.frontend.connector.exception.QuotaExceededException;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * Rest service for code operations.
 */
public class CodeRestService extends BaseRestService {

    /**
     * Both fields are filled by Guice field injection, so the service must come from the injector
     * for them to be non-null.
     */
    @Inject
    Logger log;

    @Inject
    RestClient restClient;

    /**
     * A CodeInterface is obtained from restClient on every request; none is cached here.
     */
    private CodeInterface getCodeInterface() {
        return restClient.create(CodeInterface.class);
    }

    public void query(String query, ResponseCallback<CommandResponse> callback) {
        log.info("query: " + query);
        CommandRequest request = new CommandRequest();
        Query commandQuery = new Query();
        // Only the command text is set; the query's other parts are not filled in here.
        commandQuery.setCommand(query);
        request.setQuery(commandQuery);

        Call<CommandResponse> call = getCodeInterface().query(request);
        submitRequest(call, new RetrofitCallback<CommandResponse>(callback));
    }

    public CommandResponse query(CommandRequest query) {
        Call<CommandResponse> call = getCodeInterface().query(query);
        CommandResponse response = null;
        try {
            // Retrofit's body() is null for a non-successful HTTP status, so null here can also
            // mean the server answered with an error status.
            response = call.execute().body();
        } catch (IOException e) {
            log.warn("Failed query request: ", e);
            // Network failures are logged and swallowed, so callers see null rather than an
            // exception.
            response = null;
        } catch (InvalidResponseException e) {
            log.warn("Invalid response received: ", e);
            // Each typed exception maps to one ErrorType: invalid response to UNKNOWN, quota to
            // QUOTA, outdated plugin to OUTDATED_PLUGIN, invalid input to INVALID_INPUT. The
            // original exception is only logged, not attached.
            throw new BackendException(BackendException.ErrorType.UNKNOWN);
        } catch (QuotaExceededException e) {
            log.warn("Quota exceeded: ", e);
            throw new BackendException(BackendException.ErrorType.QUOTA);
        } catch (PluginOutdatedException e) {
            log.warn("Plugin outdated: ", e);
            throw new BackendException(BackendException.ErrorType.OUTDATED_PLUGIN);
        } catch (InvalidUserInputException e) {
            log.warn("Invalid user input: ", e);
            throw new BackendException(BackendException.ErrorType.INVALID_INPUT);
        }
        return response;
    }

    /**
     * Only IOException is handled here; any other exception from the call reaches the caller
     * unchanged.
     */
    public SuggestResponse getSuggestions() {
        Call<SuggestResponse> call = getCodeInterface().suggest();
        SuggestResponse response;

        try {
            response = call.execute().body();
        } catch (IOException e) {
            log.warn("Failed query request: ", e);
            response = null;
        }
        return response;
    }

    public BaseResponse submitCodeChangeRequest(String snippetUserAction, String commandEditText, String commentEditText, String email, String code) {
        CodeChangeRequest request = new CodeChangeRequest();
        // The user action is sent as the request type.
        request.setType(snippetUserAction);
        request.setCode(code);
        request.setCommand(commandEditText);
        request.setComment(commentEditText);
        request.setEmail(email);
        Call<BaseResponse> call = getCodeInterface().submitCodeChangeRequest(request);
        return sendCall(call);
    }

    public BaseResponse submitFeedback(String comment, String email, String pluginVersion, String androidStudioVersion, String operationSystem) {
        FeedbackRequest request = new FeedbackRequest();
        request.setComment(comment);
        // The email goes into the mail field and the IDE version into androidStudio.
        request.setMail(email);
        request.setPluginVersion(pluginVersion);
        request.setAndroidStudio(androidStudioVersion);
        request.setOs(operationSystem);
        Call<BaseResponse> call = getCodeInterface().submitFeedback(request);
        return sendCall(call);
    }

    /**
     * Same contract as query(CommandRequest): null on an IOException or an unsuccessful status,
     * and a BackendException for the four typed failures.
     */
    @Nullable
    private BaseResponse sendCall(Call<BaseResponse> call) {
        BaseResponse response;
        try {
            response = call.execute().body();
        } catch (IOException e) {
            log.warn("Failed query request: ", e);
            response = null;
        } catch (InvalidResponseException e) {
            log.warn("Invalid response received: ", e);
            throw new BackendException(BackendException.ErrorType.UNKNOWN);
        } catch (QuotaExceededException e) {
            log.warn("Quota exceeded: ", e);
            throw new BackendException(BackendException.ErrorType.QUOTA);
        } catch (PluginOutdatedException e) {
            log.warn("Plugin outdated: ", e);
            throw new BackendException(BackendException.ErrorType.OUTDATED_PLUGIN);
        } catch (InvalidUserInputException e) {
            log.warn("Invalid user input: ", e);
            throw new BackendException(BackendException.ErrorType.INVALID_INPUT);
        }
        return response;
    }


}
