// Stand-in for the IDE's EditorColorsScheme: the editor font and background.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public interface EditorColorsScheme {

    int getEditorFontSize();

    String getEditorFontName();

    Color getDefaultBackground();
}
