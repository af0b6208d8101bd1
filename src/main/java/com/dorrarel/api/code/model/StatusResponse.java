/*
 * Extends BaseResponse with one count. The field is package-private rather than private, and it is
 * 0 until set.
 */
package com.dorrarel.api.code.model;

import com.dorrarel.api.common.model.BaseResponse;

public class StatusResponse extends BaseResponse {
    long totalCount;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
