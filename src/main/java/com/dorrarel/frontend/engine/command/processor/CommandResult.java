/*
 * Wraps a result status for a command. Two factories return a fixed success or failure, and create
 * copies the status of a code insertion result, so processors can pass adapter outcomes up
 * unchanged.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.core.BaseResult;
import com.dorrarel.frontend.engine.core.ResultStatus;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;

public class CommandResult extends BaseResult {

    private CommandResult(ResultStatus status) {
        super(status);
    }

    public static CommandResult createSuccessResult() {
        return new CommandResult(ResultStatus.SUCCESS);
    }

    public static CommandResult createFailureResult() {
        return new CommandResult(ResultStatus.FAILURE);
    }

    public static CommandResult create(CodeInsertionResult result) {
        return new CommandResult(result.getStatus());
    }
}
