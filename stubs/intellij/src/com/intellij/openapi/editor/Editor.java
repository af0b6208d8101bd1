// Stand-in for the IDE's Editor: a text component over a real Document with a caret.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

public interface Editor {

    Document getDocument();

    CaretModel getCaretModel();

    EditorSettings getSettings();

    /** The editor's outer component (the scroll pane holding the text). */
    JComponent getComponent();

    /** The text component itself. */
    JComponent getContentComponent();

    Project getProject();

    /** True once the editor has been released. */
    boolean isDisposed();
}
