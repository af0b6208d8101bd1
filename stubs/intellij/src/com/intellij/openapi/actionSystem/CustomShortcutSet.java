// Stand-in for the IDE's CustomShortcutSet: key strokes written the Swing way ("ctrl ENTER", "control shift D").
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public class CustomShortcutSet {

    private final KeyStroke[] keyStrokes;

    private CustomShortcutSet(KeyStroke[] keyStrokes) {
        this.keyStrokes = keyStrokes;
    }

    public static CustomShortcutSet fromString(String... keyboardShortcuts) {
        KeyStroke[] strokes = new KeyStroke[keyboardShortcuts.length];
        for (int i = 0; i < keyboardShortcuts.length; i++) {
            strokes[i] = KeyStroke.getKeyStroke(keyboardShortcuts[i]);
            if (strokes[i] == null) {
                throw new IllegalArgumentException("Invalid shortcut: " + keyboardShortcuts[i]);
            }
        }
        return new CustomShortcutSet(strokes);
    }

    /**
     * The IDE's CustomShortcutSet hands out Shortcut objects through getShortcuts(), whereas this
     * stub gives bare key strokes.
     */
    public KeyStroke[] getKeyStrokes() {
        return keyStrokes;
    }
}
