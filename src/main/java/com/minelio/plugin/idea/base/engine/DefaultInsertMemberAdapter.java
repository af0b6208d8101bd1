/*
 * Inserts member text into the context's class through TemplateWriter. It goes ahead of the
 * class's first field, or ahead of its first method when there are no fields, or just before the
 * closing brace when the class has neither.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertMemberAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.TemplateWriter;
import com.google.inject.Inject;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.source.tree.JavaElementType;
import com.intellij.psi.tree.TokenSet;

public class DefaultInsertMemberAdapter implements InsertMemberAdapter {

    private static final String TAG = DefaultInsertMemberAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    TemplateWriter templateWriter;

    @Override
    public AdapterResult insertMember(String content, PluginContext pluginContext) {
        log.info(TAG + " start insertion: " + content);    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        PsiClass targetClass = context.getPsiClass();
        if (targetClass == null) {
            return AdapterResult.createFailureResult();
        }
        // findChildByType only looks at the class node's direct children, so fields and methods of
        // nested classes are not considered.
        ASTNode existingClassFilds = targetClass.getNode().findChildByType(TokenSet.create(JavaElementType.FIELD));
        ASTNode existingClassMethods = targetClass.getNode().findChildByType(TokenSet.create(JavaElementType.METHOD));
        // Each branch below overwrites this starting value. The method lookup above is only used
        // when no field exists.
        int templateOffset = 0;
        if (existingClassFilds != null) {
            templateOffset = existingClassFilds.getStartOffset();
        } else if (existingClassMethods != null) {
            templateOffset = existingClassMethods.getStartOffset();
        } else {
            // End offset minus one is the closing brace. For example, a class spanning 10 to 60
            // gives 59, so the text lands inside the body.
            templateOffset = targetClass.getTextRange().getEndOffset() - 1;
        }
        templateWriter.writeTemplate(content, templateOffset, context);
        log.info(TAG + " finished insertion");    //$NON-NLS-1$
        return AdapterResult.createSuccessResult();
    }
}
