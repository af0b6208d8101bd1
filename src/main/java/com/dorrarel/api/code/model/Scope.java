/*
 * The scope of a query: the project, with its dependency list, and the editor state. Each is a
 * nested object that stays null until set.
 */
package com.dorrarel.api.code.model;

public class Scope {
    private Project project;
    private Editor editor;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Editor getEditor() {
        return editor;
    }

    public void setEditor(Editor editor) {
        this.editor = editor;
    }
}
