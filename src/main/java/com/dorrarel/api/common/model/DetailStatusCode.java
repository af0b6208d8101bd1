/*
 * One entry of BaseResponse's statusCodes list, held as three strings: a status code, a detail
 * code and a message for developers. The fields are protected, so subclasses can read them
 * directly, and nothing validates their values.
 */
package com.dorrarel.api.common.model;

public class DetailStatusCode {

    protected String statusCode;
    protected String detailCode;
    protected String devMessage;

    public String getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    public String getDetailCode() {
        return detailCode;
    }
    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }
}
