// Stand-in for the IDE's ToolWindowManager: the host has no tool windows; invokeLater runs on the Swing event thread.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import javax.swing.SwingUtilities;

public class ToolWindowManager {

    private static final ToolWindowManager INSTANCE = new ToolWindowManager();

    public static ToolWindowManager getInstance(Project project) {
        return INSTANCE;
    }

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
