package com.dorrarel.api.code.model;

import java.util.List;

/**
 * Insert a new statement into the parsed code. Use the data from the EvalReturnData
 * and optionally create statement preconditions to create the statement(s)
 */
public class InsertStatementData {
    /**
     * Not a CommandData subtype, so it is read without the wrapper-object type key.
     */
    private String template;
    /**
     * Left null, not empty, when the JSON omits this list.
     */
    private List<InsertStatementPreconditionData> statementPreconditions;
    private EvalReturnData evalReturnData;

    public EvalReturnData getEvalReturnData() {
        return evalReturnData;
    }

    public void setEvalReturnData(EvalReturnData evalReturnData) {
        this.evalReturnData = evalReturnData;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public List<InsertStatementPreconditionData> getStatementPreconditions() {
        return statementPreconditions;
    }

    public void setStatementPreconditions(List<InsertStatementPreconditionData> statementPreconditions) {
        this.statementPreconditions = statementPreconditions;
    }
}
