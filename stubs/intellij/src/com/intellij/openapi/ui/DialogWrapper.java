// Stand-in for the IDE's DialogWrapper: a modal JDialog whose content comes from createCenterPanel()
// and createSouthPanel() (by default one button per action of createActions()).
package com.intellij.openapi.ui;

import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {

    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    public enum DialogStyle { NO_STYLE, COMPACT }

    private final JDialog dialog;
    private final DialogWrapperPeer peer;
    private final Action okAction;
    private final Action cancelAction;
    private int exitCode = CANCEL_EXIT_CODE;

    /**
     * canBeParent is ignored here; in the IDE it decides whether the dialog may own other windows.
     */
    protected DialogWrapper(boolean canBeParent) {
        // Owned by the top-level window behind the active one, so closing a popup cannot take the
        // dialog with it.
        dialog = new JDialog((Window) UIUtil.findUltimateParent(
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()));
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCancelAction();
            }
        });
        dialog.getRootPane().registerKeyboardAction(e -> doCancelAction(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        peer = new DialogWrapperPeer(dialog);
        okAction = new AbstractAction("OK") {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOKAction();
            }
        };
        cancelAction = new AbstractAction("Cancel") {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancelAction();
            }
        };
    }

    /** Builds the dialog's content; subclasses call it once their own fields are ready. */
    protected void init() {
        JPanel root = new JPanel(new BorderLayout());
        JComponent center = createCenterPanel();
        if (center != null) {
            root.add(center, BorderLayout.CENTER);
        }
        JComponent south = createSouthPanel();
        if (south != null) {
            root.add(south, BorderLayout.SOUTH);
        }
        dialog.setContentPane(root);
        dialog.pack();
    }

    protected abstract JComponent createCenterPanel();

    protected JComponent createSouthPanel() {
        Action[] actions = createActions();
        if (actions.length == 0) {
            return null;
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (Action action : actions) {
            JButton button = new JButton(action);
            buttons.add(button);
            if (action == okAction) {
                dialog.getRootPane().setDefaultButton(button);
            }
        }
        return buttons;
    }

    protected Action[] createActions() {
        return new Action[]{getOKAction(), getCancelAction()};
    }

    /**
     * Nothing in this stub reads the style; in the IDE, COMPACT changes the dialog's borders and
     * spacing.
     */
    protected DialogStyle getStyle() {
        return DialogStyle.NO_STYLE;
    }

    protected Action getOKAction() {
        return okAction;
    }

    protected Action getCancelAction() {
        return cancelAction;
    }

    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setResizable(boolean resizable) {
        dialog.setResizable(resizable);
    }

    public DialogWrapperPeer getPeer() {
        return peer;
    }

    public JComponent getContentPane() {
        return (JComponent) dialog.getContentPane();
    }

    public Window getWindow() {
        return dialog;
    }

    /** Shows the dialog modally; returns when it is closed. */
    public void show() {
        // Sized when shown, like the IDE: content changed after init() (texts, titles) counts.
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public int getExitCode() {
        return exitCode;
    }

    public void close(int exitCode) {
        this.exitCode = exitCode;
        dialog.setVisible(false);
        dialog.dispose();
    }
}
