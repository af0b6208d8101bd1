package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertMethodAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.TemplateWriter;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

/**
 * Inserts a method at the end of the context class, unless the class already declares a method
 * with the same signature.
 */
public class DefaultInsertMethodAdapter implements InsertMethodAdapter {

    private static final String TAG = DefaultInsertMethodAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    TemplateWriter templateWriter;

    @Override
    public AdapterResult insertMethod(String code, PluginContext pluginContext) {
        log.info(TAG + " start insertion: " + code);    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        PsiClass targetClass = context.getPsiClass();
        if (targetClass == null || targetClass.getRBrace() == null) {
            return AdapterResult.createFailureResult();
        }
        PsiMethod method = JavaPsiFacade.getElementFactory(context.getProject()).createMethodFromText(code.trim(), targetClass);
        if (targetClass.findMethodBySignature(method, false) != null) {
            log.info(TAG + " method already exists. Skip insertion of method " + method.getName());    //$NON-NLS-1$
            return AdapterResult.createSuccessResult();
        }
        // Just before the closing brace, so the method becomes the last member of the class.
        templateWriter.writeTemplate(code, targetClass.getRBrace().getTextOffset(), context);
        log.info(TAG + " finished insertion");    //$NON-NLS-1$
        return AdapterResult.createSuccessResult();
    }
}
