/*
 * Deletes the PSI element carried by the selected-object wrapper. The removal runs inside a
 * SimpleWriter tied to the context's class, and a failure result comes back only when there is no
 * selection or no element.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.context.model.SelectedObjectWrapper;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.DeleteElementAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.SimpleWriter;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiElement;

public class DefaultDeleteElementAdapter implements DeleteElementAdapter {
    private static final String TAG = DefaultDeleteElementAdapter.class.getSimpleName();

    @Inject
    Logger log;

    @Override
    public AdapterResult delete(PluginContext pluginContext, final SelectedObjectWrapper selectedObjectWrapper) {
        log.info("DefaultDeleteElementAdapter start code deletion!");
        // The wrapper's payload must be a DefaultSelectedObject and the context a
        // DefaultPluginContext. Any other type throws ClassCastException instead of producing a
        // failure result.
        DefaultSelectedObject selectedObject = (DefaultSelectedObject) selectedObjectWrapper.getSelectedObject();
        if(selectedObject == null){
            return AdapterResult.createFailureResult();
        }
        final PsiElement selectedElement = selectedObject.getSelectedElement();
        if(selectedElement == null){
            return AdapterResult.createFailureResult();
        }
        final DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        // The delete happens in SimpleWriter's run callback under the label "Remove selected
        // variable". Success is returned once execute returns, since this method receives no
        // outcome from the write itself.
        new SimpleWriter(context.getPsiClass(), "Remove selected variable") {
            @Override
            protected void run() throws Throwable {
                selectedElement.delete();
            }
        }.execute();
        log.info("DefaultDeleteElementAdapter finished code deletion!");
        return AdapterResult.createSuccessResult();
    }
}
