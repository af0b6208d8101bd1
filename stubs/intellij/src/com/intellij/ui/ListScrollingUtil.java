// Stand-in for the IDE's ListScrollingUtil: keeps a list's selection valid.
package com.intellij.ui;

import javax.swing.JList;

public class ListScrollingUtil {

    /** Selects the first row when nothing is selected, the last when the selection lies past the end. */
    public static void ensureSelectionExists(JList list) {
        int size = list.getModel().getSize();
        if (size == 0) {
            list.clearSelection();
            return;
        }
        int index = list.getSelectedIndex();
        if (index < 0) {
            index = 0;
        } else if (index >= size) {
            index = size - 1;
        }
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }
}
