// Stand-in for the IDE's import optimiser: the core's JavaCodeStyleManager with an optimizeImports that removes
// duplicate imports and single-type imports whose simple name the file does not use; everything else is the core's.
package com.intellij.launcher;

import com.intellij.core.CoreJavaCodeStyleManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiImportList;
import com.intellij.psi.PsiImportStatement;
import com.intellij.psi.PsiImportStatementBase;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HostJavaCodeStyleManager extends CoreJavaCodeStyleManager {

    private final Project project;

    public HostJavaCodeStyleManager(Project project) {
        this.project = project;
    }

    @Override
    public void optimizeImports(PsiFile file) {
        if (!(file instanceof PsiJavaFile)) {
            return;
        }
        Document document = PsiDocumentManager.getInstance(project).getDocument(file);
        boolean open = document != null && Host.openPsiFiles().contains(file);
        if (open) {
            // the snippet's document edits must be in the PSI before the imports are looked at
            Host.commit(document);
        }
        PsiImportList importList = ((PsiJavaFile) file).getImportList();
        if (importList == null) {
            return;
        }
        Set<String> used = usedNames(file, importList);
        Set<String> seen = new HashSet<>();
        List<PsiImportStatementBase> redundant = new ArrayList<>();
        for (PsiImportStatementBase statement : importList.getAllImportStatements()) {
            boolean duplicate = !seen.add(statement.getText().replaceAll("\\s", ""));
            boolean unused = statement instanceof PsiImportStatement && !statement.isOnDemand()
                    && statement.getImportReference() != null
                    && !used.contains(statement.getImportReference().getReferenceName());
            if (duplicate || unused) {
                redundant.add(statement);
            }
        }
        if (redundant.isEmpty()) {
            return;
        }
        if (!open) {
            for (PsiImportStatementBase statement : redundant) {
                statement.delete();
            }
            return;
        }
        // through the document, last first, each with its line break; then the PSI is brought up to it
        for (int i = redundant.size() - 1; i >= 0; i--) {
            TextRange range = redundant.get(i).getTextRange();
            int end = range.getEndOffset();
            CharSequence text = document.getCharsSequence();
            if (end < text.length() && text.charAt(end) == '\n') {
                end++;
            }
            document.replaceString(range.getStartOffset(), end, "");
        }
        Host.commit(document);
    }

    /** Identifiers of the file outside its import list. */
    private static Set<String> usedNames(PsiFile file, PsiImportList importList) {
        Set<String> names = new HashSet<>();
        file.accept(new PsiRecursiveElementWalkingVisitor() {
            @Override
            public void visitElement(PsiElement element) {
                if (element == importList) {
                    return;
                }
                if (element instanceof PsiIdentifier) {
                    names.add(element.getText());
                }
                super.visitElement(element);
            }
        });
        return names;
    }
}
