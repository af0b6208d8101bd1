package com.dorrarel.frontend.connector;

import com.dorrarel.api.common.model.BaseResponse;

/***
 * The {@link ResponseCallback} will be used in the UI to access the different responses from the backend
 */
public interface ResponseCallback<T extends BaseResponse> {

    /**
     * This method will be called if the response asynchronous has arrived as a success case or failure
     * @param result The {@link Result} holds the information for success or failure
     */
    void onResponse(Result<BaseResponse> result);

}
