/*
 * Reformats the file the user is working on through CodeFormatWriter. It takes the context's
 * selected PsiFile first and otherwise resolves the selected virtual file through PsiManager.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.FormatCodeAdapter;
import com.minelio.plugin.idea.base.core.context.CodeFormatWriter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

public class DefaultFormatCodeAdapter implements FormatCodeAdapter {

    private static final String TAG = DefaultFormatCodeAdapter.class.getSimpleName();

    @Inject
    Logger log;

    @Override
    public AdapterResult format(PluginContext pluginContext) {
        log.info("DefaultFormatCodeAdapter start code format");
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        try {
            PsiFile selectedPsiFile = context.getSelectedPsiFile();
            if(selectedPsiFile == null) {
                selectedPsiFile = PsiManager.getInstance(context.getProject()).findFile(context.getSelectedFile());
            }
            // A file that still can't be found only logs a warning and falls through to a success
            // result. Only a Throwable from the lookup or the formatting produces a failure.
            if(selectedPsiFile == null){
                log.warn("DefaultFormatCodeAdapter PSI FILE is null! cant format code");
            }else {
                // The last flag is false here, whereas DefaultInsertFileAdapter passes true after
                // creating a new file.
                new CodeFormatWriter(selectedPsiFile, context.getPsiClass(), "Format code", false).execute();
            }
        } catch (Throwable throwable) {
            log.warn("DefaultFormatCodeAdapter error formatting code ", throwable);
            return AdapterResult.createFailureResult();
        }
        log.info("DefaultFormatCodeAdapter finished code format");
        return AdapterResult.createSuccessResult();
    }
}
