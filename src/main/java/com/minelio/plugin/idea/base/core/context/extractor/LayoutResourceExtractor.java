/*
 * Collects the view ids declared in an Android layout for the file open in the editor. For a
 * layout XML file the ids are read from that file. For a Java file, the layout referenced at the
 * caret is resolved first and then read the same way. A path that cannot produce a layout returns
 * a new empty list instead of null, so callers can iterate the result directly.
 */
package com.minelio.plugin.idea.base.core.context.extractor;

import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.minelio.plugin.idea.base.core.context.util.LayoutUtils;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiUtilBase;

import java.util.ArrayList;
import java.util.List;

import jersey.repackaged.com.google.common.collect.Lists;

public class LayoutResourceExtractor extends BaseResourceExtractor {

    private final static String TAG = "LayoutResourceExtractor";

    @Inject
    Logger log;

    @Inject
    FileUtil fileUtil;


    /**
     * Returns an empty list when the editor or file is missing, when no PSI file is attached to
     * the editor, or when the file is neither a layout nor a Java file.
     */
    public List<LayoutResource> extractResourceObjectsFromStream(Project project, Editor editor, VirtualFile selectedFile) throws Exception{
        if (editor != null && selectedFile != null) {

            // Intellij java related API entrypoint
            final PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);
            if (file == null) {
                log.warn("LayoutResourceExtractor PsiFile is null!! - Can not extract possible resources");
            } else {


                if(fileUtil.isLayoutFile(selectedFile)) {
                    log.info("LayoutResourceExtractor extract layout from xml.");

                    return extractLayoutResourcesFromLayoutFile(file);
                } else if(fileUtil.isJavaFile(selectedFile)) {
                    log.info("LayoutResourceExtractor extract layout from java referenced layout - if possible.");
                    // The caret position decides which layout is used; if nothing at the caret
                    // references a layout, the result is empty.
                    PsiFile layout = LayoutUtils.getLayoutFileFromCaret(editor, file);
                    if(layout != null) {
                        log.info("LayoutResourceExtractor extract layout from java references layout!");
                        return extractLayoutResourcesFromLayoutFile(layout);
                    } else {
                        log.info("LayoutResourceExtractor no layout file. Can not extract layout info.");
                    }

                }

                return Lists.newArrayList();
            }
        } else {
            log.warn("LayoutResourceExtractor No editor available - can not extract resoures");
        }
        return Lists.newArrayList();
    }

    /**
     * Passes the layout file and a new empty list to the utility, and returns whatever list the
     * utility returns.
     */
    private List<LayoutResource> extractLayoutResourcesFromLayoutFile(PsiFile psiFile) {
        return LayoutUtils.getIDsFromLayout(psiFile, new ArrayList<>());

    }

}
