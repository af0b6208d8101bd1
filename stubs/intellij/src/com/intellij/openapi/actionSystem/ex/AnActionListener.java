// Stand-in for the IDE's AnActionListener: told by the ActionManager before any action is performed.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;

public interface AnActionListener {

    default void beforeActionPerformed(AnAction action, DataContext dataContext, AnActionEvent event) {
    }

    class Adapter implements AnActionListener {
    }
}
