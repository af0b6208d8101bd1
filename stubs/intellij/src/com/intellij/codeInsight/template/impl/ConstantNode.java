// Stand-in for the IDE's ConstantNode: a template expression whose value is a fixed text.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Expression;

public class ConstantNode extends Expression {

    private final String value;

    public ConstantNode(String value) {
        this.value = value;
    }

    @Override
    public String calculateResult() {
        return value;
    }
}
