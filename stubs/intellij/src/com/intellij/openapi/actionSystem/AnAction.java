// Stand-in for the IDE's AnAction: an action the host performs from its menu, a keyboard shortcut or a
// shortcut set registered on a component.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class AnAction {

    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);

    /** Binds the key strokes to this action while the component (or a child) has the focus, until the parent is disposed. */
    public final void registerCustomShortcutSet(CustomShortcutSet shortcutSet, JComponent component, Disposable parentDisposable) {
        final Object key = new Object();
        component.getActionMap().put(key, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                AnActionEvent actionEvent = new AnActionEvent(dataContextOf(component));
                ActionManager.getInstance().tryToExecute(AnAction.this, actionEvent);
            }
        });
        final InputMap focused = component.getInputMap(JComponent.WHEN_FOCUSED);
        final InputMap ancestor = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        for (KeyStroke stroke : shortcutSet.getKeyStrokes()) {
            focused.put(stroke, key);
            ancestor.put(stroke, key);
        }
        if (parentDisposable != null) {
            Disposer.register(parentDisposable, () -> {
                for (KeyStroke stroke : shortcutSet.getKeyStrokes()) {
                    focused.remove(stroke);
                    ancestor.remove(stroke);
                }
                component.getActionMap().remove(key);
            });
        }
    }

    /** The data of a component: its own (DataProvider) first, then the host's context of the selected editor. */
    private static DataContext dataContextOf(JComponent component) {
        DataContext hostContext = com.intellij.launcher.Host.dataContext(com.intellij.launcher.Host.selectedEditor());
        return dataId -> {
            if (component instanceof DataProvider) {
                Object data = ((DataProvider) component).getData(dataId);
                if (data != null) {
                    return data;
                }
            }
            return hostContext.getData(dataId);
        };
    }
}
