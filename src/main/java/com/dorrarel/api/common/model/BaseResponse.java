package com.dorrarel.api.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * Base class for response objects. In error case this MUST contain the StatusCode
 */
public class BaseResponse {
    /**
     * Left out of the JSON while null, so successful responses can leave it unset. Error responses
     * are expected to fill it.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    protected List<DetailStatusCode> statusCodes;
    public List<DetailStatusCode> getStatusCodes() {
        return statusCodes;
    }
    public void setStatusCodes(List<DetailStatusCode> statusCodes) {
        this.statusCodes = statusCodes;
    }
}
