// Stand-in for the IDE's SimpleTextAttributes: font style and color of a text fragment.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Font;

public class SimpleTextAttributes {

    public static final int STYLE_PLAIN = Font.PLAIN;

    /** Null color: the component's own foreground. */
    public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
    public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);

    private final int style;
    private final Color fgColor;

    private SimpleTextAttributes(int style, Color fgColor) {
        this.style = style;
        this.fgColor = fgColor;
    }

    public int getFontStyle() {
        return style;
    }

    public Color getFgColor() {
        return fgColor;
    }
}
