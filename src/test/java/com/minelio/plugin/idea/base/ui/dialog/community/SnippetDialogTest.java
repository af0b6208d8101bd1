/*
 * Runs the snippet dialogs both from end to end and on their own. The first two tests open the
 * dialogs through their registered actions, fill the fields, submit, and query the test backend
 * for the stored snippet. Before the edit dialog opens, a snippet is applied to the editor through
 * the code controller, and the dialog is then expected to be prefilled with it. The last two tests
 * swap the dialog's data manager for an anonymous subclass that records or fails each submission,
 * so the backend is never reached.
 */
package com.minelio.plugin.idea.base.ui.dialog.community;

import com.dorrarel.api.code.model.InsertAtCursorCommandData;
import com.dorrarel.api.code.model.SearchResult;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.TestBackend;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.intellij.launcher.Host;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.CodeController;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;
import com.minelio.plugin.idea.connector.code.CodeRestService;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Add and Edit snippet from their actions through the dialogs to the backend
 * stand-in, then the dialogs' input checks and their messages for backend errors.
 */
class SnippetDialogTest {

    /**
     * The notification expected after every successful add or edit.
     */
    private static final String THANKS = "Thanks! You just made the Android dev world a better place! Your request will be processed asap.";

    @Test
    void addSnippetStoresASnippetThatAQueryFinds() throws Exception {
        Editor editor = TestIde.open("com/example/app/AddSnippetScreen.java", "package com.example.app;\npublic class AddSnippetScreen {\n}\n");
        // Runs the action in the editor and returns the dialog that has this title.
        JDialog dialog = Dialogs.openByAction("Minelio.AddSnippet", editor, "Add new Snippet");
        try {
            // The fields are ordered command, code, comment by index.
            Dialogs.edt(() -> {
                List<JTextComponent> fields = Dialogs.all(dialog, JTextComponent.class);
                fields.get(0).setText("greet the user");
                fields.get(1).setText("System.out.println(\"Hello user\");");
                Dialogs.find(dialog, AbstractButton.class, "Create Public Snippet").doClick();
                // A successful submit closes the dialog inside the click itself, so it is already
                // hidden within the same EDT task.
                assertFalse(dialog.isShowing());
            });
        } finally {
            // Disposing in finally keeps a failed assertion from leaving the dialog open for later
            // tests.
            Dialogs.edt(dialog::dispose);
        }
        assertEquals(THANKS, Dialogs.lastNotification());
        // The query helper takes the first search result, so the new snippet must rank first for
        // its own command.
        SearchResult found = query("greet the user");
        assertEquals("greet the user", found.getName());
        assertEquals("System.out.println(\"Hello user\");", template(found));
    }

    @Test
    void editSnippetIsPrefilledWithTheLastAppliedSnippetAndSendsTheChange() throws Exception {
        // Seeds the backend with an ADD request straight through the data manager; the two nulls
        // are the comment and the e-mail.
        AppModule.getInstance(CodeDataManager.class).submitCodeChangeRequest("ADD", "wave at the reader", null, null,
                "System.out.println(\"wave\");");
        Editor editor = TestIde.open("com/example/app/EditSnippetScreen.java",
                "package com.example.app;\npublic class EditSnippetScreen {\n    void run() {\n        <caret>\n    }\n}\n");
        // applied as the query popup applies a picked result
        AnActionEvent event = Host.actionEvent(editor);
        ProcessingContext context = new ProcessingContext(event.getData(CommonDataKeys.PROJECT), editor,
                event.getData(PlatformDataKeys.VIRTUAL_FILE), ClassUtil.getPsiClassFromContext(event),
                event.getData(PlatformDataKeys.PSI_FILE), ModuleUtils.getModuleManager(event.getData(CommonDataKeys.PROJECT), event));
        SearchResult result = query("wave at the reader");
        // Applies the picked result on the EDT, which inserts its template at the caret, as the
        // assertion below confirms.
        Dialogs.edt(() -> AppModule.getInstance(CodeController.class).process(result, context));
        assertTrue(editor.getDocument().getText().contains("System.out.println(\"wave\");"));

        JDialog dialog = Dialogs.openByAction("Minelio.EditSnippet", editor, "Edit existing Snippet");
        try {
            Dialogs.edt(() -> {
                List<JTextComponent> fields = Dialogs.all(dialog, JTextComponent.class);
                assertEquals("wave at the reader", fields.get(0).getText());
                // The code field holds the template followed by a newline and maybe more, so only
                // the prefix is checked; the full text is the failure message.
                assertTrue(fields.get(1).getText().startsWith("System.out.println(\"wave\");\n"), fields.get(1).getText());
                fields.get(1).setText("System.out.println(\"waves\");");
                Dialogs.find(dialog, AbstractButton.class, "Submit Change").doClick();
                assertFalse(dialog.isShowing());
            });
        } finally {
            Dialogs.edt(dialog::dispose);
        }
        assertEquals(THANKS, Dialogs.lastNotification());
        // The change replaced the stored template under the same command.
        assertEquals("System.out.println(\"waves\");", template(query("wave at the reader")));
    }

