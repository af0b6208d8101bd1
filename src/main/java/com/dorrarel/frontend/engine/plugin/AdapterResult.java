/*
 * Status result of a plugin adapter call, made only through its two factories;
 * CodeInsertionResult.create copies this status into an insertion result.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.core.BaseResult;
import com.dorrarel.frontend.engine.core.ResultStatus;

public class AdapterResult extends BaseResult {

    private AdapterResult(ResultStatus status) {
        super(status);
    }

    public static AdapterResult createSuccessResult() {
        return new AdapterResult(ResultStatus.SUCCESS);
    }

    public static AdapterResult createFailureResult() {
        return new AdapterResult(ResultStatus.FAILURE);
    }

}
