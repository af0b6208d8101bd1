/*
 * Opens the community dialogs for adding a snippet, editing a snippet and sending feedback. Each
 * flow creates a fresh dialog and registers a continue action that closes it and then shows an
 * info notification in the given project. Only then is the dialog shown. The notification appears
 * only if that continue action runs; the project is used for nothing else.
 */
package com.minelio.plugin.idea.base.controller;

import com.minelio.plugin.idea.base.core.context.util.NotificationUtil;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.dialog.community.AddSnippetDialog;
import com.minelio.plugin.idea.base.ui.dialog.community.EditSnippetDialog;
import com.minelio.plugin.idea.base.ui.dialog.help.FeedbackDialog;
import com.intellij.openapi.project.Project;

public class CommunityController {

    public void addSnippet(final Project project) {
        // Delegates to a private helper that follows the same create, register, show pattern as
        // editSnippet.
        showAddSnippetDialog(project);
    }

    private void showAddSnippetDialog(final Project project) {
        final AddSnippetDialog dialog = AddSnippetDialog.create();
        // Registered before show() so the action is in place once the dialog is open; the dialog
        // is closed before the notification appears.
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                NotificationUtil.showInfoNotification(project, "Thanks! You just made the Android dev world a better place! Your request will be processed asap.");
            }
        });
        dialog.show();
    }

    public void editSnippet(final Project project) {
        final EditSnippetDialog dialog = EditSnippetDialog.create();
        // Same close-then-notify order as the add flow, with the same thank-you message.
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                NotificationUtil.showInfoNotification(project, "Thanks! You just made the Android dev world a better place! Your request will be processed asap.");
            }
        });
        dialog.show();
    }

    public void sendFeedback(final Project project) {
        final FeedbackDialog dialog = FeedbackDialog.create();
        // Same pattern as the snippet flows, with a shorter success message.
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                NotificationUtil.showInfoNotification(project, "Success! Thanks for your feedback.");
            }
        });
        dialog.show();
    }
}
