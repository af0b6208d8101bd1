/*
 * Carries only the inherited statusCodes list, which is omitted from the JSON when null.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;

public class LogoutResponse extends BaseResponse {
}
