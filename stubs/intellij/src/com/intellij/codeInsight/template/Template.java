// Stand-in for the IDE's live Template: a sequence of text segments and variables. Each variable
// is inserted as the text of its default value (else of its expression).
package com.intellij.codeInsight.template;

import java.util.ArrayList;
import java.util.List;

public class Template {

    /** One piece of the template: plain text, or a variable (name set) with its text. */
    static class Segment {
        final String text;
        final String variableName;

        Segment(String text, String variableName) {
            this.text = text;
            this.variableName = variableName;
        }
    }

    private final List<Segment> segments = new ArrayList<>();
    private boolean toIndent;
    private boolean toReformat;

    public void addTextSegment(String text) {
        segments.add(new Segment(text, null));
    }

    public void addVariable(String name, Expression expression, Expression defaultValueExpression, boolean isAlwaysStopAt) {
        Expression value = defaultValueExpression != null ? defaultValueExpression : expression;
        segments.add(new Segment(value != null ? value.calculateResult() : "", name));
    }

    /** Lines after the first get the indentation of the line the template starts on. */
    public void setToIndent(boolean toIndent) {
        this.toIndent = toIndent;
    }

    /** The template's lines are re-indented by brace depth once inserted (TemplateManager). */
    public void setToReformat(boolean toReformat) {
        this.toReformat = toReformat;
    }

    /** Ignored: the stand-in does not shorten names. */
    public void setToShortenLongNames(boolean toShortenLongNames) {
    }

    List<Segment> getSegments() {
        return segments;
    }

    boolean isToReformat() {
        return toReformat;
    }

    boolean isToIndent() {
        return toIndent;
    }
}
