// Stand-in for the IDE's ModuleUtil: the host's project has one module, which holds every file.
package com.intellij.openapi.module;

import com.intellij.launcher.Host;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

public class ModuleUtil {

    public static Module findModuleForFile(VirtualFile file, Project project) {
        return Host.module();
    }

    public static Module findModuleForPsiElement(PsiElement element) {
        return Host.module();
    }
}
