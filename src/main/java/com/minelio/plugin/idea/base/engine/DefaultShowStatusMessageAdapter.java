/*
 * Turns a status message from the code engine into a notification in the IDE project held by the
 * plug-in context. The flag picks an error or an information notification, the message is logged
 * first, and the engine is always told the adapter succeeded.
 */
package com.minelio.plugin.idea.base.engine;

import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.ShowStatusMessageAdapter;
import com.minelio.plugin.idea.base.core.context.DefaultPluginContext;
import com.minelio.plugin.idea.base.core.context.util.NotificationUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

/**
 * Shows an engine status message as a notification of the context's project: an error
 * notification for error status, an information otherwise.
 */
public class DefaultShowStatusMessageAdapter implements ShowStatusMessageAdapter {

    private static final String TAG = DefaultShowStatusMessageAdapter.class.getSimpleName();

    @Inject
    Logger log;

    @Override
    public AdapterResult show(String message, boolean isErrorStatus, PluginContext pluginContext) {
        log.info(TAG + " show status message: " + message);
        // The cast assumes the engine hands back the plug-in's own context type, so any other
        // PluginContext stops here with a ClassCastException.
        DefaultPluginContext context = (DefaultPluginContext) pluginContext;
        if (isErrorStatus) {
            NotificationUtil.showErrorNotification(context.getProject(), message);
        } else {
            NotificationUtil.showInfoNotification(context.getProject(), message);
        }
        return AdapterResult.createSuccessResult();
    }
}
