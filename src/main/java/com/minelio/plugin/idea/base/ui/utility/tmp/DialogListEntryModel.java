package com.minelio.plugin.idea.base.ui.utility.tmp;

/**
 * One row of the query popup: a suggestion or a search result.
 */
public class DialogListEntryModel {

    private String title;
    private boolean clickable = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClickable() {
        return clickable;
    }
}
