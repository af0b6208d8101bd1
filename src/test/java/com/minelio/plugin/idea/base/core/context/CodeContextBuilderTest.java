package com.minelio.plugin.idea.base.core.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.LayoutResource;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.dorrarel.frontend.engine.context.model.Variable;
import com.intellij.launcher.Host;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The code context read from the real PSI at the caret: selection cases, locals in scope, members
 * and shadowing, layout ids of the layout a class references.
 */
class CodeContextBuilderTest {

    private static final String HEAD = "package com.example.app;\nimport java.util.List;\npublic class %s {\n"
            + "    private String title;\n    private int count;\n";

    /** The context as EditorQueryAction gathers it from the action event, built by the plug-in's builder. */
    private static CodeContext build(String className, String body) {
        Editor editor = TestIde.open("com/example/app/" + className + ".java", String.format(HEAD, className) + body);
        AnActionEvent event = Host.actionEvent(editor);
        Project project = event.getData(CommonDataKeys.PROJECT);
        ProcessingContext context = new ProcessingContext(project, event.getData(CommonDataKeys.EDITOR),
                event.getData(PlatformDataKeys.VIRTUAL_FILE), ClassUtil.getPsiClassFromContext(event),
                event.getData(PlatformDataKeys.PSI_FILE), ModuleUtils.getModuleManager(project, event));
        return AppModule.getInstance(CodeContextBuilder.class).buildContext(context);
    }

    private static SelectionContext selection(String className, String body) {
        return build(className, body).getFile().getSelectionContext();
    }

    private static List<String> names(List<? extends Variable> variables) {
        return variables.stream().map(v -> v.getMemberName() + ":" + v.getMemberType()).sorted().collect(Collectors.toList());
    }

    @Test
    void selectionCasesAtTheCaret() {
        // empty line, also right after a complete declaration: nothing selected
        SelectionContext empty = selection("CtxEmpty", "    void run() {\n        String a = \"x\";\n        <caret>\n    }\n}\n");
        assertTrue(empty.isInEmptyLine());
        assertNull(empty.getSelectedObject());
        assertFalse(empty.isVarAssignable());
        assertFalse(empty.isVarUsedAsInstanceVar());

        // "Foo x = |": the declared variable takes the result, the declaration is the base
        SelectionContext declaration = selection("CtxDecl", "    void run() {\n        List<String> list = <caret>\n    }\n}\n");
        assertFalse(declaration.isInEmptyLine());
        assertNotNull(declaration.getSelectedObject());
        assertTrue(declaration.isVarAssignable());
        assertFalse(declaration.isVarUsedAsInstanceVar());
        assertEquals("list", declaration.getVariableName());
        assertEquals("List<String> list", declaration.getVarAssignementBase());
        assertEquals("java.util.List", declaration.getQualifiedVarType());

        // "Foo x = new Foo()" is no stub to assign to
        SelectionContext allocation = selection("CtxAlloc", "    void run() {\n        List<String> list = new java.util.ArrayList<>()<caret>\n    }\n}\n");
        assertNull(allocation.getSelectedObject());

        // "x = |": assignment to a known variable
        SelectionContext assignment = selection("CtxAssign", "    void run() {\n        String s = \"\";\n        s = <caret>\n    }\n}\n");
        assertTrue(assignment.isVarAssignable());
        assertFalse(assignment.isVarUsedAsInstanceVar());
        assertEquals("s", assignment.getVarAssignementBase());
        assertEquals("java.lang.String", assignment.getQualifiedVarType());

        // "x.|": the variable is the instance, not assignable
        SelectionContext dot = selection("CtxDot", "    void run() {\n        String s = \"\";\n        s.<caret>\n    }\n}\n");
        assertTrue(dot.isVarUsedAsInstanceVar());
        assertFalse(dot.isVarAssignable());
        assertEquals("s", dot.getVariableName());
        assertEquals("java.lang.String", dot.getQualifiedVarType());

        // a plain variable under the caret: both instance and assignable; a member counts too
        SelectionContext plain = selection("CtxPlain", "    void run() {\n        title<caret>\n    }\n}\n");
        assertTrue(plain.isVarUsedAsInstanceVar());
        assertTrue(plain.isVarAssignable());
        assertEquals("title", plain.getVarAssignementBase());
        assertEquals("java.lang.String", plain.getQualifiedVarType());

        // an unknown word is no selection
        assertNull(selection("CtxUnknown", "    void run() {\n        nothing.<caret>\n    }\n}\n").getSelectedObject());
    }

