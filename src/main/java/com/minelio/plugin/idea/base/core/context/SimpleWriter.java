/*
 * An abstract base for write command actions that run in the project of a given class under a
 * given command name, with no files attached; subclasses supply the run body.
 */
package com.minelio.plugin.idea.base.core.context;

import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;

public abstract class SimpleWriter extends WriteCommandAction.Simple {

    protected SimpleWriter(PsiClass clazz, String command) {
        super(clazz.getProject(), command, new PsiFile[0]);
    }
}
