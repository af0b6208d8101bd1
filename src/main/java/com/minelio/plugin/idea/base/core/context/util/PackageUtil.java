package com.minelio.plugin.idea.base.core.context.util;

import com.minelio.plugin.idea.base.converter.FileNameConverter;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Package and source-root information of the module the user works in.
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";

    private static final Pattern MANIFEST_PACKAGE = Pattern.compile("<manifest[^>]*\\spackage\\s*=\\s*\"([^\"]+)\"");

    @Inject
    Logger log;

    /**
     * The module's root package: the package of an AndroidManifest.xml next to a source root
     * (src/main/java next to src/main/AndroidManifest.xml), else the package a source root opens
     * into (folders with a single sub folder and no files, e.g. com/example/app). "" when nothing
     * is found.
     */
    public String getPackageName(Project project, ModuleRootManager moduleRootManager) {
        if (moduleRootManager == null) {
            return "";
        }
        for (VirtualFile sourceRoot : moduleRootManager.getSourceRoots()) {
            VirtualFile manifest = sourceRoot.getParent() == null ? null : sourceRoot.getParent().findChild("AndroidManifest.xml");
            if (manifest != null) {
                try {
                    Matcher matcher = MANIFEST_PACKAGE.matcher(new String(manifest.contentsToByteArray(), StandardCharsets.UTF_8));
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                } catch (Exception e) {
                    log.warn(TAG + " can not read manifest " + manifest.getPath(), e);
                }
            }
        }
        for (VirtualFile sourceRoot : moduleRootManager.getSourceRoots()) {
            StringBuilder packageName = new StringBuilder();
            VirtualFile dir = sourceRoot;
            while (dir.getChildren().length == 1 && dir.getChildren()[0].isDirectory()) {
                dir = dir.getChildren()[0];
                if (packageName.length() > 0) {
                    packageName.append('.');
                }
                packageName.append(dir.getName());
            }
            if (packageName.length() > 0) {
                return packageName.toString();
            }
        }
        return "";
    }

    /**
     * Paths of the module's source roots, for the user to pick where a new class goes.
     */
    public List<String> getSourceRoots(Project project, ModuleRootManager moduleRootManager) {
        List<String> sourceRoots = new ArrayList<>();
        if (moduleRootManager == null) {
            return sourceRoots;
        }
        for (VirtualFile sourceRoot : moduleRootManager.getSourceRoots()) {
            sourceRoots.add(sourceRoot.getPath());
        }
        return sourceRoots;
    }

    /**
     * A class name from a file name and a postfix: "item_user.xml" and "Adapter" give
     * "ItemUserAdapter", "MainActivity.java" and "Fragment" give "MainActivityFragment".
     */
    public String getFileName(String selectedFileName, String postfix) {
        String baseName = FileNameConverter.extractFromString(selectedFileName);
        StringBuilder className = new StringBuilder();
        for (String part : baseName.split("[_\\-]")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return className + (postfix == null ? "" : postfix);
    }
}
