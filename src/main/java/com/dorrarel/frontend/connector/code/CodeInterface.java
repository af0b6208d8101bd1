package com.dorrarel.frontend.connector.code;

import com.dorrarel.api.code.model.CodeChangeRequest;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.FeedbackRequest;
import com.dorrarel.api.code.model.SuggestResponse;
import com.dorrarel.api.common.model.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit Interface for the Code-Service of the backend
 */
public interface CodeInterface {
    /**
     * Defined base for the service call
     */
    String BASE = "/code-service/v1/code/";

    /***
     * Send the frontend call to the backend query endpoint
     */
    @POST(BASE + "query")
    @Headers({"Content-Type: application/json"})
    Call<CommandResponse> query(@Body CommandRequest commandRequest);

    /***
     * Send the frontend call to the backend change endpoint
     */
    @POST(BASE + "change")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse> submitCodeChangeRequest(@Body CodeChangeRequest codeChangeRequest);

    /***
     * Send the frontend call to the backend feedback endpoint
     */
    @POST(BASE + "feedback")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse> submitFeedback(@Body FeedbackRequest feedbackRequest);

    /***
     * Send the frontend call to the backend suggest endpoint
     */
    @GET(BASE + "suggest")
    Call<SuggestResponse> suggest();

}
