// Stand-in for the IDE's ScreenUtil: the usable area of the screen showing a point.
package com.intellij.ui;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class ScreenUtil {

    /** The bounds, minus task bars and the like, of the screen holding the point (else the default screen). */
    public static Rectangle getScreenRectangle(Point point) {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsConfiguration config = env.getDefaultScreenDevice().getDefaultConfiguration();
        for (GraphicsDevice device : env.getScreenDevices()) {
            GraphicsConfiguration each = device.getDefaultConfiguration();
            if (each.getBounds().contains(point)) {
                config = each;
                break;
            }
        }
        Rectangle bounds = config.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(config);
        return new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
                bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
    }
}
