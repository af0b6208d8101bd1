// Stand-in for the IDE's PopupPositionManager: only the popup size its position adjuster reads.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.JBPopup;

import java.awt.Dimension;

public class PopupPositionManager {

    public static class PositionAdjuster {

        /** The popup's size once shown, else its content's preferred size. */
        public static Dimension getPopupSize(JBPopup popup) {
            if (popup.isVisible()) {
                return popup.getSize();
            }
            return popup.getContent().getPreferredSize();
        }
    }
}
