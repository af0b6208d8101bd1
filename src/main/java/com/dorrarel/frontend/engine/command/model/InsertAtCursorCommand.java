/*
 * Command made of statement sub-commands plus one VariableContext.
 * InsertStatementSubCommand.render takes a VariableContext, and this command carries one next to
 * its statements.
 */
package com.dorrarel.frontend.engine.command.model;

import java.util.List;

public class InsertAtCursorCommand extends Command {
    private List<InsertStatementSubCommand> statements;

    private VariableContext variableContext;

    public VariableContext getVariableContext() {
        return variableContext;
    }

    public void setVariableContext(VariableContext variableContext) {
        this.variableContext = variableContext;
    }

    public List<InsertStatementSubCommand> getStatements() {
        return statements;
    }

    public void setStatements(List<InsertStatementSubCommand> statements) {
        this.statements = statements;
    }
}
