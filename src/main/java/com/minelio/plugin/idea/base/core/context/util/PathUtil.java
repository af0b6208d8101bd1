package com.minelio.plugin.idea.base.core.context.util;

/**
 * Folder paths for new classes.
 */
public class PathUtil {

    /**
     * The folder of a package below a source root: "/p/src" and "com.example.ui" give
     * "/p/src/com/example/ui". An empty package gives the source root itself.
     */
    public String getFolderPath(String sourcePath, String targetPackage) {
        if (targetPackage == null || targetPackage.isEmpty()) {
            return sourcePath;
        }
        return sourcePath + "/" + targetPackage.replace('.', '/');
    }
}
