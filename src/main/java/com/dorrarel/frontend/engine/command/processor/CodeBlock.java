package com.dorrarel.frontend.engine.command.processor;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * CodeBlock consists of a template and a {@link java.util.SortedSet} of
 * {@link com.dorrarel.frontend.engine.command.processor.CodeBlockPlaceholder}s.
 *
 * CodeBlock is used to collect multiple statements sub command into one
 * big code block, see {@link CodeBlockBuilder#append(CodeBlock)}.
 *
 * It is created by the command processor and occurs only internally.
 */
public class CodeBlock {

    private final String template;
    /**
     * Ordered by start index only, so a second placeholder with an already present start index is
     * not added. The getter hands out this live set.
     */
    private SortedSet<CodeBlockPlaceholder> placeHolderPositions = new TreeSet<>();

    public CodeBlock(String template) {
        this.template = template;
    }

    public void addPlaceHolder(CodeBlockPlaceholder placeHolder) {
        placeHolderPositions.add(placeHolder);
    }

    public String getTemplate() {
        return template;
    }

    public SortedSet<CodeBlockPlaceholder> getPlaceHolderPositions() {
        return placeHolderPositions;
    }
}
