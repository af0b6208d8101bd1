/*
 * Tests how CodeEngine runs a list of commands: in order, each template rendered against a file
 * named MainActivity that already has an onCreate method. A method that already exists is skipped
 * as a success. The first failing command stops the run, and one error status is shown. In all
 * three tests the engine ends with a format call, even after a failure, and one test shows that a
 * command's own format action adds a second call.
 */
package com.dorrarel.frontend.engine.core;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.InsertImportCommand;
import com.dorrarel.frontend.engine.command.model.InsertMemberCommand;
import com.dorrarel.frontend.engine.command.model.InsertMethodCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.MethodResource;
import com.dorrarel.frontend.engine.postprocessing.FormatCodePostProcessingAction;
import com.dorrarel.frontend.engine.plugin.RecordingAdapter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CodeEngineTest {

    private RecordingAdapter adapter;
    private CodeContext context;

    @BeforeEach
    void setUp() {
        adapter = RecordingAdapter.registerForAll();
        FileInfo file = new FileInfo();
        file.setLayoutResources(new ArrayList<>());
        file.setMembers(new ArrayList<>());
        // Listing onCreate as an existing method is what makes the engine skip the command that
        // inserts onCreate.
        file.setMethods(new ArrayList<>(List.of(new MethodResource("onCreate"))));
        file.setLocalVariables(new ArrayList<>());
        file.setFileName("MainActivity");
        context = new CodeContext();
        context.setFile(file);
    }

    /**
     * Empty placeholder and post-processing collections, so rendering uses only the template and
     * the file context, and nothing runs after a command unless a test attaches it.
     */
    private static <T extends TemplateCommand> T command(T command, String template) {
        command.setTemplate(template);
        command.setPlaceholder(new HashMap<>());
        command.setPostProcessingActions(new ArrayList<>());
        return command;
    }

    private static InsertMethodCommand method(String name, String template) {
        InsertMethodCommand command = command(new InsertMethodCommand(), template);
        command.setMethodName(name);
        return command;
    }

    private void run(Command... commands) {
        CommandSteps steps = new CommandSteps();
        steps.setCommands(List.of(commands));
        CodeEngine.createEngine(steps, context).startProcessing();
    }

    @Test
    void runsCommandsInOrderThenFormats() {
        Command last = method("onClick", "public void onClick() {}");
        // as the response mapper attaches it: the last command formats too
        last.setPostProcessingActions(List.of(new FormatCodePostProcessingAction()));

        run(command(new InsertImportCommand(), "java.util.List"),
                command(new InsertMemberCommand(), "private List<String> ${filename?uncap_first}Items;"),
                method("onCreate", "void onCreate() {}"),
                last);

        // an existing method (onCreate) is not inserted again, and counts as success
        assertEquals(List.of("insertImport:java.util.List",
                "insertMember:private List<String> mainActivityItems;",
                "insertMethod:public void onClick() {}",
                "format:",
                "format:"), adapter.calls);
    }

    @Test
    void stopsAtFirstFailureWithOneMessageAndStillFormats() {
        // The first insertMember fails, so neither the second member nor the method is ever
        // called.
        adapter.failing.add("insertMember");

        run(command(new InsertImportCommand(), "java.util.List"),
                command(new InsertMemberCommand(), "private int a;"),
                command(new InsertMemberCommand(), "private int b;"),
                method("onClick", "public void onClick() {}"));

        assertEquals(List.of("insertImport:java.util.List",
                "insertMember:private int a;",
                "show:Error occurred during processing. Sorry :-(|true",
                "format:"), adapter.calls);
    }

    @Test
    void templateErrorIsAFailure() {
        // a value the template names but nobody supplies fails the command, not the engine
        run(command(new InsertMemberCommand(), "private int ${unknown};"),
                command(new InsertImportCommand(), "java.util.List"));

        // The import after the failing template is not run; only the error status and the format
        // call are recorded.
        assertEquals(List.of("show:Error occurred during processing. Sorry :-(|true", "format:"), adapter.calls);
    }
}
