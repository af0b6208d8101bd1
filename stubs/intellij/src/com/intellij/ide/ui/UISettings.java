// Stand-in for the IDE's UISettings: the appearance settings the plug-in reads.
package com.intellij.ide.ui;

public class UISettings {

    private static final UISettings INSTANCE = new UISettings();

    /** The stand-in's window has no main toolbar. */
    public boolean SHOW_MAIN_TOOLBAR = false;

    public static UISettings getInstance() {
        return INSTANCE;
    }
}
