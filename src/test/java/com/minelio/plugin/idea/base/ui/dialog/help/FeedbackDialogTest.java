package com.minelio.plugin.idea.base.ui.dialog.help;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.button;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.dispose;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.lastNotification;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.onEdt;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.openByAction;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.shownError;
import static com.minelio.plugin.idea.base.ui.dialog.community.SnippetDialogTest.textFields;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Feedback & Support (job 6) from the help action through the dialog to the backend stand-in,
 * then what the dialog sends, its input check and its messages for backend errors.
 */
class FeedbackDialogTest {

    @Test
    void feedbackJobSendsTheMessageAndThanks() throws Exception {
        Editor editor = TestIde.open("com/example/app/FeedbackJob.java", "package com.example.app;\npublic class FeedbackJob {\n}\n");
        Dialog dialog = openByAction("Minelio.Help", editor, "Feedback & Support");
        try {
            onEdt(() -> {
                List<JTextComponent> fields = textFields(dialog);
                fields.get(0).setText("me@example.org");
                fields.get(1).setText("Works nicely");
                button(dialog, "Submit Message").doClick();
                assertFalse(dialog.isShowing());
            });
        } finally {
            dispose(dialog);
        }
        assertEquals("Success! Thanks for your feedback.", lastNotification());
    }

    @Test
    void sendsTheVersionsAndRefusesAnEmptyComment() throws Exception {
        TestIde.start();
        List<String> sent = new ArrayList<>();
        FeedbackDialog dialog = FeedbackDialog.create();
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitFeedback(String comment, String email, String pluginVersion, String ideVersion, String os) {
                sent.add(comment + "|" + email + "|" + pluginVersion + "|" + ideVersion + "|" + os);
                return new BaseResponse();
            }
        };
        dialog.setContinueAction(dialog::close);
        try {
            onEdt(() -> {
                AbstractButton submit = button(dialog.getContentPane(), "Submit Message");
                submit.doClick();
                assertEquals("Please enter a comment.", shownError(dialog.getContentPane()));
                assertTrue(sent.isEmpty());

                textFields(dialog.getContentPane()).get(1).setText("Hi");
                submit.doClick();
            });
            // the IDE's name, major.minor and API version from the host's application info
            ApplicationInfoEx ide = ApplicationInfoEx.getInstanceEx();
            assertEquals(List.of("Hi||1.1.2 beta|" + ide.getVersionName() + " " + ide.getMajorVersion() + "."
                    + ide.getMinorVersion() + " " + ide.getApiVersion() + "|"
                    + System.getProperty("os.name") + " " + System.getProperty("os.version")), sent);
        } finally {
            onEdt(dialog::close);
        }
    }

    @Test
    void backendErrorsShowTheirMessages() throws Exception {
        TestIde.start();
        Map<BackendException.ErrorType, String> messages = Map.of(
                BackendException.ErrorType.QUOTA, "Error! Too many requests in a given amount of time.",
                BackendException.ErrorType.UNKNOWN, "Error occurred! Please try again.",
                BackendException.ErrorType.OUTDATED_PLUGIN, "Error. Your plugin version is outdated. Please update",
                BackendException.ErrorType.INVALID_INPUT, "Error. Invalid command.");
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
        dialog.setContinueAction(() -> {
            throw new AssertionError("no success without an answer");
        });
        try {
            onEdt(() -> {
                textFields(dialog.getContentPane()).get(1).setText("Hi");
                AbstractButton submit = button(dialog.getContentPane(), "Submit Message");
                for (Map.Entry<BackendException.ErrorType, String> each : messages.entrySet()) {
                    thrown[0] = each.getKey();
                    submit.doClick();
                    assertEquals(each.getValue(), shownError(dialog.getContentPane()), each.getKey().name());
                    assertTrue(submit.isEnabled());
                }
                thrown[0] = null;
                submit.doClick();
                assertEquals("Error occurred! Please try again.", shownError(dialog.getContentPane()));
            });
        } finally {
            onEdt(dialog::close);
        }
    }
}
