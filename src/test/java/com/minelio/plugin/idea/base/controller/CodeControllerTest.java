/*
 * Applies search results through CodeController to files opened by TestIde and checks the editor
 * text, and in some tests the saved file too. Results either come from the REST service queried by
 * name (fromBackend) or are built in the test (imports). contextOf builds the ProcessingContext
 * the way the editor action does, and apply joins the two. The tests cover insertion at the caret
 * with its import, reuse of names already in scope, placement and single application for each
 * command type, the layout rule for more than three commands, failure notifications, and the
 * new-class dialog with its override confirmation.
 */
package com.minelio.plugin.idea.base.controller;

import com.dorrarel.api.code.model.CommandData;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.InsertImportCommandData;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.SearchResult;
import com.intellij.launcher.Host;
import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;
import com.minelio.plugin.idea.base.utility.CommandLogger;
import com.minelio.plugin.idea.connector.code.CodeRestService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A search result applied through CodeController to the file the editor shows, and where
 * each command type writes.
 */
class CodeControllerTest {

    /** The snippet the backend holds under that name, as a query for it answers. */
    private static SearchResult fromBackend(String name) {
        // Started here because this helper can be the first call of a test, and the service needs
        // the host and backend running.
        TestIde.start();
        Query query = new Query();
        query.setCommand(name);
        CommandRequest request = new CommandRequest();
        request.setQuery(query);
        // The service may return several results for one command; only an exact name match is
        // returned, and the first such match wins.
        for (SearchResult result : AppModule.getInstance(CodeRestService.class).query(request).getSearchResults()) {
            if (result.getName().equals(name)) {
                return result;
            }
        }
        // A missing snippet fails the test at once instead of passing null on to the controller.
        throw new AssertionError("backend holds no snippet " + name);
    }

    /** The context as EditorQueryAction gathers it from the action event. */
    private static ProcessingContext contextOf(Editor editor) {
        AnActionEvent event = Host.actionEvent(editor);
        Project project = event.getData(CommonDataKeys.PROJECT);
        // Arguments follow the constructor's order: project, editor, virtual file, PSI class, PSI
        // file, module manager; each is read from the same event so they describe one file.
        return new ProcessingContext(project, editor, event.getData(PlatformDataKeys.VIRTUAL_FILE),
                ClassUtil.getPsiClassFromContext(event), event.getData(PlatformDataKeys.PSI_FILE),
                ModuleUtils.getModuleManager(project, event));
    }

    private static void apply(String name, Editor editor) {
        AppModule.getInstance(CodeController.class).process(fromBackend(name), contextOf(editor));
    }

    private static String onDisk(String relativePath) throws IOException {
        // Reading the file from disk proves the controller saved the document, not only changed it
        // in the editor.
        return Files.readString(TestIde.projectDir().resolve("src/main/java").resolve(relativePath));
    }

    /** The notifications shown while the runnable ran. */
    private static List<String> notificationsOf(Runnable run) {
        // Only notifications added after this count are returned, so any left by earlier tests are
        // ignored.
        int before = Notifications.Bus.getShown().size();
        run.run();
        List<String> texts = new ArrayList<>();
        for (Notification n : Notifications.Bus.getShown().subList(before, Notifications.Bus.getShown().size())) {
            texts.add(n.getContent());
        }
        return texts;
    }

