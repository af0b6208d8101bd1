// Stand-in for the IDE's ModuleUtil: the host's project has one module, which holds every file.
package com.intellij.openapi.module;

import com.intellij.launcher.Host;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleUtil {

    public static Module findModuleForFile(VirtualFile file, Project project) {
        return Host.module();
    }
}
