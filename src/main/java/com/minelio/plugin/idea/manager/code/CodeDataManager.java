/*
 * Forwards code queries, code-change requests and feedback to CodeRestService. The callback-based
 * query is sent only when Settings reports a logged-in user. Before sending, text fields are
 * turned from null into empty strings. The blocking query first passes its request to
 * TransparencyLogger and then returns the service's answer unchanged.
 */
package com.minelio.plugin.idea.manager.code;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.minelio.plugin.idea.base.utility.TransparencyLogger;
import com.minelio.plugin.idea.connector.code.CodeRestService;
import com.minelio.plugin.idea.manager.user.Settings;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

public class CodeDataManager {

    @Inject
    Logger log;

    @Inject
    CodeRestService restService;

    @Inject
    Settings settings;

    /**
     * Returns false without contacting the service when nobody is logged in, and the callback is
     * then never invoked; true means only that the request was handed on, not that it succeeded.
     */
    public boolean query(String query, ResponseCallback<CommandResponse> callback) {
        if (!settings.isUserLoggedIn()) {
            return false;
        }
        restService.query(query, callback);
        return true;
    }

    /**
     * Every text field except snippetUserAction is passed through nullToEmpty before sending.
     */
    public BaseResponse submitCodeChangeRequest(String snippetUserAction, String commandEditText, String commentEditText, String email, String code) {
        commandEditText = nullToEmpty(commandEditText);
        commentEditText = nullToEmpty(commentEditText);
        code = nullToEmpty(code);
        email = nullToEmpty(email);
        return restService.submitCodeChangeRequest(snippetUserAction, commandEditText, commentEditText, email, code);
    }

    /**
     * Returns "" for null and any other string, including an empty one, as it is.
     */
    private String nullToEmpty(String in) {
        if (in == null)
            return "";
        return in;
    }

    /**
     * All five fields, including the version and operating-system strings, are normalised, so the
     * service never receives null from this method.
     */
    public BaseResponse submitFeedback(String comment, String email, String pluginVersion, String androidStudioVersion, String operationSystem) {
        comment = nullToEmpty(comment);
        email = nullToEmpty(email);
        pluginVersion = nullToEmpty(pluginVersion);
        androidStudioVersion = nullToEmpty(androidStudioVersion);
        operationSystem = nullToEmpty(operationSystem);
        return restService.submitFeedback(comment, email, pluginVersion, androidStudioVersion, operationSystem);
    }


    /**
     * Unlike the callback variant, this overload has no login check.
     */
    public CommandResponse query(CommandRequest question) {

        TransparencyLogger.log(question);

        return restService.query(question);
    }
}
