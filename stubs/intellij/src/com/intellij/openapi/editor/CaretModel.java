// Stand-in for the IDE's CaretModel: the caret of an editor, an offset into its Document kept by the
// editor's text component.
package com.intellij.openapi.editor;

import javax.swing.text.JTextComponent;

public class CaretModel {

    private final Document document;
    private final JTextComponent component;

    public CaretModel(Document document, JTextComponent component) {
        this.document = document;
        this.component = component;
    }

    public int getOffset() {
        return component.getCaretPosition();
    }

    public void moveToOffset(int offset) {
        component.setCaretPosition(Math.max(0, Math.min(offset, document.getTextLength())));
    }

    /** Offset where the caret's line ends, before its line break (the document's end on the last line). */
    public int getVisualLineEnd() {
        return document.getLineEndOffset(document.getLineNumber(getOffset()));
    }
}