    @Test
    void localsInScopeAtTheCaret() {
        CodeContext context = build("CtxLocals", "    void run(int p, String q) {\n        String before = \"\";\n"
                + "        for (int i = 0; i < 2; i++) {\n            int closed = i;\n        }\n"
                + "        if (p > 0) {\n            long inner = 1;\n            <caret>\n            String after = \"\";\n        }\n"
                + "        String later = \"\";\n    }\n}\n");
        // parameters, declarations before the caret in the enclosing blocks; not those after it or in closed blocks
        assertEquals(List.of("before:java.lang.String", "inner:long", "p:int", "q:java.lang.String"),
                names(context.getFile().getLocalVariables()));

        // outside any method there are no locals
        assertTrue(build("CtxNoMethod", "    <caret>\n}\n").getFile().getLocalVariables().isEmpty());
    }

    @Test
    void membersAndShadowing() {
        // a local hides the member of the same name: its type is the local's
        CodeContext local = build("CtxShadow", "    void run() {\n        List<String> title = null;\n        title.<caret>\n    }\n}\n");
        assertEquals(List.of("count:int", "title:java.lang.String"), names(local.getFile().getMembers()));
        assertEquals("java.util.List", local.getFile().getSelectionContext().getQualifiedVarType());

        // an inner class's field hides the outer one; the outer class's other fields are members too
        CodeContext nested = build("CtxOuter", "    class Inner {\n        List<String> title;\n        void run() {\n            <caret>\n        }\n    }\n}\n");
        assertEquals(List.of("count:int", "title:java.util.List"), names(nested.getFile().getMembers()));

        // in a static method no members are offered
        assertTrue(build("CtxStatic", "    static void run() {\n        <caret>\n    }\n}\n").getFile().getMembers().isEmpty());
    }

    @Test
    void layoutIdsOfTheReferencedLayout() throws IOException {
        CodeContext withLayout = build("CtxLayout", "    android.widget.TextView titleText;\n    protected void onCreate() {\n"
                + "        setContentView(R.layout.activity_main);\n        titleText = findViewById(R.id.title_text);\n        <caret>\n    }\n}\n");
        List<LayoutResource> layouts = withLayout.getFile().getLayoutResources();
        assertEquals(List.of("title_text:android.widget.TextView", "send_button:android.widget.Button"), layouts.stream()
                .map(l -> l.getResourceId().getName() + ":" + l.getResourceType().getPackageName() + "." + l.getResourceType().getType())
                .collect(Collectors.toList()));
        // a field assigned the view of an id marks that id initialized
        assertTrue(layouts.get(0).getLayoutUsage().isInitialized());
        assertFalse(layouts.get(1).getLayoutUsage().isInitialized());

        assertTrue(build("CtxNoLayout", "    void onCreate() {\n        <caret>\n    }\n}\n").getFile().getLayoutResources().isEmpty());

        // an id that starts another id's name is not initialized by an assignment of the longer one
        Files.writeString(TestIde.projectDir().resolve("src/main/res/layout/activity_send.xml"),
                "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\">\n"
                + "    <Button android:id=\"@+id/send\" />\n    <Button android:id=\"@+id/send_button\" />\n</LinearLayout>\n");
        List<LayoutResource> prefixed = build("CtxPrefix", "    android.widget.Button sendButton;\n    protected void onCreate() {\n"
                + "        setContentView(R.layout.activity_send);\n        sendButton = findViewById(R.id.send_button);\n        <caret>\n    }\n}\n")
                .getFile().getLayoutResources();
        assertEquals("send", prefixed.get(0).getResourceId().getName());
        assertFalse(prefixed.get(0).getLayoutUsage().isInitialized());
        assertTrue(prefixed.get(1).getLayoutUsage().isInitialized());
    }
}
