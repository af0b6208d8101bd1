/*
 * Holds the status shared by insertion and adapter results; subclasses set it once in the
 * constructor.
 */
package com.dorrarel.frontend.engine.core;

public class BaseResult {

    private ResultStatus status;

    public BaseResult(ResultStatus status) {
        this.status = status;
    }

    /**
     * A null status counts as not failed, because the FAILURE constant is the receiver of equals.
     */
    public boolean hasFailed() {
        return ResultStatus.FAILURE.equals(status);
    }

    public ResultStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "{" +
                "status=" + status +
                '}';
    }
}
