// Stand-in for the IDE's ReferencesSearch: finds the references to an element by walking the PSI of the
// project's Java files (the open, editable ones and the other ones under the source roots) and resolving each
// reference.
package com.intellij.psi.search.searches;

import com.intellij.launcher.Host;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaRecursiveElementWalkingVisitor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.util.CollectionQuery;
import com.intellij.util.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReferencesSearch {

    /**
     * Collects every match at call time and looks only in Java files; the IDE's query runs lazily,
     * over its indexes, within the element's use scope.
     */
    public static Query<PsiReference> search(PsiElement element) {
        List<PsiReference> found = new ArrayList<>();
        JavaRecursiveElementWalkingVisitor visitor = new JavaRecursiveElementWalkingVisitor() {
            @Override
            public void visitReferenceElement(PsiJavaCodeReferenceElement reference) {
                super.visitReferenceElement(reference);
                if (reference.isReferenceTo(element)) {
                    found.add(reference);
                }
            }

            @Override
            public void visitReferenceExpression(PsiReferenceExpression expression) {
                visitReferenceElement(expression);
            }
        };
        Set<String> openPaths = new HashSet<>();
        for (PsiFile file : Host.openPsiFiles()) {
            file.accept(visitor);
            File onDisk = Host.diskFile(file);
            if (onDisk != null) {
                openPaths.add(onDisk.getPath());
            }
        }
        PsiManager psiManager = PsiManager.getInstance(element.getProject());
        for (VirtualFile root : Host.sourceRoots()) {
            VfsUtilCore.iterateChildrenRecursively(root, null, file -> {
                if (!file.isDirectory() && "java".equals(file.getExtension()) && !openPaths.contains(file.getPath())) {
                    PsiFile psiFile = psiManager.findFile(file);
                    if (psiFile != null) {
                        psiFile.accept(visitor);
                    }
                }
                return true;
            });
        }
        return new CollectionQuery<>(found);
    }
}
