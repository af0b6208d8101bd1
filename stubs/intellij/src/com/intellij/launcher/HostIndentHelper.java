// Stand-in for the IDE's IndentHelper service: the core asks it for indents when it copies PSI; the host answers 0.
package com.intellij.launcher;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.codeStyle.IndentHelper;

public class HostIndentHelper extends IndentHelper {

    @Override
    public int getIndent(PsiFile file, ASTNode element) {
        return 0;
    }

    @Override
    public int getIndent(PsiFile file, ASTNode element, boolean includeNonSpace) {
        return 0;
    }
}
