// Stand-in for the IDE's OnOffButton: a toggle button reading ON or OFF.
package com.intellij.ui.components;

import javax.swing.JToggleButton;

public class OnOffButton extends JToggleButton {

    public OnOffButton() {
        super("OFF");
        addItemListener(e -> setText(isSelected() ? "ON" : "OFF"));
    }
}
