// Stand-in for the IDE's FileEditorManager: opens a file in the host's editor (the open one is reused).
package com.intellij.openapi.fileEditor;

import com.intellij.launcher.Host;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class FileEditorManager {

    private static final FileEditorManager INSTANCE = new FileEditorManager();

    public static FileEditorManager getInstance(Project project) {
        return INSTANCE;
    }

    public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
        Editor editor = Host.openTextEditor(descriptor.getFile(), descriptor.getOffset());
        if (focusEditor) {
            editor.getContentComponent().requestFocusInWindow();
        }
        return editor;
    }
}
