/*
 * Only BaseResponse's statusCodes list, so it serializes as an empty object when that list is
 * null.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;

public class VerificationResponse extends BaseResponse {
}
