// Stand-in for the IDE's ColoredListCellRenderer: a list cell renderer that paints an icon and a
// row of text fragments, each with its SimpleTextAttributes. Subclasses fill the row in
// customizeCellRenderer.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Extends JComponent directly and draws fragments, icon and focus border itself; the IDE's
 * ColoredListCellRenderer extends SimpleColoredComponent instead.
 */
public abstract class ColoredListCellRenderer<T> extends JComponent implements ListCellRenderer<T> {

    private static final int ICON_GAP = 2;

    private final List<String> fragments = new ArrayList<>();
    private final List<SimpleTextAttributes> attributes = new ArrayList<>();
    private Icon icon;
    private boolean paintFocusBorder = true;
    private boolean hasFocus;

    public ColoredListCellRenderer() {
        setOpaque(true);
    }

    @Override
    public java.awt.Component getListCellRendererComponent(JList<? extends T> list, T value, int index,
                                                           boolean selected, boolean hasFocus) {
        clear();
        this.hasFocus = hasFocus;
        setFont(list.getFont());
        setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        customizeCellRenderer(list, value, index, selected, hasFocus);
        return this;
    }

    protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index,
                                                  boolean selected, boolean hasFocus);

    public void append(String fragment) {
        append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
    }

    /** A null fragment adds nothing. */
    public void append(String fragment, SimpleTextAttributes attributes) {
        if (fragment == null) {
            return;
        }
        fragments.add(fragment);
        this.attributes.add(attributes);
        revalidate();
        repaint();
    }

    public void clear() {
        fragments.clear();
        attributes.clear();
        icon = null;
        revalidate();
        repaint();
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setPaintFocusBorder(boolean paintFocusBorder) {
        this.paintFocusBorder = paintFocusBorder;
    }

    private Font baseFont() {
        return getFont() != null ? getFont() : UIManager.getFont("Label.font");
    }

    private Font fontOf(SimpleTextAttributes attrs) {
        return baseFont().deriveFont(attrs.getFontStyle());
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        int width = insets.left + insets.right;
        int height = 0;
        if (icon != null) {
            width += icon.getIconWidth() + ICON_GAP;
            height = icon.getIconHeight();
        }
        height = Math.max(height, getFontMetrics(baseFont()).getHeight());
        for (int i = 0; i < fragments.size(); i++) {
            width += getFontMetrics(fontOf(attributes.get(i))).stringWidth(fragments.get(i));
        }
        return new Dimension(width, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        int x = insets.left;
        int innerHeight = getHeight() - insets.top - insets.bottom;
        if (icon != null) {
            icon.paintIcon(this, g, x, insets.top + (innerHeight - icon.getIconHeight()) / 2);
            x += icon.getIconWidth() + ICON_GAP;
        }
        for (int i = 0; i < fragments.size(); i++) {
            SimpleTextAttributes attrs = attributes.get(i);
            Font font = fontOf(attrs);
            FontMetrics metrics = g.getFontMetrics(font);
            Color color = attrs.getFgColor() != null ? attrs.getFgColor() : getForeground();
            g.setFont(font);
            g.setColor(color);
            int baseline = insets.top + (innerHeight - metrics.getHeight()) / 2 + metrics.getAscent();
            g.drawString(fragments.get(i), x, baseline);
            x += metrics.stringWidth(fragments.get(i));
        }
        if (paintFocusBorder && hasFocus) {
            g.setColor(getForeground());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
