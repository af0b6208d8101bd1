// Stand-in for the IDE's EditorFactory: makes real Documents and the host's editors over them.
package com.intellij.openapi.editor;

import com.intellij.launcher.HostEditor;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

public class EditorFactory {

    private static final EditorFactory INSTANCE = new EditorFactory();

    public static EditorFactory getInstance() {
        return INSTANCE;
    }

    public Document createDocument(CharSequence text) {
        return new DocumentImpl(text);
    }

    /**
     * The file type is ignored here, unlike the IDE's factory, which uses it for highlighting.
     */
    public Editor createEditor(Document document, Project project, FileType fileType, boolean isViewer) {
        return new HostEditor(document, project, isViewer);
    }

    public void releaseEditor(Editor editor) {
        ((HostEditor) editor).release();
    }
}
