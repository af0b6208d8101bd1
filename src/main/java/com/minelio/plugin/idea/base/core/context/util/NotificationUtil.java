/*
 * Posts balloon notifications on the IDE's notification bus. Each of the three public methods
 * picks a severity, and all of them share one private helper that builds the notification.
 */
package com.minelio.plugin.idea.base.core.context.util;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.project.Project;

/**
 * Shows balloon notifications of the plug-in's group in the given project (which may be null).
 */
public class NotificationUtil {

    /**
     * The group id and the title hold the same text, so every balloon is headed by its group id.
     */
    private static final String GROUP_ID = "DorraRel";
    private static final String TITLE = "DorraRel";

    public static void showInfoNotification(Project project, String text) {
        show(project, text, NotificationType.INFORMATION);
    }

    public static void showWarningNotification(Project project, String text) {
        show(project, text, NotificationType.WARNING);
    }

    public static void showErrorNotification(Project project, String text) {
        show(project, text, NotificationType.ERROR);
    }

    private static void show(Project project, String text, NotificationType type) {
        // With a null project, the bus posts the notification at application level.
        Notifications.Bus.notify(new Notification(GROUP_ID, TITLE, text, type), project);
    }
}
