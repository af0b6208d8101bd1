package com.minelio.plugin.idea.base.core.context.util;

import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.StandardFileSystems;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File checks and file creation for the code context and for new classes. Paths are plain local
 * file system paths.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    @Inject
    Logger log;

    public boolean isJavaFile(VirtualFile file) {
        return file != null && "java".equalsIgnoreCase(file.getExtension());
    }

    /**
     * An XML file inside a layout folder (layout, layout-land, ...) of the resources.
     */
    public boolean isLayoutFile(VirtualFile file) {
        if (file == null || !"xml".equalsIgnoreCase(file.getExtension()) || file.getParent() == null) {
            return false;
        }
        return file.getParent().getName().startsWith("layout");
    }

    public boolean doesFileExist(Project project, String fileName, String folderPath) throws IOException {
        return new File(folderPath, fileName).isFile();
    }

    /**
     * Creates the folder and an empty file when they are missing and returns the file.
     */
    public VirtualFile createOrFindFile(Project project, String fileName, String folderPath) throws IOException {
        File file = new File(folderPath, fileName);
        Files.createDirectories(file.getParentFile().toPath());
        if (!file.exists()) {
            Files.createFile(file.toPath());
        }
        VirtualFile virtualFile = StandardFileSystems.local().refreshAndFindFileByPath(file.getAbsolutePath());
        if (virtualFile == null) {
            throw new IOException("file not found after creation: " + file);
        }
        log.info(TAG + " file ready: " + file);
        return virtualFile;
    }

    public void setFileContent(Project project, VirtualFile file, String content) throws IOException {
        Files.write(new File(file.getPath()).toPath(), content.getBytes(StandardCharsets.UTF_8));
        file.refresh(false, false);
    }
}
