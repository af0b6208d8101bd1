// Stand-in for the IDE's ModuleRootManager: the source roots of the host's one module (the project folder).
package com.intellij.openapi.roots;

import com.intellij.launcher.Host;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {

    private static final ModuleRootManager INSTANCE = new ModuleRootManager();

    public static ModuleRootManager getInstance(Module module) {
        return INSTANCE;
    }

    /** The project's source root (src/main/java, src or app/src/main/java). */
    public VirtualFile[] getSourceRoots() {
        return Host.sourceRoots().toArray(new VirtualFile[0]);
    }
}
