package com.dorrarel.api.code.model;

import java.util.List;

/**
 * One named result of a command search. It holds the list of CommandData to run, and each entry is
 * read into its subtype through its wrapper key.
 */
public class SearchResult {
    private String name;
    private List<CommandData> commands;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommandData> getCommands() {
        return commands;
    }

    public void setCommands(List<CommandData> commands) {
        this.commands = commands;
    }
}
