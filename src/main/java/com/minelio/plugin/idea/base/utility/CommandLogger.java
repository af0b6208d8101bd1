/*
 * Remembers, in static fields shared by all callers, the name and rendered code snippet of the
 * last command steps passed to log, for reading through the two getters. Each log call with
 * non-null steps replaces both values.
 */
package com.minelio.plugin.idea.base.utility;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.core.CodeEngine;

public class CommandLogger {

    private static String lastCommandName = "";
    private static String lastCode = "";

    public static void log(CommandSteps steps, String name) {

        // Null steps leave the previous name and snippet in place.
        if(steps == null) {
            return;
        }

        // The name is stored before the search, so steps without an insert-at-cursor command yield
        // the new name with an empty snippet.
        lastCommandName = name;

        // Only the first insert-at-cursor step is rendered as the snippet
        InsertAtCursorCommand targetCommand = null;
        for(Command command : steps.getCommands()) {
            if(command instanceof InsertAtCursorCommand) {
                targetCommand = (InsertAtCursorCommand) command;
                break;
            }
        }

        if(targetCommand == null) {
            lastCode = "";
        } else {
            lastCode = CodeEngine.renderSimpleStatement(targetCommand);
        }
    }

    public static String getLastCommandName() {
        return lastCommandName;
    }

    public static String getLastCodeSnippet() {
        return lastCode;
    }
}
