/*
 * Checks that TransparencyLogger turns each logged CommandRequest into one HTML table row, placed
 * after a single header row and in the order of the log calls. Requests are built by two helpers
 * that fill the nested Query, Scope, Project and Editor objects whose fields end up in the row's
 * cells.
 */
package com.minelio.plugin.idea.base.utility;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.Dependency;
import com.dorrarel.api.code.model.Editor;
import com.dorrarel.api.code.model.Project;
import com.dorrarel.api.code.model.Query;
import com.dorrarel.api.code.model.Scope;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class TransparencyLoggerTest {

    /**
     * Puts the command under Query, the dependencies under the Scope's Project, and the file type,
     * extension and selection flag under the Scope's Editor, so that each report cell has a field
     * to come from.
     */
    private static CommandRequest request(String command, List<Dependency> dependencies, String type, String extension,
                                          boolean selected) {
        Project project = new Project();
        project.setDependencies(dependencies);
        Editor editor = new Editor();
        editor.setFileType(type);
        editor.setFileExtension(extension);
        editor.setFileSelected(selected);
        Scope scope = new Scope();
        scope.setProject(project);
        scope.setEditor(editor);
        Query query = new Query();
        query.setCommand(command);
        query.setScope(scope);
        CommandRequest request = new CommandRequest();
        request.setQuery(query);
        return request;
    }

    private static Dependency dependency(String name, String version) {
        Dependency dependency = new Dependency();
        dependency.setName(name);
        dependency.setVersion(version);
        return dependency;
    }

    @Test
    void everyLoggedRequestIsOneRowAfterTheHeaderInCallOrder() {
        // The logger is used only through static calls, so rows logged elsewhere in the same run
        // may also be in the report. The assertions therefore find these rows by their content and
        // relative position, not by the exact report text.
        TransparencyLogger.log(request("log rows first", List.of(dependency("a", "1"), dependency("b", "2")), "JAVA", "java", true));
        TransparencyLogger.log(request("log rows second", new ArrayList<>(), null, null, false));

        String report = TransparencyLogger.getTransparencyReport();
        assertTrue(report.startsWith("<html>") && report.endsWith("</table></body></html>"), report);
        String header = "<tr><td nowrap>Date</td><td nowrap>Command</td><td nowrap>Dependency Info</td>"
                + "<td nowrap>Type</td><td nowrap>File</td><td nowrap>Selected</td></tr>";
        // Dependencies show as name:version pairs joined by "; ", so (a, 1) and (b, 2) give "a:1;
        // b:2". Each row is matched from the Command cell on, so the content of the Date cell does
        // not matter.
        String first = "<td nowrap>log rows first</td><td nowrap>a:1; b:2</td><td nowrap>JAVA</td><td nowrap>java</td>"
                + "<td nowrap>true</td></tr>";
        // no dependencies, no file type or extension: empty cells
        String second = "<td nowrap>log rows second</td><td nowrap></td><td nowrap></td><td nowrap></td>"
                + "<td nowrap>false</td></tr>";
        assertTrue(report.indexOf(header) >= 0 && report.indexOf(header) < report.indexOf(first), report);
        assertTrue(report.indexOf(first) < report.indexOf(second), report);
        // The header's first and last occurrence are at the same index, so it appears exactly once
        // no matter how many rows were logged.
        assertTrue(report.lastIndexOf(header) == report.indexOf(header), report);
    }
}
