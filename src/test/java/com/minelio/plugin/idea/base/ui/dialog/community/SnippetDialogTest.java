package com.minelio.plugin.idea.base.ui.dialog.community;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.InsertAtCursorCommandData;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.SearchResult;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.launcher.Host;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.CodeController;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;
import com.minelio.plugin.idea.base.ui.theme.ColorConstants;
import com.minelio.plugin.idea.connector.code.CodeRestService;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Add and Edit snippet (jobs 4 and 5) from their actions through the dialogs to the backend
 * stand-in, then the dialogs' input checks and their messages for backend errors.
 */
public class SnippetDialogTest {

    private static final String THANKS = "Thanks! You just made the Android dev world a better place! Your request will be processed asap.";

    @Test
    void addSnippetJobStoresASnippetThatAQueryFinds() throws Exception {
        Editor editor = TestIde.open("com/example/app/AddJob.java", "package com.example.app;\npublic class AddJob {\n}\n");
        Dialog dialog = openByAction("Minelio.AddSnippet", editor, "Add new Snippet");
        try {
            onEdt(() -> {
                List<JTextComponent> fields = textFields(dialog);
                fields.get(0).setText("greet the user");
                fields.get(1).setText("System.out.println(\"Hello user\");");
                button(dialog, "Create Public Snippet").doClick();
                assertFalse(dialog.isShowing());
            });
        } finally {
            dispose(dialog);
        }
        assertEquals(THANKS, lastNotification());
        SearchResult found = query("greet the user");
        assertEquals("greet the user", found.getName());
        assertEquals("System.out.println(\"Hello user\");", template(found));
    }

    @Test
    void editSnippetJobIsPrefilledWithTheLastAppliedSnippetAndSendsTheChange() throws Exception {
        AppModule.getInstance(CodeDataManager.class).submitCodeChangeRequest("ADD", "wave at the reader", null, null,
                "System.out.println(\"wave\");");
        Editor editor = TestIde.open("com/example/app/EditJob.java",
                "package com.example.app;\npublic class EditJob {\n    void run() {\n        <caret>\n    }\n}\n");
        // applied as the query popup applies a picked result
        AnActionEvent event = Host.actionEvent(editor);
        ProcessingContext context = new ProcessingContext(event.getData(CommonDataKeys.PROJECT), editor,
                event.getData(PlatformDataKeys.VIRTUAL_FILE), ClassUtil.getPsiClassFromContext(event),
                event.getData(PlatformDataKeys.PSI_FILE), ModuleUtils.getModuleManager(event.getData(CommonDataKeys.PROJECT), event));
        SearchResult result = query("wave at the reader");
        onEdt(() -> AppModule.getInstance(CodeController.class).process(result, context));
        assertTrue(editor.getDocument().getText().contains("System.out.println(\"wave\");"));

        Dialog dialog = openByAction("Minelio.EditSnippet", editor, "Edit existing Snippet");
        try {
            onEdt(() -> {
                List<JTextComponent> fields = textFields(dialog);
                assertEquals("wave at the reader", fields.get(0).getText());
                assertTrue(fields.get(1).getText().startsWith("System.out.println(\"wave\");\n"), fields.get(1).getText());
                fields.get(1).setText("System.out.println(\"waves\");");
                button(dialog, "Submit Change").doClick();
                assertFalse(dialog.isShowing());
            });
        } finally {
            dispose(dialog);
        }
        assertEquals(THANKS, lastNotification());
        assertEquals("System.out.println(\"waves\");", template(query("wave at the reader")));
    }

