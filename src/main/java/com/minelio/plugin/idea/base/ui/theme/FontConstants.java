/*
 * Font point sizes for action, default, footnote and title text, kept as plain static ints.
 */
package com.minelio.plugin.idea.base.ui.theme;

public class FontConstants {

    public static int ACTION_FONT_SIZE = 16;
    public static int DEFAULT_FONT_SIZE = 14;
    public static int FOOTNOTE_FONT_SIZE = 12;
    public static int TITLE_FONT_SIZE = 30;


}
