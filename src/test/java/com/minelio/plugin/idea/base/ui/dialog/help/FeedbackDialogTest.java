/*
 * Checks the feedback dialog in the same two ways as the snippet dialogs. First it is opened from
 * the help action and submitted to the test backend. Then it is created directly with a data
 * manager subclass that records or fails submitFeedback. The recorded line joins comment, e-mail,
 * plug-in version, IDE version and operating system with bars, and the expected value is built
 * from the same host application info and system properties.
 */
package com.minelio.plugin.idea.base.ui.dialog.help;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Feedback & Support from the help action through the dialog to the backend stand-in,
 * then what the dialog sends, its input check and its messages for backend errors.
 */
class FeedbackDialogTest {

    @Test
    void feedbackSendsTheMessageAndThanks() throws Exception {
        Editor editor = TestIde.open("com/example/app/FeedbackScreen.java", "package com.example.app;\npublic class FeedbackScreen {\n}\n");
        // Runs the help action in the editor and returns the dialog with this title.
        JDialog dialog = Dialogs.openByAction("Minelio.Help", editor, "Feedback & Support");
        try {
            Dialogs.edt(() -> {
                List<JTextComponent> fields = Dialogs.all(dialog, JTextComponent.class);
                // Field 0 is the e-mail and field 1 the comment.
                fields.get(0).setText("me@example.org");
                fields.get(1).setText("Works nicely");
                Dialogs.find(dialog, AbstractButton.class, "Submit Message").doClick();
                // A successful submit has already closed the dialog by the time the click returns.
                assertFalse(dialog.isShowing());
            });
        } finally {
            Dialogs.edt(dialog::dispose);
        }
        // This notification is checked after the EDT task, once the dialog has closed on success.
        assertEquals("Success! Thanks for your feedback.", Dialogs.lastNotification());
    }

    @Test
    void sendsTheVersionsAndRefusesAnEmptyComment() throws Exception {
        TestIde.start();
        List<String> sent = new ArrayList<>();
        FeedbackDialog dialog = FeedbackDialog.create();
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitFeedback(String comment, String email, String pluginVersion, String ideVersion, String os) {
                // The record follows the parameter order:
                // comment|email|pluginVersion|ideVersion|os.
                sent.add(comment + "|" + email + "|" + pluginVersion + "|" + ideVersion + "|" + os);
                return new BaseResponse();
            }
        };
        dialog.setContinueAction(dialog::close);
        try {
            Dialogs.edt(() -> {
                AbstractButton submit = Dialogs.find(dialog.getContentPane(), AbstractButton.class, "Submit Message");
                submit.doClick();
                // An empty comment is refused before anything is sent.
                assertEquals("Please enter a comment.", Dialogs.shownError(dialog.getContentPane()));
                assertTrue(sent.isEmpty());

                // Only the comment is filled; the e-mail stays empty.
                Dialogs.all(dialog.getContentPane(), JTextComponent.class).get(1).setText("Hi");
                submit.doClick();
            });
            // the IDE's name, major.minor and API version from the host's application info
            ApplicationInfoEx ide = ApplicationInfoEx.getInstanceEx();
            // The empty e-mail gives the empty second part. A comment "Hi" yields "Hi||1.1.2
            // beta|" followed by the IDE name, major.minor and API version, then the OS name and
            // version.
            assertEquals(List.of("Hi||1.1.2 beta|" + ide.getVersionName() + " " + ide.getMajorVersion() + "."
                    + ide.getMinorVersion() + " " + ide.getApiVersion() + "|"
                    + System.getProperty("os.name") + " " + System.getProperty("os.version")), sent);
        } finally {
            // Closes on the EDT even when an assertion above fails.
            Dialogs.edt(() -> dialog.close());
        }
    }

    @Test
    void backendErrorsShowTheirMessages() throws Exception {
        TestIde.start();
        // A one-element array through which the helper chooses, for each case, whether the manager
        // returns null or throws.
        BackendException.ErrorType[] thrown = new BackendException.ErrorType[1];
        FeedbackDialog dialog = FeedbackDialog.create();
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitFeedback(String comment, String email, String pluginVersion, String ideVersion, String os) {
                if (thrown[0] == null) {
                    return null; // no answer from the backend
                }
                throw new BackendException(thrown[0]);
            }
        };
        // Any success path reached without a real answer fails the test.
        dialog.setContinueAction(() -> {
            throw new AssertionError("no success without an answer");
        });
        // Field index 1 is the comment, the one that must be filled for the dialog to reach its
        // data manager.
        Dialogs.assertBackendErrorMessages(dialog, 1, "Hi", "Submit Message", thrown);
    }
}
