// Stand-in for the IDE's JBPopupFactory: creates component popups and guesses where to show them.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JComponent;

public class JBPopupFactory {

    private static final JBPopupFactory INSTANCE = new JBPopupFactory();

    public static JBPopupFactory getInstance() {
        return INSTANCE;
    }

    public ComponentPopupBuilder createComponentPopupBuilder(JComponent content, JComponent preferableFocusComponent) {
        return new ComponentPopupBuilder(content, preferableFocusComponent);
    }

    /** Below the focused component when there is one, else at the top left of the active window. */
    public RelativePoint guessBestPopupLocation(DataContext dataContext) {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component focused = focusManager.getFocusOwner();
        if (focused != null) {
            return new RelativePoint(focused, new Point(0, focused.getHeight()));
        }
        Window window = focusManager.getActiveWindow();
        return new RelativePoint(window, new Point(0, 0));
    }
}
