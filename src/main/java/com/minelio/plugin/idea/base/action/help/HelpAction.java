/*
 * Sends the feedback action to the controller's sendFeedback, passing along the event's project.
 */
package com.minelio.plugin.idea.base.action.help;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.CommunityController;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;

/**
 * Feedback & Support.
 */
public class HelpAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent e) {
        // The project is passed even when null, and getInstance builds the injector on its first
        // call.
        AppModule.getInstance(CommunityController.class).sendFeedback(e.getData(CommonDataKeys.PROJECT));
    }
}
