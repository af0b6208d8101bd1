package com.dorrarel.api.code.model;

/**
 * A suggestion entry: the command text and the group it belongs to. The group is a boxed Long, so
 * it is null rather than zero when not set.
 */
public class SuggestItemData {
    private String command;
    private Long group;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Long getGroup() {
        return group;
    }

    public void setGroup(Long group) {
        this.group = group;
    }
}
