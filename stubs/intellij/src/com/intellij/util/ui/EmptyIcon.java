// Stand-in for the IDE's EmptyIcon: an icon of a given size that paints nothing.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {

    public static final EmptyIcon ICON_0 = new EmptyIcon(0, 0);

    private final int width;
    private final int height;

    public EmptyIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
