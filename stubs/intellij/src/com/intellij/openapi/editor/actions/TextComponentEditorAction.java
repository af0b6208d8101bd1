// Stand-in for the IDE's TextComponentEditorAction: the kind of action that edits text in a text component.
package com.intellij.openapi.editor.actions;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class TextComponentEditorAction extends AnAction {
}
