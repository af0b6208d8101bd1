// Stand-in for the IDE's EditorSettings: display options of an editor; the host's text component has none
// of these features, so they are only kept.
package com.intellij.openapi.editor;

public class EditorSettings {

    private boolean lineNumbersShown;
    private boolean virtualSpace;
    private boolean whitespacesShown;
    private boolean animatedScrolling;
    private int additionalLinesCount;

    public void setLineNumbersShown(boolean val) {
        lineNumbersShown = val;
    }

    public void setVirtualSpace(boolean val) {
        virtualSpace = val;
    }

    public void setWhitespacesShown(boolean val) {
        whitespacesShown = val;
    }

    public void setAnimatedScrolling(boolean val) {
        animatedScrolling = val;
    }

    public void setAdditionalLinesCount(int additionalLinesCount) {
        this.additionalLinesCount = additionalLinesCount;
    }
}
