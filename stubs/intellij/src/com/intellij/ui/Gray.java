// Stand-in for the IDE's Gray: gray colors named by their level (0..255).
package com.intellij.ui;

import java.awt.Color;

public class Gray extends Color {

    public static final Gray _122 = new Gray(122);
    public static final Gray _200 = new Gray(200);
    public static final Gray _240 = new Gray(240);

    private Gray(int level) {
        super(level, level, level);
    }
}
