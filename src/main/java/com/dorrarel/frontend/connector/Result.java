package com.dorrarel.frontend.connector;

import com.dorrarel.api.common.model.BaseResponse;

/**
 * Wrapper class for the result of the execution of a {@link RetrofitCallback}
 */
public class Result<T extends BaseResponse> {

    boolean success;
    StatusCode status;
    T response;

    /**
     * Constructor for the result of a backend call
     *
     * @param success  Provides information whether the execution was successful
     * @param status   The status code returned by the backend, in case of a failure
     * @param response The response of the backend call, in case of a successful execution
     */
    public Result(boolean success, StatusCode status, T response) {
        // A success carries StatusCode.EMPTY and a body, and a failure carries a status and a null
        // response.
        this.success = success;
        this.status = status;
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    public StatusCode getStatus() {
        return status;
    }

    public T getResponse() {
        return response;
    }

    /**
     * This is false when the status is null, as it is for any non-connection failure.
     */
    public boolean isConnectionError() {
        return status != null && StatusCode.CONNECTION_ERROR == status;
    }
}
