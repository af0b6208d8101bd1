// Stand-in for the IDE's live-template Expression: gives the text a template variable starts with.
package com.intellij.codeInsight.template;

public abstract class Expression {

    public abstract String calculateResult();
}
