/*
 * Menu action that hands the event's project to the injected controller so a snippet can be
 * edited.
 */
package com.minelio.plugin.idea.base.action;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.CommunityController;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;

public class EditSnippetAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent e) {
        // The controller comes from the plug-in's single injector, which is built on first use.
        AppModule.getInstance(CommunityController.class).editSnippet(e.getData(CommonDataKeys.PROJECT));
    }
}
