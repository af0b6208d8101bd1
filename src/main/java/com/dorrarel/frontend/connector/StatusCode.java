/*
 * Pairs each backend error code string with the message shown to the user. getById turns a code
 * string sent by the backend into its constant, and message() supplies the text for that constant.
 * ExceptionMapper relies on getById returning null for an unknown code.
 */
package com.dorrarel.frontend.connector;

/**
 * Enum for all possible backend responses for erroneous responses
 */
public enum StatusCode {
    EMPTY("empty", ""),

    //Globals
    UNKNOWN_ERROR("unknown_error", "An unknown error occurred - Sorry"),
    CONNECTION_ERROR("connection_error", "Connection error"),
    UNKNOWN_ERROR_CODE("unknown_error_code", "An unknown error occurred - sorry"),

    //Auth - Subscribe
    EMAIL_INVALID("emailInvalid", "Invalid E-Mail address"),
    NEWSLETTER_INVALID("newsletterInvalid", "Invalid newsletter option"),
    LOCALE_INVALID("localeInvalid", "Invalid locale"),
    PASSWORD_INVALID("passwordInvalid", "Please use a password with at least 8 characters that contains one (or more) capital and lowercase characters"),
    EMAIL_IN_USE("emailInUse", "E-Mail already in use"),

    //Auth - Activate
    CODE_INVALID("codeInvalid", "Code is invalid"),

    //Auth - Login
    USER_INACTIVE("userInactive", "User is not activated yet"),
    VERIFICATION_MISSING("verificationMissing", "Missing verification"),

    //Auth - Refresh
    REFRESH_INVALID("refreshInvalid", "Refresh failed"),

    /**
     * These two are not looked up by code string: RetrofitCallback chooses them directly from the
     * HTTP status 429 or 401.
     */
    API_LIMIT("empty", "Error. We received too many requests from you."),
    PLUGIN_OUTDATED("empty", "Error. Your plugin version is outdated. Please update");

    private String errorCode;

    private String message;

    StatusCode(final String errorCode, final String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Method for find the corresponding status code to a error return
     */
    public static StatusCode getById(final String statusCode) {
        // The scan follows declaration order, so "empty", which EMPTY, API_LIMIT and
        // PLUGIN_OUTDATED share, always resolves to EMPTY.
        for (StatusCode each : values()) {
            if (each.errorCode.equals(statusCode)) {
                return each;
            }
        }
        // No match yields null, and so does a null argument, because equals on a non-null
        // errorCode returns false for it.
        return null;
    }

    public String message() {
        return this.message;
    }
}
