// Stand-in for the IDE's WindowManager: the parent window for dialogs is the host's editor window.
package com.intellij.openapi.wm;

import com.intellij.launcher.Host;
import com.intellij.openapi.project.Project;

import java.awt.Window;

public class WindowManager {

    private static final WindowManager INSTANCE = new WindowManager();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    /** The host's editor window, or null when the host runs without one. */
    public Window suggestParentWindow(Project project) {
        return Host.window();
    }
}
