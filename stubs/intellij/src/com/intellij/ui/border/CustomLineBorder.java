// Stand-in for the IDE's CustomLineBorder: lines of the given widths on each side, in one color.
package com.intellij.ui.border;

import java.awt.Color;

import javax.swing.border.MatteBorder;

public class CustomLineBorder extends MatteBorder {

    public CustomLineBorder(Color color, int top, int left, int bottom, int right) {
        super(top, left, bottom, right, color);
    }
}
