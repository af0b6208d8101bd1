/*
 * The PluginContext handed to the engine, built by CodeContextBuilder from a ProcessingContext.
 * The interface methods return the project, editor and selected file. Two extra getters for the
 * class and the PSI file can be reached only through this concrete type, which is why
 * TemplateWriter takes DefaultPluginContext. No value is checked, so the editor or file may be
 * null when the source context had none.
 */
package com.minelio.plugin.idea.base.core.context;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;

public class DefaultPluginContext implements PluginContext {

    private final Project project;
    private final Editor editor;
    private final VirtualFile selectedFile;
    private final PsiClass psiClass;
    /**
     * Not final like the other fields, but never reassigned after construction.
     */
    private PsiFile selectedPsiFile;

    public DefaultPluginContext(Project project, Editor editor, VirtualFile selectedFile, PsiClass psiClazz, PsiFile selectedPsiFile) {
        this.project = project;
        this.editor = editor;
        this.selectedFile = selectedFile;
        this.psiClass = psiClazz;
        this.selectedPsiFile = selectedPsiFile;
    }

    public PsiFile getSelectedPsiFile() {
        return selectedPsiFile;
    }

    public PsiClass getPsiClass() {
        return psiClass;
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public Editor getEditor() {
        return editor;
    }

    @Override
    public VirtualFile getSelectedFile() {
        return selectedFile;
    }

}
