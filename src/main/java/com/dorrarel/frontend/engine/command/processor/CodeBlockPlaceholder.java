/*
 * Marks a span of generated code by its start offset and length, and orders spans by start offset
 * so that a sorted set holds them in text order.
 */
package com.dorrarel.frontend.engine.command.processor;

public class CodeBlockPlaceholder implements Comparable<CodeBlockPlaceholder> {

    private int startIndex;
    private int length;

    public CodeBlockPlaceholder(int startIndex, int lenght) {
        this.startIndex = startIndex;
        this.length = lenght;
    }

    public int getStartIndex(){
        return startIndex;
    }

    public int getLenght() {
        return length;
    }

    /**
     * Length is ignored here, so a TreeSet keeps only the first of two spans that share a start.
     */
    @Override
    public int compareTo(CodeBlockPlaceholder o) {
        if (startIndex > o.startIndex) {
            return 1;
        }
        if (startIndex == o.startIndex) {
            return 0;
        }
        return -1;
    }
}
