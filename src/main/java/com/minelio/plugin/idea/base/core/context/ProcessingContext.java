/*
 * Holds the IDE state for one operation: project, editor, selected virtual and PSI file, the class
 * being worked on, and the module root manager. CodeContextBuilder reads it to build the engine
 * context, and UserClassInfoInputDialog reads it for the dialog title and source roots. Nothing is
 * checked on construction. CodeContextBuilder tests only the editor and the selected file for null
 * and passes the other values on as they are.
 */
package com.minelio.plugin.idea.base.core.context;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;

public class ProcessingContext {

    private final Project project;
    private final Editor editor;
    private final VirtualFile selectedFile;
    private final PsiClass psiClazz;
    /**
     * Unlike the other fields this one is not final, though nothing here reassigns it.
     */
    private PsiFile selectedPsiFile;
    private final ModuleRootManager moduleRootManager;

    public ProcessingContext(Project project, Editor editor, VirtualFile selectedFile, PsiClass psiClazz, PsiFile selectedPsiFile, ModuleRootManager moduleRootManager) {
        this.project = project;
        this.editor = editor;
        this.selectedFile = selectedFile;
        this.psiClazz = psiClazz;
        this.selectedPsiFile = selectedPsiFile;
        this.moduleRootManager = moduleRootManager;
    }

    public PsiFile getSelectedPsiFile() {
        return selectedPsiFile;
    }

    /**
     * Used together with the project by PackageUtil to find the root package and the source roots.
     */
    public ModuleRootManager getModuleRootManager() {
        return moduleRootManager;
    }

    public Project getProject() {
        return project;
    }

    public Editor getEditor() {
        return editor;
    }

    public VirtualFile getSelectedFile() {
        return selectedFile;
    }

    public PsiClass getPsiClazz() {
        return psiClazz;
    }
}
