/*
 * Builds an HTML report of logged command requests. log turns each CommandRequest into one table
 * row of time, command, dependencies, editor file type, file extension and a file-selected flag,
 * and keeps the row in a static list. getTransparencyReport wraps all stored rows, oldest first,
 * in an HTML table with a header row. Rows are only ever appended, so the report grows for the
 * life of the class.
 */
package com.minelio.plugin.idea.base.utility;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.Dependency;
import com.intellij.util.text.DateFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransparencyLogger {

    private static final String DATA_ROW_FORMAT =
            "<tr><td nowrap>%s</td>" +
            "<td nowrap>%s</td>" +
            "<td nowrap>%s</td>" +
            "<td nowrap>%s</td>" +
            "<td nowrap>%s</td>" +
            "<td nowrap>%s</td></tr>";

    private static final String HEADER = "<html><body style=\"padding:0\"><table style=\"margin:0\">";
    private static final String FOOTER = "</table></body></html>";

    /**
     * Rows are stored as finished HTML strings in call order; nothing here removes them.
     */
    private static final List<String> ENTRIES = new ArrayList<>();

    public static void log(CommandRequest question) {

        String command = question.getQuery().getCommand();

        List<Dependency> dependencies = question.getQuery().getScope().getProject().getDependencies();

        StringBuilder plainDependencies = new StringBuilder();

        // Each dependency becomes name:version with "; " only between items, so dependencies a 1.0
        // and b 2.0 give "a:1.0; b:2.0", and an empty list gives an empty cell.
        for(Iterator<Dependency> iterator = dependencies.iterator(); iterator.hasNext();) {
            Dependency dependency = iterator.next();
            plainDependencies.append(dependency.getName() + ":" + dependency.getVersion());
            if(iterator.hasNext()) {
                plainDependencies.append("; ");
            }
        }

        String fileType = question.getQuery().getScope().getEditor().getFileType();
        String fileExtension = question.getQuery().getScope().getEditor().getFileExtension();
        boolean fileSelected = question.getQuery().getScope().getEditor().isFileSelected();

        String dateTime = DateFormatUtil.formatDateTime(System.currentTimeMillis());

        // Command, type and extension pass through format so a null shows as an empty cell instead
        // of "null"; the boolean renders as true or false.
        String row = String.format(DATA_ROW_FORMAT, dateTime, format(command), plainDependencies.toString(), format(fileType), format(fileExtension),
                fileSelected);

        ENTRIES.add(row);

    }

    private static String format(String input) {
        if(input == null) {
            return "";
        }
        return input;
    }

    public static String getTransparencyReport() {
        StringBuilder output = new StringBuilder();
        output.append(HEADER);

        // The header row is added only when there is data, so an empty log yields an empty table.
        if(!ENTRIES.isEmpty()) {
            output.append(String.format(DATA_ROW_FORMAT, "Date", "Command", "Dependency Info", "Type", "File", "Selected"));
        }

        for(String entry : ENTRIES) {
            output.append(entry);
        }

        output.append(FOOTER);
        return output.toString();
    }

}
