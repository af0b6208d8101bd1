// Stand-in for the IDE's DialogWrapperPeer: gives access to the Swing window behind a DialogWrapper.
package com.intellij.openapi.ui;

import java.awt.Window;

public class DialogWrapperPeer {

    private final Window window;

    DialogWrapperPeer(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }
}
