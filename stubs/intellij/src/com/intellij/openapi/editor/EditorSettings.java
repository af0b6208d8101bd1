// Stand-in for the IDE's EditorSettings: display options of an editor; the host's text component has none
// of these features, so they are ignored.
package com.intellij.openapi.editor;

public class EditorSettings {

    public void setLineNumbersShown(boolean val) {
    }

    public void setVirtualSpace(boolean val) {
    }

    public void setWhitespacesShown(boolean val) {
    }

    public void setAnimatedScrolling(boolean val) {
    }

    public void setAdditionalLinesCount(int additionalLinesCount) {
    }
}
