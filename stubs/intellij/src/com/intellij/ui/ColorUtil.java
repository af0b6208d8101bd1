// Stand-in for the IDE's ColorUtil: color helpers.
package com.intellij.ui;

import java.awt.Color;

public class ColorUtil {

    /** Six hex digits, without '#': red 255, green 0, blue 170 gives "ff00aa". */
    public static String toHex(Color color) {
        return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /** A slightly darker shade: each channel times 0.9. */
    public static Color dimmer(Color color) {
        return new Color((int) (color.getRed() * 0.9), (int) (color.getGreen() * 0.9),
                (int) (color.getBlue() * 0.9), color.getAlpha());
    }
}
