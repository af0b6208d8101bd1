package com.minelio.plugin.idea.base.core.context.util;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * Finds the module of the file an action runs on.
 */
public class ModuleUtils {

    /**
     * The root manager of the module holding the event's file, or null when there is no file or
     * the file belongs to no module.
     */
    public static ModuleRootManager getModuleManager(Project project, AnActionEvent event) {
        VirtualFile file = event.getData(CommonDataKeys.VIRTUAL_FILE);
        if (file == null) {
            return null;
        }
        Module module = ModuleUtil.findModuleForFile(file, project);
        if (module == null) {
            return null;
        }
        return ModuleRootManager.getInstance(module);
    }
}
