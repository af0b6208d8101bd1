/*
 * Status result of an insertion strategy, made only through its factories. These give a fixed
 * success or failure, or copy the status of an adapter call.
 */
package com.dorrarel.frontend.engine.insertion.model;

import com.dorrarel.frontend.engine.core.BaseResult;
import com.dorrarel.frontend.engine.core.ResultStatus;
import com.dorrarel.frontend.engine.plugin.AdapterResult;

public class CodeInsertionResult extends BaseResult {

    private CodeInsertionResult(ResultStatus status) {
        super(status);
    }

    public static CodeInsertionResult createSuccessResult() {
        return new CodeInsertionResult(ResultStatus.SUCCESS);
    }

    public static CodeInsertionResult createFailureResult() {
        return new CodeInsertionResult(ResultStatus.FAILURE);
    }

    /**
     * Passes the adapter's status through unchanged, so a failed adapter call becomes a failed
     * insertion; a null adapterResult throws NullPointerException.
     */
    public static CodeInsertionResult create(AdapterResult adapterResult) {
        return new CodeInsertionResult(adapterResult.getStatus());
    }

}
