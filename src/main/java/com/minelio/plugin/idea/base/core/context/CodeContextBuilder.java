/*
 * Builds a CodeContext for the code engine from a ProcessingContext by handing each piece to an
 * injected extractor and putting the results into a FileInfo, a PluginContext and a ProjectInfo.
 * buildContext is the entry point. buildFile fills the FileInfo in a fixed order: the selection
 * step reads the members and local variables already stored on it, and the binding-usage step then
 * updates the finished FileInfo in place. A layout extraction failure is logged and rethrown as
 * CodeInsertionFailedException; errors from the other extractors propagate unchanged.
 */
package com.minelio.plugin.idea.base.core.context;

import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.ClassResource;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.context.model.ProjectInfo;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.minelio.plugin.idea.base.converter.FileNameConverter;
import com.minelio.plugin.idea.base.core.context.extractor.LayoutResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.LocalVariableExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.MemberResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.MethodResourceExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.SelectionContextExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.SuperClassExtractor;
import com.minelio.plugin.idea.base.core.context.extractor.ViewBindingUsageExtractor;
import com.minelio.plugin.idea.base.core.context.util.PackageUtil;
import com.minelio.plugin.idea.base.error.android.CodeInsertionFailedException;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

import java.util.List;

public class CodeContextBuilder {

    private static final String TAG = "CodeContextBuilder";

    /**
     * Filled by Guice field injection, so a working builder must come from the injector; one made
     * with new has only null collaborators.
     */
    @Inject Logger logger;
    @Inject LayoutResourceExtractor layoutExtractor;
    @Inject MethodResourceExtractor methodExtractor;
    @Inject MemberResourceExtractor memberExtractor;
    @Inject LocalVariableExtractor localVariableExtractor;
    @Inject ViewBindingUsageExtractor bindingUsageExtractor;
    @Inject SuperClassExtractor superClassExtractor;
    @Inject SelectionContextExtractor selectionContextExtractor;
    @Inject PackageUtil packageUtil;

    /**
     * The file part is built first, so an exception in any extractor ends the call before the
     * plugin and project parts are built.
     */
    public CodeContext buildContext(ProcessingContext processingContext) {
        logger.info("CodeContextBuilder build context started");
        CodeContext context = new CodeContext();

        context.setFile(buildFile(processingContext));
        context.setPluginContext(buildPluginContext(processingContext));
        context.setProject(buildProjectContext(processingContext));

        logger.info("CodeContextBuilder build context finished");
        return context;
    }

    /**
     * Order matters here: the selection step needs members and local variables already set, and
     * updateLayoutResourceState must run last because it reads and changes the filled FileInfo.
     */
    private FileInfo buildFile(ProcessingContext processingContext) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setLayoutResources(extractLayoutResources(processingContext));
        fileInfo.setMethods(extractMethodResources(processingContext));
        fileInfo.setMembers(extractMembers(processingContext));
        fileInfo.setLocalVariables(extractLocalVariables(processingContext));
        fileInfo.setFileName(extractFileName(processingContext));
        fileInfo.setSuperClasses(extractSuperClasses(processingContext));
        // Available is false when no editor is open, yet the extractors above still receive that
        // null editor.
        fileInfo.setAvailable(processingContext.getEditor() != null);
        // The lists passed here are read back from fileInfo, so they are the same results stored
        // by the member and local-variable steps.
        fileInfo.setSelectionContext(extractSelection(processingContext, fileInfo.getMembers(), fileInfo.getLocalVariables()));
        updateLayoutResourceState(fileInfo, processingContext);

        return fileInfo;
    }

    private SelectionContext extractSelection(ProcessingContext processingContext, List<ClassMember> members, List<LocalVariable> localVars) {
        return selectionContextExtractor.extractSelection(processingContext.getPsiClazz(), processingContext.getEditor(), processingContext.getProject(), members, localVars);
    }

    private List<ClassResource> extractSuperClasses(ProcessingContext processingContext) {
        return superClassExtractor.extractSuperclasses(processingContext.getPsiClazz());
    }

    private List<LocalVariable> extractLocalVariables(ProcessingContext processingContext) {
        return localVariableExtractor
                .extractLocalVariables(processingContext.getProject(), processingContext.getEditor(), processingContext.getSelectedFile());
    }

    /**
     * The ButterKnife method bindings are extracted again, separately from the plain method list
     * set by extractMethodResources, and the binding-usage extractor updates fileInfo with them in
     * place.
     */
    private void updateLayoutResourceState(FileInfo fileInfo, ProcessingContext processingContext) {
        List<MethodResource> methodResources = methodExtractor.extractButterKnifeMethodBindings(processingContext.getPsiClazz());
        bindingUsageExtractor.updateBindingInfo(fileInfo, methodResources, processingContext.getPsiClazz());
    }

    /**
     * Only the root package is set; it comes from PackageUtil using the project and the module
     * root manager.
     */
    private ProjectInfo buildProjectContext(ProcessingContext processingContext) {
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setRootPackage(packageUtil.getPackageName(processingContext.getProject(), processingContext.getModuleRootManager()));
        return projectInfo;
    }

    /**
     * With no selected file the name is an empty string; otherwise the virtual file name goes
     * through FileNameConverter.
     */
    private String extractFileName(ProcessingContext processingContext) {
        if (processingContext.getSelectedFile() == null) {
            return "";
        }
        return FileNameConverter.extractFromString(processingContext.getSelectedFile().getName());
    }

    private List<ClassMember> extractMembers(ProcessingContext processingContext) {
        return memberExtractor.extractMembers(processingContext.getEditor(), processingContext.getProject(), processingContext.getPsiClazz());
    }

    /**
     * Carries over project, editor, selected file, class and PSI file; the module root manager is
     * not part of the plugin context.
     */
    private PluginContext buildPluginContext(ProcessingContext processingContext) {
        return new DefaultPluginContext(processingContext.getProject(), processingContext.getEditor(), processingContext.getSelectedFile(), processingContext.getPsiClazz(), processingContext.getSelectedPsiFile());
    }

    /**
     * Any exception, checked or unchecked, is logged and wrapped, so a successful return always
     * holds the extractor's result and never the initial null.
     */
    private List<LayoutResource> extractLayoutResources(ProcessingContext processingContext) {
        List<LayoutResource> layoutResourceList = null;
        try {
            layoutResourceList = layoutExtractor.extractResourceObjectsFromStream(processingContext.getProject(), processingContext.getEditor(),
                    processingContext.getSelectedFile());
        } catch (Exception e) {
            logger.error("error extracting resource data", e);
            throw new CodeInsertionFailedException(e);
        }
        return layoutResourceList;
    }

    private List<MethodResource> extractMethodResources(ProcessingContext processingContext) {
        return methodExtractor.extractMethods(processingContext.getPsiClazz());
    }
}
