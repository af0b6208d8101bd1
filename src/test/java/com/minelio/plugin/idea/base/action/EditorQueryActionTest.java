/*
 * Runs the editor query action through the host in three situations and checks that each one
 * produces exactly one notification carrying a specific warning instead of the popup: no editor at
 * all, a caret on a field outside any method, and a read-only file with the caret inside a method
 * body. The helper counts the notifications before the action and returns the content of the
 * newest one afterwards.
 */
package com.minelio.plugin.idea.base.action;

import com.intellij.launcher.Host;
import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.editor.Editor;
import com.minelio.plugin.idea.TestIde;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EditorQueryActionTest {

    /** Ctrl+Shift+D on that editor; the one warning it shows instead of the popup. */
    private static String warningFor(Editor editor) {
        // Counting first makes the check independent of notifications left by earlier tests in the
        // same JVM, and exactly one new notification must appear.
        int before = Notifications.Bus.getShown().size();
        Host.perform("Minelio.EditorQuery", editor);
        List<Notification> shown = Notifications.Bus.getShown();
        assertEquals(before + 1, shown.size());
        return shown.get(shown.size() - 1).getContent();
    }

    @Test
    void popupWarnsWithoutJavaEditorOutsideMethodsAndOnReadOnlyFiles() throws Exception {
        TestIde.start();
        // A null editor stands for having no Java file open.
        assertEquals("Please open a Java file first and place the cursor inside a method or codeblock", warningFor(null));
        // The caret sits on the field name, inside the class but outside run(), so the position
        // check rejects it even though the editor shows a Java file.
        assertEquals("Set the cursor to a position inside a method or code block!", warningFor(TestIde.open(
                "com/example/app/WarnScreen.java",
                "package com.example.app;\n\npublic class WarnScreen {\n    private int <caret>count;\n\n    void run() {\n    }\n}\n")));

        String text = "package com.example.app;\n\npublic class LockedScreen {\n    void run() {\n        \n    }\n}\n";
        // The file is written and made read-only before the host opens it, so the editor sees a
        // file that is already not writable.
        File file = TestIde.projectDir().resolve("src/main/java/com/example/app/LockedScreen.java").toFile();
        Files.writeString(file.toPath(), text);
        // Asserting the result ensures the file system really removed write permission for
        // everyone; otherwise the last check would pass for the wrong reason.
        assertTrue(file.setWritable(false, false));
        Editor locked = Host.openFile(file);
        // The first run of eight spaces is the blank line inside run(), so adding 8 puts the caret
        // in the method body, and only writability is left to trigger a warning.
        locked.getCaretModel().moveToOffset(text.indexOf("        ") + 8);
        assertEquals("Selected file is not writable", warningFor(locked));
    }
}
