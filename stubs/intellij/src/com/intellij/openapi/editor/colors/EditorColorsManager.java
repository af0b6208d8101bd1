// Stand-in for the IDE's EditorColorsManager: one global scheme, a monospaced font on white.
package com.intellij.openapi.editor.colors;

import java.awt.Color;
import java.awt.Font;

public class EditorColorsManager {

    private static final EditorColorsManager INSTANCE = new EditorColorsManager();

    private final EditorColorsScheme globalScheme = new EditorColorsScheme() {
        @Override
        public int getEditorFontSize() {
            // The size is fixed at 13 here; the IDE's global scheme returns the editor font size
            // configured by the user.
            return 13;
        }

        @Override
        public String getEditorFontName() {
            return Font.MONOSPACED;
        }

        @Override
        public Color getDefaultBackground() {
            return Color.WHITE;
        }
    };

    public static EditorColorsManager getInstance() {
        return INSTANCE;
    }

    public EditorColorsScheme getGlobalScheme() {
        return globalScheme;
    }
}
