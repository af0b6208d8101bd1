package com.dorrarel.frontend.engine.command.processor;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds and builds a big aggregated StringBuilder out of multiple
 * {@link com.dorrarel.frontend.engine.command.processor.CodeBlock}s
 * by appending them via {@link #append(CodeBlock)}. During the append
 * operation, the position of all {@link CodeBlockPlaceholder}s get
 * updated too.
 *
 * This class is created by the command processor.
 */
public class CodeBlockBuilder {

    private StringBuilder code = new StringBuilder();
    private InsertStrategy insertStrategy;
    /**
     * Positions here are offsets into the whole aggregated code, not into the single block they
     * came from.
     */
    SortedSet<CodeBlockPlaceholder> placeholders = new TreeSet<>();

    public enum InsertStrategy {
        AT_CURSOR,
        NEW_LINE;
    }

    public InsertStrategy getInsertStrategy() {
        return insertStrategy;
    }

    public void setInsertStrategy(InsertStrategy insertStrategy) {
        this.insertStrategy = insertStrategy;
    }

    public String getCode() {
        return code.toString();
    }

    public SortedSet<CodeBlockPlaceholder> getPlaceholders() {
        return placeholders;
    }

    /**
     * Append a {@link CodeBlock} to the existing, internal aggregated code
     * and shift its placeholders by the length of the code before it
     */
    public void append(CodeBlock renderedTemplate) {
        // Read before appending, otherwise the offset would include the length of the block
        // itself.
        int lastIndex = code.length();
        code.append(renderedTemplate.getTemplate());
        for (CodeBlockPlaceholder placeholder: renderedTemplate.getPlaceHolderPositions()) {
            // Block-relative start plus the code length before this block. For example, with 10
            // chars already present, a placeholder at 4 with length 3 becomes one at 14 with
            // length 3.
            final int newPlaceholderPosition = lastIndex + placeholder.getStartIndex();
            placeholders.add(new CodeBlockPlaceholder(newPlaceholderPosition, placeholder.getLenght()));
        }
    }
}
