// Stand-in for the IDE's ReformatCodeProcessor: reformats a file (or a range of it) through the CodeStyleManager,
// which in the host leaves the text as it is.
package com.intellij.codeInsight.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleManager;

public class ReformatCodeProcessor {

    private final Project project;
    private final PsiFile file;
    private final TextRange range;

    public ReformatCodeProcessor(Project project, PsiFile file, TextRange range, boolean processChangedTextOnly) {
        this.project = project;
        this.file = file;
        this.range = range;
    }

    public void run() {
        TextRange whole = range != null ? range : file.getTextRange();
        CodeStyleManager.getInstance(project).reformatText(file, whole.getStartOffset(), whole.getEndOffset());
    }
}
