// Stand-in for the IDE's JBColor: a color with a light-theme and a dark-theme value. The stand-in
// runs the light theme only (UIUtil.isUnderDarcula() is false), so the light value is used.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), true);
    }
}
