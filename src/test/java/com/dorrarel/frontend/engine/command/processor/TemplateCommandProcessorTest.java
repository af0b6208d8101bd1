/*
 * Renders template commands through CodeEngine against a fixed context and checks the single
 * adapter call each one produces. The context has two layout resources, of which only "title" is
 * uninitialized, one member mSend, the file name MainActivity and the root package
 * com.example.app. run gives every UserPlaceholder a static value equal to its lowercased enum
 * name, then overrides FILE_NAME and CLASS_PACKAGE. One test reads file lists and project data in
 * the template; the other builds a new class's path, name and content from the user placeholders.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.InsertMemberCommand;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.ClassMember;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.dorrarel.frontend.engine.context.model.ProjectInfo;
import com.dorrarel.frontend.engine.context.model.ResourceType;
import com.dorrarel.frontend.engine.core.CodeEngine;
import com.dorrarel.frontend.engine.plugin.RecordingAdapter;
import com.dorrarel.frontend.engine.variable.model.UserPlaceholder;
import com.dorrarel.frontend.engine.variable.resolver.StaticTextPlaceholderResolver;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TemplateCommandProcessorTest {

    private RecordingAdapter adapter;
    private CodeContext context;

    @BeforeEach
    void setUp() {
        adapter = RecordingAdapter.registerForAll();
        LayoutResource title = new LayoutResource("title", new ResourceType("TextView", "android.widget"));
        LayoutResource send = new LayoutResource("send", new ResourceType("Button", "android.widget"));
        // Marking "send" initialized makes the template's if skip it, so only "title" gets a field
        // declaration.
        send.getLayoutUsage().setInitialized(true);
        FileInfo file = new FileInfo();
        file.setLayoutResources(List.of(title, send));
        // A single member makes members?size render 1 and members[0].memberName render mSend.
        file.setMembers(List.of(new ClassMember("mSend", "android.widget.Button", "send")));
        file.setMethods(new ArrayList<>());
        file.setLocalVariables(new ArrayList<>());
        file.setFileName("MainActivity");
        ProjectInfo project = new ProjectInfo();
        project.setRootPackage("com.example.app");
        context = new CodeContext();
        context.setFile(file);
        context.setProject(project);
    }

    private void run(TemplateCommand command, String template) {
        command.setTemplate(template);
        command.setPlaceholder(new HashMap<>());
        command.setPostProcessingActions(new ArrayList<>());
        // Each placeholder defaults to its lowercased name, which is where "file_path" and
        // "file_type" in the createFile call come from.
        for (UserPlaceholder each : UserPlaceholder.values()) {
            command.getPlaceholder().put(each.getPlaceholder(), new StaticTextPlaceholderResolver(each.name().toLowerCase()));
        }
        // as the new-class dialog sets them
        command.getPlaceholder().put(UserPlaceholder.FILE_NAME.getPlaceholder(), new StaticTextPlaceholderResolver("ItemAdapter"));
        // Putting the same key into the HashMap again replaces the default that the loop set.
        command.getPlaceholder().put(UserPlaceholder.CLASS_PACKAGE.getPlaceholder(), new StaticTextPlaceholderResolver("com.example.app.ui"));
        CommandSteps steps = new CommandSteps();
        steps.setCommands(List.of(command));
        CodeEngine.createEngine(steps, context).startProcessing();
    }

    @Test
    void rendersFileListsAndProjectIntoTheTemplate() {
        run(new InsertMemberCommand(),
                "<#list resources as r><#if !r.layoutUsage.initialized>private ${r.resourceType.type} ${r.resourceId.name}; </#if></#list>"
                        + "// ${filename} in ${project.rootPackage}, ${members?size} member: ${members[0].memberName}");

        // The list renders "private TextView title; " and the rest of the template reads the file
        // name, the root package and the member list.
        assertEquals(List.of("insertMember:private TextView title; // MainActivity in com.example.app, 1 member: mSend",
                "format:"), adapter.calls);
    }

    @Test
    void newClassGetsNameTypeAndPathFromUserPlaceholders() {
        run(new InsertNewClassCommand(), "package ${CLASS_PACKAGE};\n\npublic class ${FILE_NAME} {}\n");

        // The path is the file_path default, the name is FILE_NAME joined by a dot to the
        // file_type default, and the content is the template rendered with CLASS_PACKAGE and
        // FILE_NAME.
        assertEquals(List.of("createFile:file_path|ItemAdapter.file_type|package com.example.app.ui;\n\npublic class ItemAdapter {}\n",
                "format:"), adapter.calls);
    }
}
