// Stand-in for the IDE's Notifications: Bus.notify prints the notification to standard output
// (`[NOTIFICATION <type>] title: content`), shows it for a few seconds in a small window at the
// bottom right of the active window (when there is a screen), and keeps it in a list that
// Bus.getShown() returns, for tests.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public interface Notifications {

    class Bus {

        private static final int SHOW_MILLIS = 5000;
        private static final List<Notification> shown = new ArrayList<>();

        /**
         * The project is ignored here, while the IDE's Bus.notify posts to that project's message
         * bus when a project is given.
         */
        public static void notify(Notification notification, Project project) {
            System.out.println("[NOTIFICATION " + notification.getType() + "] " + notification.getTitle()
                    + ": " + notification.getContent());
            synchronized (shown) {
                shown.add(notification);
            }
            if (!GraphicsEnvironment.isHeadless()) {
                SwingUtilities.invokeLater(() -> showBalloon(notification));
            }
        }

        /** Every notification shown so far, oldest first. */
        public static List<Notification> getShown() {
            synchronized (shown) {
                return new ArrayList<>(shown);
            }
        }

        private static void showBalloon(Notification notification) {
            Window owner = (Window) UIUtil.findUltimateParent(
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
            JWindow balloon = new JWindow(owner);
            balloon.setFocusableWindowState(false);
            JPanel panel = new JPanel(new BorderLayout(4, 4));
            panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                    BorderFactory.createEmptyBorder(8, 12, 8, 12)));
            panel.setBackground(notification.getType() == NotificationType.ERROR ? new Color(255, 220, 220)
                    : notification.getType() == NotificationType.WARNING ? new Color(255, 245, 200)
                    : new Color(230, 240, 255));
            panel.add(new JLabel("<html><b>" + notification.getTitle() + "</b></html>"), BorderLayout.NORTH);
            panel.add(new JLabel("<html><div style=\"width:280px\">" + notification.getContent() + "</div></html>"),
                    BorderLayout.CENTER);
            balloon.setContentPane(panel);
            balloon.pack();
            Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
                    : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            balloon.setLocation(area.x + area.width - balloon.getWidth() - 20,
                    area.y + area.height - balloon.getHeight() - 20);
            balloon.setVisible(true);
            Timer timer = new Timer(SHOW_MILLIS, e -> balloon.dispose());
            timer.setRepeats(false);
            timer.start();
        }
    }
}
