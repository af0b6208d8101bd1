/*
 * Converts a backend detail status into a StatusCode. RetrofitCallback uses it for the first entry
 * when building an error result.
 */
package com.dorrarel.frontend.connector.exception;

import com.dorrarel.api.common.model.DetailStatusCode;
import com.dorrarel.frontend.connector.StatusCode;

/**
 * Class for mapping a {@link DetailStatusCode} to a {@link StatusCode}
 */
public class ExceptionMapper {

    public static StatusCode map(DetailStatusCode detailStatusCode){
        StatusCode statusCode = null;
        // A null detail or an empty code gives UNKNOWN_ERROR. An unrecognised code gives
        // UNKNOWN_ERROR_CODE, so the result is never null.
        if(detailStatusCode != null && detailStatusCode.getStatusCode() != null && !detailStatusCode.getStatusCode().isEmpty()){
            statusCode = StatusCode.getById(detailStatusCode.getStatusCode());
            if (statusCode == null) {
                return StatusCode.UNKNOWN_ERROR_CODE;
            }
        } else {
            statusCode = StatusCode.UNKNOWN_ERROR;
        }
        return statusCode;

    }
}
