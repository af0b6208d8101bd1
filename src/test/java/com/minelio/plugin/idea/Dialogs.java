package com.minelio.plugin.idea;

import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.launcher.Host;
import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.base.ui.dialog.BaseDialog;
import com.minelio.plugin.idea.base.ui.theme.ColorConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Test helper: drives the plug-in's Swing dialogs as a user does, from the test thread (a modal
 * dialog runs its own event loop, so the calls below are served while it is up).
 */
public final class Dialogs {

    private Dialogs() {
    }

    /** Runs on the event thread and waits for it. */
    public static <T> T edt(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result.get();
    }

    public static void edt(Runnable run) {
        edt(() -> {
            run.run();
            return null;
        });
    }

    /** Waits up to ten seconds for a showing dialog whose title or one of whose labels/buttons reads text. */
    public static JDialog await(String text) {
        for (int i = 0; i < 200; i++) {
            JDialog found = edt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()
                            && (text.equals(((JDialog) w).getTitle()) || find((JDialog) w, Component.class, text) != null)) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            sleep(50);
        }
        throw new AssertionError("no dialog showing \"" + text + "\"");
    }

    /** Performs the action as the IDE does (its modal dialog runs on the Swing thread) and waits for the dialog. */
    public static JDialog openByAction(String actionId, Editor editor, String title) {
        SwingUtilities.invokeLater(() -> Host.perform(actionId, editor));
        return await(title);
    }

    /** The first component of that type in the tree (with that label/button text when text is not null). */
    public static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (T each : all(root, type)) {
            if (text == null || text.equals(textOf(each))) {
                return each;
            }
        }
        return null;
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private static String textOf(Component c) {
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        return null;
    }

    /** Presses the button with that text (its action listeners run; a dialog they open may stay up). */
    public static void press(Container root, String text) {
        AbstractButton button = edt(() -> find(root, AbstractButton.class, text));
        if (button == null) {
            throw new AssertionError("no button \"" + text + "\"");
        }
        later(button::doClick);
    }

    /**
     * Runs on the event thread without waiting for it to end (it may open a modal dialog), then
     * waits until it has started.
     */
    private static void later(Runnable run) {
        SwingUtilities.invokeLater(run);
        edt(() -> {
        });
    }

    /** A mouse click on the component (its mouse listeners run). */
    public static void mouseClick(Component c) {
        later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    /** Types into the index-th text field (password fields included) of the dialog. */
    public static void type(Container root, int index, String text) {
        edt(() -> all(root, JTextComponent.class).get(index).setText(text));
    }

    /** The text of the dialog's visible labels, joined by newlines. */
    public static String labels(Container root) {
        return edt(() -> {
            StringBuilder text = new StringBuilder();
            for (JLabel label : all(root, JLabel.class)) {
                if (label.isVisible() && label.getText() != null) {
                    text.append(label.getText()).append('\n');
                }
            }
            return text.toString();
        });
    }

    /** The text of the visible error label, null when none shows (call on the event thread). */
    public static String shownError(Container root) {
        for (JLabel label : all(root, JLabel.class)) {
            if (label.isVisible() && ColorConstants.VALIDATION_ERROR.equals(label.getForeground())) {
                return label.getText();
            }
        }
        return null;
    }

    /**
     * Fills the index-th text field, then presses submit once per backend error type, put in
     * thrown[0] for the dialog's manager to throw, and once with no answer (thrown[0] null): each
     * shows its message and the form stays usable. Closes the dialog.
     */
    public static void assertBackendErrorMessages(BaseDialog dialog, int index, String text, String submitText,
            BackendException.ErrorType[] thrown) {
        Map<BackendException.ErrorType, String> messages = Map.of(
                BackendException.ErrorType.QUOTA, "Error! Too many requests in a given amount of time.",
                BackendException.ErrorType.UNKNOWN, "Error occurred! Please try again.",
                BackendException.ErrorType.OUTDATED_PLUGIN, "Error. Your plugin version is outdated. Please update",
                BackendException.ErrorType.INVALID_INPUT, "Error. Invalid command.");
        Container form = dialog.getContentPane();
        try {
            edt(() -> {
                all(form, JTextComponent.class).get(index).setText(text);
                AbstractButton submit = find(form, AbstractButton.class, submitText);
                for (Map.Entry<BackendException.ErrorType, String> each : messages.entrySet()) {
                    thrown[0] = each.getKey();
                    submit.doClick();
                    assertEquals(each.getValue(), shownError(form), each.getKey().name());
                    assertTrue(submit.isEnabled());
                }
                thrown[0] = null;
                submit.doClick();
                assertEquals("Error occurred! Please try again.", shownError(form));
            });
        } finally {
            edt(() -> dialog.close());
        }
    }

    /** The content of the last notification shown. */
    public static String lastNotification() {
        List<Notification> shown = Notifications.Bus.getShown();
        return shown.get(shown.size() - 1).getContent();
    }

    /** Closes the dialog as its window's close box does. */
    public static void close(JDialog dialog) {
        edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    }

    /** Closes every dialog still showing, the newest first (tests call it in finally). */
    public static void closeAll() {
        for (int i = 0; i < 10; i++) {
            JDialog open = edt(() -> {
                JDialog last = null;
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        last = (JDialog) w;
                    }
                }
                return last;
            });
            if (open == null) {
                return;
            }
            close(open);
            sleep(50);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
