// Stand-in for the IDE's FileTypeManager: the file types the core registered, looked up by extension.
package com.intellij.openapi.fileTypes;

public class FileTypeManager {

    private static final FileTypeManager INSTANCE = new FileTypeManager();

    public static FileTypeManager getInstance() {
        return INSTANCE;
    }

    public FileType getFileTypeByExtension(String extension) {
        return FileTypeRegistry.getInstance().getFileTypeByFileName("a." + extension);
    }
}
