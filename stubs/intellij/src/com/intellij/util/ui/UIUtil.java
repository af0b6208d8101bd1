// Stand-in for the IDE's UIUtil: fonts, colors and icons of the current Swing look and feel.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;

public class UIUtil {

    public enum FontSize { NORMAL, SMALL, MINI }

    /**
     * List colors come from this one JList, made when the class loads, so a look and feel set
     * later is not picked up here; the IDE's UIUtil reads them from the current theme.
     */
    private static final JList<Object> LIST = new JList<>();

    /** Only the light theme exists here. */
    public static boolean isUnderDarcula() {
        return false;
    }

    public static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    public static Font getListFont() {
        return UIManager.getFont("List.font");
    }

    /** The label font size, less 2 points for SMALL and 4 for MINI. */
    public static float getFontSize(FontSize size) {
        int base = getLabelFont().getSize();
        switch (size) {
            case SMALL:
                return Math.max(base - 2f, 9f);
            case MINI:
                return Math.max(base - 4f, 8f);
            default:
                return base;
        }
    }

    public static Font getFont(FontSize size, Font base) {
        Font font = base != null ? base : getLabelFont();
        return font.deriveFont(getFontSize(size));
    }

    public static Color getLabelDisabledForeground() {
        Color color = UIManager.getColor("Label.disabledForeground");
        return color != null ? color : Color.GRAY;
    }

    public static Color getListBackground() {
        return LIST.getBackground();
    }

    public static Color getListBackground(boolean selected) {
        return selected ? LIST.getSelectionBackground() : LIST.getBackground();
    }

    public static Color getPanelBackground() {
        return UIManager.getColor("Panel.background");
    }

    public static Color getComboBoxDisabledBackground() {
        Color color = UIManager.getColor("ComboBox.disabledBackground");
        return color != null ? color : getPanelBackground();
    }

    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    /** The outermost parent, following getParent() (a window's parent is its owner). */
    public static Component findUltimateParent(Component component) {
        Component result = component;
        while (result != null && result.getParent() != null) {
            result = result.getParent();
        }
        return result;
    }
}
