/*
 * Command data for inserting statements at the caret: the statements to insert and the
 * VariableData that says how each template variable gets its name. Both lists are stored as given
 * and may be null.
 */
package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.List;

/**
 * Jackson reads and writes this subtype under this name, used as the wrapper key as with the other
 * CommandData subtypes.
 */
@JsonTypeName("insertAtCursorCommandData")
public class InsertAtCursorCommandData extends CommandData {
    private List<InsertStatementData> statements;
    private List<VariableData> variableData;

    public List<InsertStatementData> getStatements() {
        return statements;
    }

    public void setStatements(List<InsertStatementData> statements) {
        this.statements = statements;
    }

    public List<VariableData> getVariableData() {
        return variableData;
    }

    public void setVariableData(List<VariableData> variableData) {
        this.variableData = variableData;
    }
}
