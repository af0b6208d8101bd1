// Stand-in for the IDE's AbstractPopup: a JBPopup shown as an undecorated, non-modal JDialog
// owned by the window it is shown over. It closes on Esc, on a click outside it, when its window
// loses focus to a foreign window or when another window opens, as its options say.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.awt.RelativePoint;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class AbstractPopup implements JBPopup {

    private final JPanel content;
    private final JComponent focusComponent;
    private final boolean requestFocus;
    private final boolean cancelOnClickOutside;
    private final boolean cancelOnOtherWindowOpen;
    private final boolean cancelOnWindowDeactivation;
    private final Computable<Boolean> cancelCallback;
    private JDialog window;
    private AWTEventListener awtListener;
    private boolean disposed;

    public AbstractPopup(JComponent component, JComponent focusComponent, boolean requestFocus,
                         boolean cancelOnClickOutside, boolean cancelOnOtherWindowOpen,
                         boolean cancelOnWindowDeactivation, boolean cancelKeyEnabled,
                         Computable<Boolean> cancelCallback) {
        this.content = new JPanel(new BorderLayout());
        this.content.add(component, BorderLayout.CENTER);
        this.focusComponent = focusComponent;
        this.requestFocus = requestFocus;
        this.cancelOnClickOutside = cancelOnClickOutside;
        this.cancelOnOtherWindowOpen = cancelOnOtherWindowOpen;
        this.cancelOnWindowDeactivation = cancelOnWindowDeactivation;
        this.cancelCallback = cancelCallback;
        if (cancelKeyEnabled) {
            content.registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    @Override
    public void show(RelativePoint point) {
        if (disposed) {
            return;
        }
        Component relative = point.getComponent();
        Window owner = relative == null ? null
                : relative instanceof Window ? (Window) relative : SwingUtilities.getWindowAncestor(relative);
        // This stub always shows the content in its own undecorated JDialog, unlike the IDE's
        // AbstractPopup, which can also show it through a Swing PopupFactory popup instead of a
        // dialog.
        window = new JDialog(owner);
        window.setUndecorated(true);
        window.setModal(false);
        window.setFocusableWindowState(requestFocus);
        window.setContentPane(content);
        window.pack();
        window.setLocation(point.getScreenPoint());
        if (cancelOnWindowDeactivation) {
            window.addWindowFocusListener(new WindowAdapter() {
                @Override
                public void windowLostFocus(WindowEvent e) {
                    if (!isOwnWindow(e.getOppositeWindow())) {
                        cancel();
                    }
                }
            });
        }
        awtListener = this::onAwtEvent;
        Toolkit.getDefaultToolkit().addAWTEventListener(awtListener,
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
        window.setVisible(true);
        if (requestFocus && focusComponent != null) {
            focusComponent.requestFocusInWindow();
        }
    }

    private void onAwtEvent(AWTEvent event) {
        if (window == null || !window.isVisible()) {
            return;
        }
        if (cancelOnClickOutside && event.getID() == MouseEvent.MOUSE_PRESSED) {
            Component source = (Component) event.getSource();
            Window clicked = source instanceof Window ? (Window) source : SwingUtilities.getWindowAncestor(source);
            if (!isOwnWindow(clicked)) {
                SwingUtilities.invokeLater(this::cancel);
            }
        } else if (cancelOnOtherWindowOpen && event.getID() == WindowEvent.WINDOW_OPENED) {
            // Windows that take no focus, such as notification balloons, leave the popup open.
            Window opened = ((WindowEvent) event).getWindow();
            if (!isOwnWindow(opened) && opened.getFocusableWindowState()) {
                SwingUtilities.invokeLater(this::cancel);
            }
        }
    }

    /** The popup's window or a window it owns (such as a popup shown over it). */
    private boolean isOwnWindow(Window other) {
        for (Window w = other; w != null; w = w.getOwner()) {
            if (w == window) {
                return true;
            }
        }
        return false;
    }

    public Window getPopupWindow() {
        return window;
    }

    /** Closes and disposes the popup unless its cancel callback answers false. */
    @Override
    public void cancel() {
        if (disposed) {
            return;
        }
        if (cancelCallback != null && !cancelCallback.compute()) {
            return;
        }
        Disposer.dispose(this);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (awtListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
        }
        if (window != null) {
            window.setVisible(false);
            window.dispose();
        }
    }

    @Override
    public boolean isVisible() {
        return !disposed && window != null && window.isVisible();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public JComponent getContent() {
        return content;
    }

    @Override
    public Dimension getSize() {
        return window != null ? window.getSize() : content.getPreferredSize();
    }

    @Override
    public void setSize(Dimension size) {
        if (window != null) {
            window.setSize(size);
            window.validate();
        }
    }

    @Override
    public void setLocation(Point screenPoint) {
        if (window != null) {
            window.setLocation(screenPoint);
        }
    }
}
