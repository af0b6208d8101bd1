/*
 * Sends one query through the same mapper and data manager the popup uses, then opens the Data
 * Transparency dialog from the menu and checks that its text pane lists that request. The table
 * must contain the column headings as well as the command words and the values taken from the open
 * Java file. The dialog is closed in finally, so a failed assertion does not leave it open for
 * later tests.
 */
package com.minelio.plugin.idea.base.action.transparency;

import com.dorrarel.api.code.model.CommandRequest;
import com.intellij.launcher.Host;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.mapper.CommandRequestMapper;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A query sent as the popup sends it, then Data Transparency from the menu lists it.
 */
class DataTransparencyActionTest {

    @Test
    void theDialogListsTheQueriesSentSinceStart() {
        Editor editor = TestIde.open("com/example/app/Transparent.java",
                "package com.example.app;\n\npublic class Transparent {\n    void run() {\n        <caret>\n    }\n}\n");
        AnActionEvent event = Host.actionEvent(editor);
        // The request is built from the action event of an editor whose caret is inside run(), so
        // the file, class and editor context are those the popup would gather.
        CommandRequest request = AppModule.getInstance(CommandRequestMapper.class).buildRequest("transparent query words",
                Host.project(), event.getData(PlatformDataKeys.VIRTUAL_FILE), ClassUtil.getPsiClassFromContext(event), editor);
        // Sending the query is what records it; the dialog opened afterwards must show it.
        AppModule.getInstance(CodeDataManager.class).query(request);

        SwingUtilities.invokeLater(() -> Host.perform("Minelio.DataTransparency", null));
        JDialog dialog = Dialogs.await("Data Transparency Monitor");
        try {
            // A null text matches the first text pane, which holds the whole table as one text.
            String table = Dialogs.edt(() -> Dialogs.find(dialog, JTextPane.class, null).getText());
            for (String cell : new String[]{"Date", "Command", "Dependency Info", "Type", "File", "Selected",
                    "transparent query words", "com.squareup.okhttp3:okhttp:4.12.0", "JAVA", "java", "true"}) {
                // The message names the missing cell and the full table, so a failure shows what
                // the dialog actually listed.
                assertTrue(table.contains(cell), cell + " in " + table);
            }
        } finally {
            Dialogs.close(dialog);
        }
    }
}
