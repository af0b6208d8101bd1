// Stand-in for the IDE's IdeFrameImpl: the IDE's main window, a JFrame (the host's editor window is one).
package com.intellij.openapi.wm.impl;

import java.awt.Frame;

import javax.swing.JFrame;

public class IdeFrameImpl extends JFrame {

    public IdeFrameImpl(String title) {
        super(title);
    }

    public boolean isInFullScreen() {
        return (getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH && isUndecorated();
    }
}
