package com.dorrarel.frontend.engine.context.model;

/**
 * A parameter or local variable in scope at the caret.
 */
public class LocalVariable extends Variable {

    public LocalVariable(String name, String type) {
        super(name, type);
    }
}
