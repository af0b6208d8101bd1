/*
 * Inserts a line of content into a named method of the context's class, directly after the first
 * statement whose leading call expression has the given text. Only the first method of that name
 * declared in the class is examined. Insertion is skipped when ClassMethodUtil reports that the
 * content is already present. A missing method or anchor call writes nothing yet still returns
 * success; only a null class fails.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertInMethodAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.TemplateWriter;
import com.minelio.plugin.idea.base.core.context.util.ClassMethodUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiStatement;

public class DefaultInsertInMethodAdapter implements InsertInMethodAdapter {

    private static final String TAG = DefaultInsertInMethodAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    TemplateWriter templateWriter;

    @Override
    public AdapterResult insertInMethod(String content, String targetMethod,
                                        String methodExpressionNameToInsert, boolean checkForDuplicate,
                                        PluginContext pluginContext) {
        log.info(TAG + " start in-method insertion: " + content);    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        PsiClass targetClass = context.getPsiClass();
        if (targetClass == null) {
            return AdapterResult.createFailureResult();
        }
        // Passing false leaves out inherited methods. With overloads, only the first method
        // returned is searched.
        PsiMethod[] methods = targetClass.findMethodsByName(targetMethod, false);
        PsiMethod target = methods.length > 0 ? methods[0] : null;
        if (target != null) {
            if (!ClassMethodUtil.containsMethodSpecificLine(target, content)) {
                for (PsiStatement statement : target.getBody().getStatements()) {
                    // Only statements whose first child is a call match, such as an expression
                    // statement like init(); a call that is assigned to a variable or nested
                    // inside another expression does not.
                    if (statement.getFirstChild() instanceof PsiMethodCallExpression) {
                        PsiMethodCallExpression methodCallExpression = (PsiMethodCallExpression) statement.getFirstChild();
                        PsiReferenceExpression reference = methodCallExpression.getMethodExpression();
                        // The reference text includes any qualifier, so this.init does not equal
                        // init.
                        if (reference.getText().equals(methodExpressionNameToInsert)) {
                            // Start offset plus text length is the position just after the
                            // statement, semicolon included. For example, a statement at 120 with
                            // length 8 gives 128. The break limits insertion to the first match.
                            int index = statement.getNode().getStartOffset() + statement.getNode().getTextLength();
                            templateWriter.writeTemplate(content, index, context);
                            break;
                        }
                    }
                }
            } else {
                log.info(TAG + "method already exists in target method. Skip insertion of method...");    //$NON-NLS-1$
            }
        }
        log.info(TAG + "finished in-method insertion");
        return AdapterResult.createSuccessResult();
    }
}
