// Stand-in for the IDE's ModuleRootManager: the roots of the host's one module, i.e. of the project folder.
package com.intellij.openapi.roots;

import com.intellij.launcher.Host;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {

    private final Module module;

    private ModuleRootManager(Module module) {
        this.module = module;
    }

    public static ModuleRootManager getInstance(Module module) {
        return new ModuleRootManager(module);
    }

    public Module getModule() {
        return module;
    }

    /** The project's source root (src/main/java, src or app/src/main/java). */
    public VirtualFile[] getSourceRoots() {
        return Host.sourceRoots().toArray(new VirtualFile[0]);
    }

    /** The project folder. */
    public VirtualFile[] getContentRoots() {
        VirtualFile baseDir = Host.project().getBaseDir();
        return baseDir == null ? new VirtualFile[0] : new VirtualFile[] {baseDir};
    }
}
