// Stand-in for the IDE's ActionManager: holds the registered actions and performs them (update, then
// actionPerformed), telling the AnActionListeners first.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ex.AnActionListener;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionManager {

    private static final ActionManager INSTANCE = new ActionManager();

    private final Map<String, AnAction> actions = new ConcurrentHashMap<>();
    private final List<AnActionListener> listeners = new CopyOnWriteArrayList<>();

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public void registerAction(String actionId, AnAction action) {
        actions.put(actionId, action);
    }

    public AnAction getAction(String actionId) {
        return actions.get(actionId);
    }

    public void addAnActionListener(AnActionListener listener, Disposable parentDisposable) {
        listeners.add(listener);
        Disposer.register(parentDisposable, () -> listeners.remove(listener));
    }

    /** Performs the action as the IDE does: listeners are told, then update() and actionPerformed() run. */
    public void tryToExecute(AnAction action, AnActionEvent event) {
        for (AnActionListener listener : listeners) {
            listener.beforeActionPerformed(action, event.getDataContext(), event);
        }
        action.update(event);
        action.actionPerformed(event);
    }
}
