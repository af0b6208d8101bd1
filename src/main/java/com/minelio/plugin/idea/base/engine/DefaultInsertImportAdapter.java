/*
 * Inserts import text into the file that holds the context's class, writing it through
 * TemplateWriter. It goes up to the topmost enclosing class, looks up that file's import list and
 * places the text at the start of the first import statement. When there is no import, the offset
 * is the class's start offset within its parent minus one, and a class at offset zero fails.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertImportAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.TemplateWriter;
import com.google.inject.Inject;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.source.tree.JavaElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;

public class DefaultInsertImportAdapter implements InsertImportAdapter {

    private static final String TAG = DefaultInsertImportAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    TemplateWriter templateWriter;

    @Override
    public AdapterResult insertImport(String content, PluginContext pluginContext) {
        log.info(TAG + " start insertion: " + content);    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        PsiClass targetClass = context.getPsiClass();
        if (targetClass == null) {
            log.info(TAG + " error - PsiClass is null");
            return AdapterResult.createFailureResult();
        }
        PsiClass topmostParentJavaClass = findTargetClass(targetClass);      //gets the topmost parent
        // Imports are children of the file's import list, not of the class node.
        ASTNode importList = topmostParentJavaClass.getContainingFile().getNode().findChildByType(JavaElementType.IMPORT_LIST);
        ASTNode firstImportStatement = importList == null ? null : importList.findChildByType(TokenSet.create(JavaElementType.IMPORT_STATEMENT));
        int templateOffset;
        // Imports are inserted before the first import statement of the file. Without one, the
        // text goes one character before the class's start within its parent.
        if (firstImportStatement == null) {
            // For a top-level class the parent is the file, so this relative offset is also
            // absolute. Example: a class starting at 40 gives 39, while a class at 0 gives -1 and
            // fails.
            int index = topmostParentJavaClass.getStartOffsetInParent() - 1;
            if (index < 0) {
                return AdapterResult.createFailureResult();
            }
            templateOffset = index;
        } else {
            // An AST node's start offset is absolute within the file, so it goes to the writer
            // unchanged.
            templateOffset = firstImportStatement.getStartOffset();
        }
        templateWriter.writeTemplate(content, templateOffset, context);
        log.info(TAG + " finished insertion: " + content);
        return AdapterResult.createSuccessResult();
    }

    /**
     * getTopmostParentOfType searches the ancestors of the given class, not the class itself, for
     * the outermost PsiClass. It returns null when there is none, and for a top-level class the
     * given class is then used.
     */
    private PsiClass findTargetClass(PsiClass targetClass) {
        PsiClass topmostParentJavaClass = PsiTreeUtil.getTopmostParentOfType(targetClass, PsiClass.class);
        if (topmostParentJavaClass == null) {
            return targetClass;
        }
        return topmostParentJavaClass;
    }
}
