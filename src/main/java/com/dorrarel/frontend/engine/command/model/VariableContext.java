/*
 * Wraps a map from key to Variable; its keys become the variable names given to the template
 * engine.
 */
package com.dorrarel.frontend.engine.command.model;

import java.util.Map;

public class VariableContext {
    private Map<String, Variable> variables;

    public Map<String, Variable> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Variable> variables) {
        this.variables = variables;
    }

}