    @Test
    void randomNumberFromTheBackendLandsAtTheCaretAndIsSaved() throws IOException {
        // The caret is on a blank line after an existing local, inside roll().
        Editor editor = TestIde.open("com/example/app/Dice.java", "package com.example.app;\n\npublic class Dice {\n"
                + "    void roll() {\n        int count = 3;\n        <caret>\n    }\n}\n");

        apply("generate random number", editor);

        // The import goes right after the package line, and the two statements replace the blank
        // caret line, after the existing local.
        String expected = "package com.example.app;\nimport java.util.Random;\n\npublic class Dice {\n"
                + "    void roll() {\n        int count = 3;\n        Random random = new Random();\n"
                + "        int number = random.nextInt(100);\n    }\n}\n";
        assertEquals(expected, editor.getDocument().getText());
        assertEquals(expected, onDisk("com/example/app/Dice.java"));
        // the placeholder "number" is where the caret waits for an edit
        assertEquals(expected.indexOf("number =") + "number".length(), editor.getCaretModel().getOffset());
        // The controller records the name of the last applied result.
        assertEquals("generate random number", CommandLogger.getLastCommandName());

        // applied again, the optimised imports keep one import of Random
        apply("generate random number", editor);
        String twice = editor.getDocument().getText();
        // The first application already put the import in place, so equal first and last positions
        // mean it appears exactly once.
        assertEquals(twice.indexOf("import java.util.Random;"), twice.lastIndexOf("import java.util.Random;"), twice);
        // The second application is saved as well.
        assertEquals(twice, onDisk("com/example/app/Dice.java"));
    }

    @Test
    void statementsTakeNamesInScopeAndSkipWhatIsAlreadyDeclared() {
        // Random is already imported and a field of that type named generator is in scope.
        Editor editor = TestIde.open("com/example/app/Lottery.java", "package com.example.app;\n\nimport java.util.Random;\n\n"
                + "public class Lottery {\n    private Random generator = new Random();\n\n"
                + "    void draw() {\n        <caret>\n    }\n}\n");

        apply("generate random number", editor);

        String text = editor.getDocument().getText();
        // The statement calls nextInt on the existing field instead of creating a new Random.
        assertTrue(text.contains("    void draw() {\n        int number = generator.nextInt(100);\n    }\n"), text);
        // No Random local is declared before the int, so the declaring command was skipped.
        assertTrue(!text.contains("new Random();\n        int"), text);
    }

    @Test
    void eachCommandTypeWritesWhereItsAdapterSaysAndOnlyOnce() {
        Editor editor = TestIde.open("com/example/app/Console.java", "package com.example.app;\n\npublic class Console {\n\n"
                + "    private String title = \"Main\";\n\n    public static void main(String[] args) {\n"
                + "        System.out.println(\"Hello\");\n        <caret>\n    }\n}\n");

        // Two results are applied twice each, so the expected text also proves they do not add
        // their code a second time.
        apply("declare logger field", editor);
        apply("implement runnable", editor);
        apply("implement runnable", editor);
        apply("flush output after print in main", editor);
        apply("flush output after print in main", editor);

        // The import follows the package line, implements Runnable joins the class header, the
        // logger field comes before the existing field, the flush call follows the println in
        // main, run() is added at the end of the class, and the blank caret line stays in place.
        assertEquals("package com.example.app;\nimport java.util.logging.Logger;\n\npublic class Console implements Runnable {\n\n"
                + "    private static final Logger LOG = Logger.getLogger(\"Console\");\n"
                + "    private String title = \"Main\";\n\n    public static void main(String[] args) {\n"
                + "        System.out.println(\"Hello\");\n        System.out.flush();\n        \n    }\n"
                + "    @Override\n    public void run() {\n    }\n}\n", editor.getDocument().getText());
    }

