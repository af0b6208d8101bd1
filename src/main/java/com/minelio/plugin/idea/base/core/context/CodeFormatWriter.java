/*
 * A write command action that optimizes the imports of a PSI file and, when asked, reformats the
 * file containing a class. Only the public constructor stores the file, class and formatting flag.
 * The protected constructors leave the file and class null, so run then does nothing. Running the
 * action calls run, which passes these fields to formatCode.
 */
package com.minelio.plugin.idea.base.core.context;

import com.intellij.codeInsight.actions.ReformatCodeProcessor;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.JavaCodeStyleManager;

public class CodeFormatWriter extends WriteCommandAction.Simple {

    private PsiFile file;
    private PsiClass clazz;
    private String command;
    private boolean needsFormatting;

    public CodeFormatWriter(PsiFile file, PsiClass clazz, String command, boolean needsFormatting) {
        // The project is taken from clazz, so clazz must be non-null here even though formatCode
        // accepts a null class; no files are passed to the command.
        super(clazz.getProject(), command, new PsiFile[0]);
        this.file = file;
        this.clazz = clazz;
        this.command = command;
        this.needsFormatting = needsFormatting;
    }

    protected CodeFormatWriter(Project project, PsiFile... files) {
        super(project, files);
    }

    protected CodeFormatWriter(Project project, String commandName, PsiFile... files) {
        super(project, commandName, files);
    }

    protected CodeFormatWriter(Project project, String name, String groupID, PsiFile... files) {
        super(project, name, groupID, files);
    }

    @Override
    protected void run() throws Throwable {
        formatCode(getProject(), file, clazz);
    }

    /**
     * Imports are optimized in psiFile, but the reformat applies to psiClass's containing file,
     * which need not be the same file.
     */
    private void formatCode(Project project, PsiFile psiFile, PsiClass psiClass) {
        if (psiClass == null || psiFile == null) {
            return;
        }

        JavaCodeStyleManager styleManager = JavaCodeStyleManager.getInstance(project);
        styleManager.optimizeImports(psiFile);

        if (needsFormatting) {
            // A null range with false reformats the whole file, not only the changed text.
            new ReformatCodeProcessor(project, psiClass.getContainingFile(), null, false).run();
        }
    }
}