    @Test
    void inputChecks() throws Exception {
        TestIde.start();
        List<String> sent = new ArrayList<>();
        AddSnippetDialog dialog = AddSnippetDialog.create();
        // Records each call as action|command|comment|code, leaving out the e-mail, and answers
        // with an empty response.
        dialog.codeDataManager = new CodeDataManager() {
            @Override
            public BaseResponse submitCodeChangeRequest(String action, String command, String comment, String email, String code) {
                sent.add(action + "|" + command + "|" + comment + "|" + code);
                return new BaseResponse();
            }
        };
        // On success the dialog just closes instead of going on to the flow's next step.
        dialog.setContinueAction(dialog::close);
        try {
            Dialogs.edt(() -> {
                List<JTextComponent> fields = Dialogs.all(dialog.getContentPane(), JTextComponent.class);
                AbstractButton submit = Dialogs.find(dialog.getContentPane(), AbstractButton.class, "Create Public Snippet");
                submit.doClick();
                assertEquals("Please enter a command", Dialogs.shownError(dialog.getContentPane()));

                // the code editor starts with empty lines, which count as code: cleared, a comment is needed
                fields.get(0).setText("show a toast");
                fields.get(1).setText("");
                submit.doClick();
                assertEquals("Please enter at least a comment or code", Dialogs.shownError(dialog.getContentPane()));
                assertTrue(sent.isEmpty());

                fields.get(2).setText("like the one in the docs");
                submit.doClick();
                // With a command and a comment the check passes, so no error is shown.
                assertNull(Dialogs.shownError(dialog.getContentPane()));
            });
            // Exactly one request: ADD from the add dialog, then command and comment, with empty
            // code because the field was cleared.
            assertEquals(List.of("ADD|show a toast|like the one in the docs|"), sent);
        } finally {
            Dialogs.edt(() -> dialog.close());
        }
    }

    @Test
    void backendErrorsShowTheirMessagesAndTheFormStaysUsable() throws Exception {
        TestIde.start();
        // A one-element array lets the anonymous subclass read whatever error type the shared
        // helper puts there for each case.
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
        // Fails the test if the dialog treats a null answer or a thrown error as success.
        dialog.setContinueAction(() -> {
            throw new AssertionError("no success without an answer");
        });
        // Hands the helper the field index, the text to enter, the button label, and the array
        // through which each error type reaches the manager.
        Dialogs.assertBackendErrorMessages(dialog, 0, "fix the snippet", "Submit Change", thrown);
    }

    private static SearchResult query(String command) {
        // Sends a request for the command and takes the first result; an empty result list makes
        // get(0) throw.
        return AppModule.getInstance(CodeRestService.class).query(TestBackend.request(command)).getSearchResults().get(0);
    }

    private static String template(SearchResult result) {
        // Casts the first command to the insert-at-cursor kind and reads the template of its first
        // statement; a result of another command type fails the cast.
        return ((InsertAtCursorCommandData) result.getCommands().get(0)).getStatements().get(0).getTemplate();
    }
}
