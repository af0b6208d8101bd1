/*
 * Builds the CommandRequest sent to the backend from the user's text and what the editor shows.
 * Project dependencies and editor details go into a Scope, the Scope and the command text go into
 * a Query, and the Query goes into the request. The same objects are nested every time, so the
 * backend always gets a scope even when no file is open.
 */
package com.minelio.plugin.idea.base.mapper;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.Scope;
import com.minelio.plugin.idea.base.core.context.util.DependencyUtil;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;

/**
 * Builds the code query sent to the backend: the user's text, the dependencies the project
 * declares and what the editor shows (file type, extension, whether a file is selected).
 */
public class CommandRequestMapper {

    private static final String TAG = "CommandRequestMapper";

    @Inject
    Logger log;

    public CommandRequest buildRequest(String query, Project project, VirtualFile file, PsiClass psiClass, Editor editor) {
        com.dorrarel.api.code.model.Project projectScope = new com.dorrarel.api.code.model.Project();
        projectScope.setDependencies(DependencyUtil.getDependencies(file));

        com.dorrarel.api.code.model.Editor editorScope = new com.dorrarel.api.code.model.Editor();
        // With no file open the editor scope only says so, and file type and extension stay unset
        // rather than empty.
        editorScope.setFileSelected(file != null);
        if (file != null) {
            editorScope.setFileType(file.getFileType().getName());
            // VirtualFile gives the extension without its dot, e.g. "java" for Main.java, and null
            // for a name without one.
            editorScope.setFileExtension(file.getExtension());
        }

        Scope scope = new Scope();
        scope.setProject(projectScope);
        scope.setEditor(editorScope);

        Query commandQuery = new Query();
        commandQuery.setCommand(query);
        commandQuery.setScope(scope);

        CommandRequest request = new CommandRequest();
        request.setQuery(commandQuery);
        log.info(TAG + " request built for: " + query);
        return request;
    }
}
