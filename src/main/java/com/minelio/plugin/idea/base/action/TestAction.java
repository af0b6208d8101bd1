package com.minelio.plugin.idea.base.action;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.UserFlowController;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/**
 * Account: starts the user flow (profile when logged in, else welcome).
 */
public class TestAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent e) {
        AppModule.getInstance(UserFlowController.class).startFlow();
    }
}
