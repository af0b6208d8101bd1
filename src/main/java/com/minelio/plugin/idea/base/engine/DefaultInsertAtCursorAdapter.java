/*
 * Writes a code block from a CodeBlockBuilder at the editor caret's current offset through the
 * injected TemplateWriter, once it has checked that the context has a target class.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.command.processor.CodeBlockBuilder;
import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.InsertAtCursorAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.TemplateWriter;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiClass;

public class DefaultInsertAtCursorAdapter implements InsertAtCursorAdapter {

    private static final String TAG = DefaultInsertAtCursorAdapter.class.getSimpleName();

    @Inject
    Logger log;
    @Inject
    TemplateWriter templateWriter;

    @Override
    public AdapterResult insert(CodeBlockBuilder builder, PluginContext pluginContext) {
        log.info("DefaultInsertAtCursorAdapter" + "start insertion");    //$NON-NLS-1$
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        PsiClass targetClass = context.getPsiClass();
        // The class is not used for the write itself. A null class only serves as the sign that
        // there is nothing to edit, and it fails early.
        if (targetClass == null) {
            return AdapterResult.createFailureResult();
        }
        // The caret offset is read at call time, so the text lands wherever the caret is when this
        // runs. A null editor from the context throws here.
        templateWriter.writeTemplate(builder, context.getEditor().getCaretModel().getOffset(), context);
        log.info("DefaultInsertAtCursorAdapter" + "finished insertion");    //$NON-NLS-1$
        return AdapterResult.createSuccessResult();
    }
}
