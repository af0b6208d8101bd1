// Stand-in for the IDE's IdeBorderFactory: plain Swing borders.
package com.intellij.ui;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class IdeBorderFactory {

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return new EmptyBorder(top, left, bottom, right);
    }
}
