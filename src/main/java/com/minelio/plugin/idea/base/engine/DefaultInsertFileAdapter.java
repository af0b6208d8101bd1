/*
 * Creates or finds a file by name under a path and writes the given content into it through
 * FileUtil. It then resolves the file as a PsiFile and formats it with CodeFormatWriter against
 * the file's first class. Each stage has its own failure result: an IOException while creating or
 * writing, a file that PsiManager cannot map to PSI, or any Throwable while finding the class or
 * formatting. Both injected fields must be set before createFile runs, which AdapterModule's
 * instance binding provides.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.CreateFileWithContentAdapter;
import com.minelio.plugin.idea.base.core.context.CodeFormatWriter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.io.IOException;

public class DefaultInsertFileAdapter implements CreateFileWithContentAdapter {

    private static final String TAG = DefaultInsertFileAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    FileUtil fileUtil;

    @Override
    public AdapterResult createFile(String path, String filename,
                                    String content, PluginContext pluginContext) {
        log.info(TAG + " create new file: " + filename + " - " + path);
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        VirtualFile fileByIoFile;
        try {
            // FileUtil takes the filename before the path, the reverse of this method's own
            // parameter order.
            fileByIoFile = fileUtil.createOrFindFile(context.getProject(), filename,
                    path);
            fileUtil.setFileContent(context.getProject(), fileByIoFile, content);

        } catch (IOException e) {
            log.error(TAG + " file creation failed! ", e);
            return AdapterResult.createFailureResult();
        }
        PsiFile psiFile = PsiManager.getInstance(context.getProject()).findFile(fileByIoFile);
        if (psiFile == null) {
            log.warn(TAG + " created file can not be opened as PsiFile!");
            return AdapterResult.createFailureResult();
        }
        try {
            // Finding the file's class and formatting are the last steps, and any Throwable from
            // them becomes a failure. By then the file already exists with its content.
            PsiClass targetClass = getTargetClass(context.getEditor(), psiFile, context.getProject(), filename);
            new CodeFormatWriter(psiFile, targetClass, "Format Code", true).execute();
        } catch (Throwable throwable) {
            log.warn(TAG + " error formatting code ", throwable);
            return AdapterResult.createFailureResult();
        }
        log.info(TAG + " finished file creation");
        return AdapterResult.createSuccessResult();
    }

    /**
     * Casts the file to PsiClassOwner and returns its first declared class, without consulting the
     * editor, project or filename. A file that is not a class owner throws ClassCastException, and
     * a file with no classes throws ArrayIndexOutOfBoundsException. createFile's Throwable handler
     * turns both into failure results.
     */
    protected PsiClass getTargetClass(Editor editor, PsiFile file,
                                      Project project, String filename) {
        PsiClassOwner owner = (PsiClassOwner) file;
        PsiClass[] classes = owner.getClasses();
        return classes[0];
    }

}
