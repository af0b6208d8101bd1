package com.dorrarel.frontend.connector;

import retrofit2.Call;

/***
 * BaseRestService for all kinds of Services
 */
public class BaseRestService {

    /**
     * Method for submitting the request
     */
    protected void submitRequest(Call<?> baseCall, RetrofitCallback baseCallback) {
        // Enqueue returns at once; the callback runs later, after the response or failure arrives.
        baseCall.enqueue(baseCallback);
    }

}
