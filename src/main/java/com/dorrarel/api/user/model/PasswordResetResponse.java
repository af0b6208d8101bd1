/*
 * Has no fields beyond BaseResponse, so its body is only the optional statusCodes list.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;

public class PasswordResetResponse extends BaseResponse {
}
