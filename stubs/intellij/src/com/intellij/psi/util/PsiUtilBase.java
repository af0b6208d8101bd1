// Stand-in for the IDE's PsiUtilBase: the PSI file an editor shows.
package com.intellij.psi.util;

import com.intellij.launcher.Host;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class PsiUtilBase {

    public static PsiFile getPsiFileInEditor(Editor editor, Project project) {
        return Host.psiFile(editor.getDocument(), project);
    }
}