    /** A result of n import commands, as the backend would send it. */
    private static SearchResult imports(int n) {
        // For n = 4 this gives commands with indexes 0 to 3 and templates importing List0 to
        // List3.
        List<CommandData> commands = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            InsertImportCommandData data = new InsertImportCommandData();
            data.setIndex(i);
            data.setTemplate("import java.util.List" + i + ";\n");
            commands.add(data);
        }
        SearchResult result = new SearchResult();
        // The name is fixed whatever n is.
        result.setName("four imports");
        result.setCommands(commands);
        return result;
    }

    @Test
    void moreThanThreeCommandsNeedALayoutAndAFailingCommandShowsOneStatus() {
        String text = "package com.example.app;\n\npublic class Plain {\n    void run() {\n        <caret>\n    }\n}\n";
        Editor plain = TestIde.open("com/example/app/Plain.java", text);
        // Four commands exceed three, and Plain has no setContentView call, so exactly one layout
        // notification is shown.
        List<String> shown = notificationsOf(() -> AppModule.getInstance(CodeController.class).process(imports(4), contextOf(plain)));
        assertEquals(List.of("View Binding Error! Please select the layout file name inside your Java class."), shown);
        // Nothing is applied when the layout is missing, not even some of the imports.
        assertEquals(text.replace(TestIde.CARET, ""), plain.getDocument().getText());

        // Screen calls setContentView with a layout, so the same four commands run without any
        // notification.
        Editor screen = TestIde.open("com/example/app/Screen.java", "package com.example.app;\n\npublic class Screen {\n"
                + "    private List3 items;\n    void onCreate() {\n        setContentView(R.layout.activity_main);\n        <caret>\n    }\n}\n");
        assertEquals(List.of(), notificationsOf(() -> AppModule.getInstance(CodeController.class).process(imports(4), contextOf(screen))));
        // List3 comes from the last of the four commands, so finding it means the whole result was
        // applied.
        assertTrue(screen.getDocument().getText().contains("import java.util.List3;\n"), screen.getDocument().getText());

        // no package line: the import has no place before the class, the command fails
        Editor bare = TestIde.open("com/example/app/Bare.java", "public class Bare {\n    void run() {\n        <caret>\n    }\n}\n");
        // The failure surfaces as exactly one generic notification.
        assertEquals(List.of("Error occurred during processing. Sorry :-("), notificationsOf(() -> apply("generate random number", bare)));
        // Only the caret marker is gone; the failed command leaves no partial edit behind.
        assertEquals("public class Bare {\n    void run() {\n        \n    }\n}\n", bare.getDocument().getText());
    }

    @Test
    void newClassIsWrittenAfterTheDialogAndOverriddenOnlyWhenConfirmed() throws Exception {
        Editor editor = TestIde.open("com/example/app/Host1.java", "package com.example.app;\n\npublic class Host1 {\n"
                + "    void run() {\n        <caret>\n    }\n}\n");
        Path file = TestIde.projectDir().resolve("src/main/java/com/example/app/NewWorker.java");
        // Deleting first means the existence wait below can only succeed once the controller has
        // written the file.
        Files.deleteIfExists(file);
        SearchResult worker = fromBackend("create worker class");
        try {
            // Posted to the event queue because processing shows dialogs that this thread must
            // then press.
            SwingUtilities.invokeLater(() -> AppModule.getInstance(CodeController.class).process(worker, contextOf(editor)));
            Dialogs.press(Dialogs.await("Create New Class"), "OK");
            // Waits up to 100 times 50 ms, that is 5 seconds, for the file to appear.
            for (int i = 0; i < 100 && !Files.exists(file); i++) {
                Dialogs.sleep(50);
            }
            // An empty event-queue pass lets work queued on the event thread finish before the
            // content is read.
            Dialogs.edt(() -> { });
            String expected = "package com.example.app;\n\npublic class NewWorker implements Runnable {\n\n"
                    + "    @Override\n    public void run() {\n    }\n}\n";
            assertEquals(expected, Files.readString(file));

            // The marker makes the file exist with other content, so the second run must ask
            // before overriding it.
            Files.writeString(file, "// mine\n");
            SwingUtilities.invokeLater(() -> AppModule.getInstance(CodeController.class).process(worker, contextOf(editor)));
            Dialogs.press(Dialogs.await("Create New Class"), "OK");
            Dialogs.press(Dialogs.await("File already exists"), "Override file");
            // The loop ends once the marker line is gone or after 5 seconds.
            for (int i = 0; i < 100 && Files.readString(file).startsWith("//"); i++) {
                Dialogs.sleep(50);
            }
            assertEquals(expected, Files.readString(file));
        } finally {
            Dialogs.closeAll();
        }
    }
}
