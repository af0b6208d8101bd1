// Stand-in for the IDE's DialogEarthquakeShaker: moves a dialog briefly left and right to draw attention.
package com.intellij.openapi.ui;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.Timer;

public class DialogEarthquakeShaker {

    private static final int[] OFFSETS = {10, -10, 8, -8, 5, -5, 2, -2, 0};

    public static void shake(JDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        final Point start = dialog.getLocation();
        final int[] step = {0};
        Timer timer = new Timer(25, null);
        timer.addActionListener(e -> {
            if (step[0] >= OFFSETS.length || !dialog.isShowing()) {
                timer.stop();
                return;
            }
            dialog.setLocation(start.x + OFFSETS[step[0]++], start.y);
        });
        timer.start();
    }
}
