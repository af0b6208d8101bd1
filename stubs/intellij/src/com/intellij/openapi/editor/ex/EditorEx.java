// Stand-in for the IDE's EditorEx: the editor with its scroll pane and one-line mode.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Editor;

import javax.swing.JScrollPane;

public interface EditorEx extends Editor {

    void setOneLineMode(boolean oneLineMode);

    JScrollPane getScrollPane();
}
