/*
 * Menu action that opens the first-steps help dialog. It reads the project from the event data,
 * asks the window manager for a parent window for that project, and hands the window to the helper
 * that calls FirstStepsDialog.showDialog().
 */
package com.minelio.plugin.idea.base.action.help;

import com.minelio.plugin.idea.base.ui.dialog.help.FirstStepsDialog;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;

import java.awt.Window;

public class FirstStepsAction extends AnAction {

    @Override
    public void actionPerformed(AnActionEvent e) {
        // getData returns null when the event carries no project; here the project only feeds the
        // parent window lookup.
        final Project project = e.getData(CommonDataKeys.PROJECT);
        final Window window = WindowManager.getInstance().suggestParentWindow(project);
        showFirstStepsDialog(window);
    }

    /**
     * No parent window is passed on.
     */
    private static void showFirstStepsDialog(Window window) {
        FirstStepsDialog.showDialog();
    }

}
