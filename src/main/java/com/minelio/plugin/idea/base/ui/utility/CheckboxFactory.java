/*
 * Creates a plain labelled checkbox with no styling applied.
 */
package com.minelio.plugin.idea.base.ui.utility;

import javax.swing.JCheckBox;

public class CheckboxFactory {

    public static JCheckBox createCheckBox(String label) {
        JCheckBox checkBox = new JCheckBox(label);
        return checkBox;
    }

}
