package com.dorrarel.frontend.connector;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.common.model.DetailStatusCode;
import com.dorrarel.frontend.connector.exception.ExceptionMapper;
import com.dorrarel.frontend.engine.logger.L;

import java.util.List;

import javax.swing.SwingUtilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of {@link retrofit2.Callback} for the Retrofit framework to access the response of the backend call
 */
public class RetrofitCallback<T extends BaseResponse> implements Callback<T> {

    private ResponseCallback<T> callback;

    public RetrofitCallback(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The message may be null. Any transport failure is reported as CONNECTION_ERROR.
        L.w(t.getMessage());
        buildErrorResponse(callback, StatusCode.CONNECTION_ERROR);
    }

    /**
     * Build a failure {@link Result} for the {@link ResponseCallback} from the error information of the backend
     *
     * @param callback The callback to deliver the result of that call
     * @param response The response holding the error information of the backend
     */
    private void transformAndBuildErrorResponse(final ResponseCallback<? extends BaseResponse> callback, final BaseResponse response) {
        StatusCode statusCode = null;
        if(response != null){
            List<DetailStatusCode> statusCodes = response.getStatusCodes();
            if( statusCodes != null && !statusCodes.isEmpty()){
                // Only the first detail code is used. A null response or an empty list gives
                // UNKNOWN_ERROR.
                DetailStatusCode detailStatusCode = statusCodes.get(0);
                statusCode = ExceptionMapper.map(detailStatusCode);
            } else {
                statusCode = StatusCode.UNKNOWN_ERROR;
            }
        }
        // This is a fallback in case the mapper returns null, so a failure never carries a null
        // status.
        if(statusCode == null){
            statusCode = StatusCode.UNKNOWN_ERROR;
        }
        Result<BaseResponse> result = new Result<>(false, statusCode, null);
        postCallback(callback, result);
    }

    /**
     * Build a failure {@link Result} for the {@link ResponseCallback} with the given status
     *
     * @param callback The callback to deliver the result of that call
     * @param status   The status code holding the error information of a failed backend call
     */
    private void buildErrorResponse(final ResponseCallback<? extends BaseResponse> callback, final StatusCode status) {
        L.i("buildErrorResponse");
        Result<BaseResponse> result = new Result<>(false, status, null);
        postCallback(callback, result);
    }

    /**
     * Build a success {@link Result} for the {@link ResponseCallback} with the response body
     *
     * @param callback The callback to deliver the result of that call
     * @param body     The response holding the information of a successful backend call
     */
    private void buildSuccessResponse(final ResponseCallback<? extends BaseResponse> callback, final BaseResponse body) {
        L.i("buildSuccessResponse");
        Result<BaseResponse> result = new Result<>(true, StatusCode.EMPTY, body);
        postCallback(callback, result);
    }

    /**
     * Method for deliver the {@link Result} to the {@link ResponseCallback}
     * <p>
     * Mind: The callback is run on the Swing event dispatch thread.
     * </p>
     *
     * @param callback The callback to deliver the result of that call
     * @param result   The result of any backend call
     */
    private void postCallback(final ResponseCallback<? extends BaseResponse> callback, final Result<BaseResponse> result) {
        // invokeLater runs the UI callback on the Swing event thread rather than the network
        // thread, and it runs after this method returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Failures are mapped by HTTP code only: 401 becomes PLUGIN_OUTDATED and 429 becomes
        // API_LIMIT, and any other code is UNKNOWN_ERROR whether or not there is an error body.
        if (response != null && !response.isSuccessful()) {

            // special handling for err_code 401
            if (response.code() == TokenInterceptor.UNAUTHORIZED) {
                buildErrorResponse(callback, StatusCode.PLUGIN_OUTDATED);
            } else if (response.code() == TokenInterceptor.TO_MANY_REQUESTS) {
                buildErrorResponse(callback, StatusCode.API_LIMIT);
            } else if (response.errorBody() != null) {
                buildErrorResponse(callback, StatusCode.UNKNOWN_ERROR);
            } else {
                buildErrorResponse(callback, StatusCode.UNKNOWN_ERROR);
            }
            return;
        }
        // The body may be null, and it is still delivered as a success.
        buildSuccessResponse(callback, response.body());
    }

}