    @Test
    void inputChecks() throws Exception {
        TestIde.start();
        List<String> sent = new ArrayList<>();
        AddSnippetDialog dialog = AddSnippetDialog.create();
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitCodeChangeRequest(String action, String command, String comment, String email, String code) {
                sent.add(action + "|" + command + "|" + comment + "|" + code);
                return new BaseResponse();
            }
        };
        dialog.setContinueAction(dialog::close);
        try {
            onEdt(() -> {
                List<JTextComponent> fields = textFields(dialog.getContentPane());
                AbstractButton submit = button(dialog.getContentPane(), "Create Public Snippet");
                submit.doClick();
                assertEquals("Please enter a command", shownError(dialog.getContentPane()));

                // the code editor starts with empty lines, which count as code: cleared, a comment is needed
                fields.get(0).setText("show a toast");
                fields.get(1).setText("");
                submit.doClick();
                assertEquals("Please enter at least a comment or code", shownError(dialog.getContentPane()));
                assertTrue(sent.isEmpty());

                fields.get(2).setText("like the one in the docs");
                submit.doClick();
                assertNull(shownError(dialog.getContentPane()));
            });
            assertEquals(List.of("ADD|show a toast|like the one in the docs|"), sent);
        } finally {
            onEdt(dialog::close);
        }
    }

    @Test
    void backendErrorsShowTheirMessagesAndTheFormStaysUsable() throws Exception {
        TestIde.start();
        Map<BackendException.ErrorType, String> messages = Map.of(
                BackendException.ErrorType.QUOTA, "Error! Too many requests in a given amount of time.",
                BackendException.ErrorType.UNKNOWN, "Error occurred! Please try again.",
                BackendException.ErrorType.OUTDATED_PLUGIN, "Error. Your plugin version is outdated. Please update",
                BackendException.ErrorType.INVALID_INPUT, "Error. Invalid command.");
        BackendException.ErrorType[] thrown = new BackendException.ErrorType[1];
        EditSnippetDialog dialog = EditSnippetDialog.create();
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitCodeChangeRequest(String action, String command, String comment, String email, String code) {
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
                textFields(dialog.getContentPane()).get(0).setText("fix the snippet");
                AbstractButton submit = button(dialog.getContentPane(), "Submit Change");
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

    /** Performs the action as the IDE does (its modal dialog runs on the Swing thread) and waits for the dialog. */
    public static Dialog openByAction(String actionId, Editor editor, String title) throws Exception {
        SwingUtilities.invokeLater(() -> Host.perform(actionId, editor));
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Closes a dialog the test opened if it still shows (a failed test leaves no modal dialog behind). */
    public static void dispose(Window dialog) throws Exception {
        if (dialog != null) {
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /** Text fields in the order the form shows them (command, code, comment, mail). */
    public static List<JTextComponent> textFields(Container container) {
        List<JTextComponent> fields = new ArrayList<>();
        for (Component each : container.getComponents()) {
            if (each instanceof JTextComponent) {
                fields.add((JTextComponent) each);
            } else if (each instanceof Container) {
                fields.addAll(textFields((Container) each));
            }
        }
        return fields;
    }

    public static AbstractButton button(Container container, String text) {
        for (Component each : container.getComponents()) {
            if (each instanceof AbstractButton && text.equals(((AbstractButton) each).getText())) {
                return (AbstractButton) each;
            }
            if (each instanceof Container) {
                AbstractButton found = button((Container) each, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the visible error label, null when none shows. */
    public static String shownError(Container container) {
        for (Component each : container.getComponents()) {
            if (each instanceof JLabel && each.isVisible() && ColorConstants.VALIDATION_ERROR.equals(each.getForeground())) {
                return ((JLabel) each).getText();
            }
            if (each instanceof Container) {
                String found = shownError((Container) each);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastNotification() {
        List<com.intellij.notification.Notification> shown = Notifications.Bus.getShown();
        return shown.get(shown.size() - 1).getContent();
    }

    private static SearchResult query(String command) {
        Query query = new Query();
        query.setCommand(command);
        CommandRequest request = new CommandRequest();
        request.setQuery(query);
        return AppModule.getInstance(CodeRestService.class).query(request).getSearchResults().get(0);
    }

    private static String template(SearchResult result) {
        return ((InsertAtCursorCommandData) result.getCommands().get(0)).getStatements().get(0).getTemplate();
    }
}
