package com.minelio.plugin.idea.base.ui.utility.tmp;

import javax.swing.DefaultListModel;

/**
 * Rows of the query popup.
 */
public class SearchListModel extends DefaultListModel<DialogListEntryModel> {

    /**
     * Tells the list that every row may have changed, so it lays them out again.
     */
    public void update() {
        fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
    }
}
