/*
 * Abstract test run against a CodeContext that returns whether the precondition matches.
 */
package com.dorrarel.frontend.engine.command.model;

import com.dorrarel.frontend.engine.context.model.CodeContext;

public abstract class InsertStatementPrecondition {
    public abstract boolean doesMatch(CodeContext codeContext);
}
