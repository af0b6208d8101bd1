/*
 * Adds no fields, so its JSON holds only BaseResponse's optional statusCodes list.
 */
package com.dorrarel.api.code.model;

import com.dorrarel.api.common.model.BaseResponse;

public class CodeChangeResponse extends BaseResponse {
}
