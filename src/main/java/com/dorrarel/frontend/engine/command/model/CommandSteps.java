/*
 * Holds an ordered list of commands and lets a caller fetch one by its index field.
 */
package com.dorrarel.frontend.engine.command.model;

import java.util.List;

public class CommandSteps {
    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    /**
     * Scans in list order and returns the first command whose index equals i, so with duplicate
     * indexes the earliest wins; returns null when none match.
     */
    public Command findByIndex(int i) {
        for (Command command : commands) {
            if (command.getIndex() == i) {
                return command;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "CommandSteps{" +
                "commands=" + commands +
                '}';
    }
}
