// Stand-in for the IDE's CodeStyleManager service: the host has no formatter, so formatting leaves the code as it is.
package com.intellij.launcher;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.ChangedRangesInfo;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.Indent;
import com.intellij.util.ThrowableRunnable;

import java.util.Collection;

public class HostCodeStyleManager extends CodeStyleManager {

    private final Project project;

    public HostCodeStyleManager(Project project) {
        this.project = project;
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public PsiElement reformat(PsiElement element) {
        return element;
    }

    @Override
    public PsiElement reformat(PsiElement element, boolean canChangeWhiteSpacesOnly) {
        return element;
    }

    @Override
    public PsiElement reformatRange(PsiElement element, int startOffset, int endOffset) {
        return element;
    }

    @Override
    public PsiElement reformatRange(PsiElement element, int startOffset, int endOffset, boolean canChangeWhiteSpacesOnly) {
        return element;
    }

    @Override
    public void reformatText(PsiFile file, int startOffset, int endOffset) {
    }

    @Override
    public void reformatText(PsiFile file, Collection<? extends TextRange> ranges) {
    }

    @Override
    public void reformatTextWithContext(PsiFile file, ChangedRangesInfo info) {
    }

    @Override
    public void adjustLineIndent(PsiFile file, TextRange rangeToAdjust) {
    }

    @Override
    public int adjustLineIndent(PsiFile file, int offset) {
        return offset;
    }

    @Override
    public int adjustLineIndent(Document document, int offset) {
        return offset;
    }

    @Override
    public boolean isLineToBeIndented(PsiFile file, int offset) {
        return false;
    }

    @Override
    public String getLineIndent(PsiFile file, int offset) {
        return "";
    }

    @Override
    public String getLineIndent(Document document, int offset) {
        return "";
    }

    /**
     * Throws here, whereas the IDE's CodeStyleManager computes and returns an Indent for the text;
     * zeroIndent below throws the same way, so callers that need Indent objects fail on this host.
     */
    @Override
    public Indent getIndent(String text, FileType fileType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String fillIndent(Indent indent, FileType fileType) {
        return "";
    }

    @Override
    public Indent zeroIndent() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reformatNewlyAddedElement(ASTNode block, ASTNode addedElement) {
    }

    @Override
    public boolean isSequentialProcessingAllowed() {
        return true;
    }

    /**
     * Only runs the action; the IDE runs it with its formatter switched off, which changes nothing
     * here because this class never formats.
     */
    @Override
    public void performActionWithFormatterDisabled(Runnable r) {
        r.run();
    }

    @Override
    public <T extends Throwable> void performActionWithFormatterDisabled(ThrowableRunnable<T> r) throws T {
        r.run();
    }

    @Override
    public <T> T performActionWithFormatterDisabled(Computable<T> r) {
        return r.compute();
    }
}
