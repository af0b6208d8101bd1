/*
 * Builds a query request from an editor with the request mapper, runs CodeQueryTask against the
 * test backend, and records which of its three callbacks fired. The run helper turns the
 * asynchronous callback into a return value through a CompletableFuture, so each test reads a
 * response, the text "no results", or an error message on its own thread. The tests check the
 * query's editor and project scope, the names of the results, and the transparency report that
 * logs each query.
 */
package com.minelio.plugin.idea.base.ui.utility.tmp;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.SearchResult;
import com.intellij.launcher.Host;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;
import com.minelio.plugin.idea.base.mapper.CommandRequestMapper;
import com.minelio.plugin.idea.base.utility.TransparencyLogger;
import com.minelio.plugin.idea.manager.code.CodeDataManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The query the popup sends on Enter, built from the editor as EditorQueryAction builds it,
 * through CodeQueryTask to the backend stand-in and back.
 */
class CodeQueryTaskTest {

    /**
     * A Java source with the caret marker inside a method body, opened again for each query.
     */
    private static final String SCREEN = "package com.example.app;\n\npublic class QueryScreen {\n"
            + "    void run() {\n        <caret>\n    }\n}\n";

    /** What the task hands to its callback: the response, "no results", or the error message. */
    private static Object run(String command) throws Exception {
        Editor editor = TestIde.open("com/example/app/QueryScreen.java", SCREEN);
        Project project = Host.project();
        AnActionEvent event = Host.actionEvent(editor);
        VirtualFile file = event.getData(PlatformDataKeys.VIRTUAL_FILE);
        PsiClass psiClass = ClassUtil.getPsiClassFromContext(event);
        // Built from the command and the editor's project, file, class and editor, the same inputs
        // the query test below gives the mapper.
        CommandRequest request = AppModule.getInstance(CommandRequestMapper.class)
                .buildRequest(command, project, file, psiClass, editor);
        CodeQueryTask.CodeQueryContext context = new CodeQueryTask.CodeQueryContext(1, project, file, psiClass,
                editor, Host.psiFile(editor), ModuleUtils.getModuleManager(project, event));
        // Completed by whichever callback fires first; any later completion is ignored by
        // CompletableFuture.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        new CodeQueryTask(AppModule.getInstance(CodeDataManager.class), context, request, new CodeQueryTask.QueryCallback() {
            @Override
            public void onResults(CommandResponse response, CodeQueryTask.CodeQueryContext codeQueryContext) {
                answer.complete(response);
            }

            @Override
            public void onError(String errorMessage) {
                answer.complete(errorMessage);
            }

            @Override
            public void onNoResults() {
                answer.complete("no results");
            }
        }).execute();
        // Waits at most 30 seconds; a task that never calls back ends in a TimeoutException and
        // fails the test.
        return answer.get(30, TimeUnit.SECONDS);
    }

    private static String names(Object response) {
        // Joins the result names with ", ", so an empty list gives "". An answer that is not a
        // CommandResponse, such as an error text, fails the cast.
        return ((CommandResponse) response).getSearchResults().stream().map(SearchResult::getName)
                .collect(Collectors.joining(", "));
    }

    @Test
    void queryCarriesTheEditorsContextAndReturnsTheMatchingSnippets() throws Exception {
        Editor editor = TestIde.open("com/example/app/QueryScreen.java", SCREEN);
        AnActionEvent event = Host.actionEvent(editor);
        Query query = AppModule.getInstance(CommandRequestMapper.class).buildRequest("generate random number",
                Host.project(), event.getData(PlatformDataKeys.VIRTUAL_FILE), ClassUtil.getPsiClassFromContext(event), editor)
                .getQuery();
        assertEquals("generate random number", query.getCommand());
        // With a file open, the editor scope reports it as selected, with type JAVA and extension
        // java.
        assertTrue(query.getScope().getEditor().isFileSelected());
        assertEquals("JAVA", query.getScope().getEditor().getFileType());
        assertEquals("java", query.getScope().getEditor().getFileExtension());
        // the dependencies the example project's build.gradle declares
        assertEquals("com.squareup.okhttp3:okhttp", query.getScope().getProject().getDependencies().get(0).getName());
        assertEquals("4.12.0", query.getScope().getProject().getDependencies().get(0).getVersion());

        // A command that matches exactly comes back as the only result.
        assertEquals("generate random number", names(run("generate random number")));
        // words shared with two commands: both come back, for the popup's "Possible results:"
        String both = names(run("create field"));
        assertTrue(both.contains("declare logger field") && both.contains("create worker class"), both);
        // every query sent is in the transparency report, with its dependencies
        String report = TransparencyLogger.getTransparencyReport();
        assertTrue(report.contains("<td nowrap>create field</td><td nowrap>com.squareup.okhttp3:okhttp:4.12.0</td>"), report);
    }

    /**
     * "quantum teleport" arrives through onResults with an empty list rather than through
     * onNoResults, and a blank command comes back through onError with the backend's message.
     */
    @Test
    void nothingFoundAndBackendErrorsReachTheirCallbacks() throws Exception {
        // an empty list: the popup shows "Nothing found - Ctrl + Enter to search online"
        assertEquals("", names(run("quantum teleport")));
        // the backend refuses a query without words
        assertEquals("Error. Invalid command.", run(" "));
    }
}
