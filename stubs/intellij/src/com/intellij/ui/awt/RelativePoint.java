// Stand-in for the IDE's RelativePoint: a point given relative to a component.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;

public class RelativePoint {

    private final Component component;
    private final Point point;

    public RelativePoint(Component component, Point point) {
        this.component = component;
        this.point = point;
    }

    public Component getComponent() {
        return component;
    }

    public Point getPoint() {
        return point;
    }

    /** The point on screen; a component not on screen (or none) leaves the point as it is. */
    public Point getScreenPoint() {
        Point result = new Point(point);
        if (component != null && component.isShowing()) {
            SwingUtilities.convertPointToScreen(result, component);
        }
        return result;
    }
}
