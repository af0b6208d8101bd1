/*
 * Inherits only BaseResponse's statusCodes list, which is left out of the JSON when null.
 */
package com.dorrarel.api.code.model;

import com.dorrarel.api.common.model.BaseResponse;

public class FeedbackResponse extends BaseResponse {
}
