/*
 * Builds flat action buttons with no border and no filled content area, yet opaque, so only the
 * button's background color is painted.
 */
package com.minelio.plugin.idea.base.ui.utility;

import javax.swing.JButton;

public class ButtonFactory {
    public static JButton createActionButton(String label) {
        JButton button = new JButton(label);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.getFont();
        return button;
    }
}
