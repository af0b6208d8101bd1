/*
 * Treats the display as high-density when the normal UI font, rounded to whole points, is larger
 * than 20.
 */
package com.minelio.plugin.idea.base.ui.utility;

import com.intellij.util.ui.UIUtil;

import java.awt.Font;

public class ScreenSizeUtil {

    public static boolean isHdpi() {
        final Font regularFont = UIUtil.getLabelFont().deriveFont(UIUtil.getFontSize(UIUtil.FontSize.NORMAL));
        final int size = regularFont.getSize();
        return size > 20;
    }
}
