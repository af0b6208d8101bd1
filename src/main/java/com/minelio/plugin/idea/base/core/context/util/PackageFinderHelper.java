package com.minelio.plugin.idea.base.core.context.util;

import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;

/**
 * Finds the project package a new class most likely belongs in.
 */
public class PackageFinderHelper {

    private static final String TAG = "PackageFinderHelper";

    @Inject
    Logger log;

    /**
     * The first project package whose last part is the postfix in lower case, singular or plural
     * ("Adapter" finds com.example.adapter or com.example.adapters). "" when there is none.
     */
    public String getBestMatchPackage(Project project, String postfix) {
        PsiPackage rootPackage = JavaPsiFacade.getInstance(project).findPackage("");
        if (rootPackage == null) {
            return "";
        }
        String result = find(rootPackage, postfix.toLowerCase(), GlobalSearchScope.projectScope(project));
        log.info(TAG + " best match package for " + postfix + ": " + result);
        return result;
    }

    private String find(PsiPackage psiPackage, String name, GlobalSearchScope scope) {
        for (PsiPackage subPackage : psiPackage.getSubPackages(scope)) {
            String subName = subPackage.getName();
            if (name.equals(subName) || (name + "s").equals(subName)) {
                return subPackage.getQualifiedName();
            }
            String found = find(subPackage, name, scope);
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }
}
