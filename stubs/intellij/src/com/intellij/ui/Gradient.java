// Stand-in for the IDE's Gradient: a start and an end color.
package com.intellij.ui;

import java.awt.Color;

public class Gradient {

    private final Color startColor;
    private final Color endColor;

    public Gradient(Color startColor, Color endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public Color getStartColor() {
        return startColor;
    }

    public Color getEndColor() {
        return endColor;
    }
}
