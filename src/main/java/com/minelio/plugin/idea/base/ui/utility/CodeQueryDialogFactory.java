/*
 * Builds the container panel for the command query dialog: a BorderLayout panel painted with a
 * vertical gradient, a small light "Command" caption in its north area and a 24-pixel empty
 * border. The gradient colors come from getPrimaryColor through getGradientColors, and the
 * preferred width depends on ScreenSizeUtil.isHdpi.
 */
package com.minelio.plugin.idea.base.ui.utility;

import com.intellij.ui.Gradient;
import com.intellij.ui.Gray;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.panels.NonOpaquePanel;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class CodeQueryDialogFactory {

    public static JPanel create() {

        JPanel panel = new JPanel(new BorderLayout()) {

            @Override
            protected void paintComponent(@NotNull Graphics g) {
                // Fills the whole panel with a gradient running from the top edge to the bottom;
                // both ends use the primary color, so the fill is one solid color.
                Gradient gradient = getGradientColors();
                ((Graphics2D) g).setPaint(
                        new GradientPaint(0,0,gradient.getStartColor(),0,getHeight(), gradient.getEndColor()));
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            @NotNull
            @Override
            public Dimension getPreferredSize() {
                int width = 760; // Just a reasonable default
                // The width is fixed at 760, or 1100 with large UI fonts, while the height still
                // comes from the layout's own preferred size.
                if (ScreenSizeUtil.isHdpi()) {
                    width = 1100;
                }
                return new Dimension(width, super.getPreferredSize().height);
            }
        };

        JBLabel title = new JBLabel("Command");
        title.setFont(UIUtil.getFont(UIUtil.FontSize.SMALL, title.getFont()));
        NonOpaquePanel topPanel = new NonOpaquePanel(new BorderLayout());
        title.setForeground(new JBColor(Gray._240, Gray._200));
        // The caption gets a top margin of one font size and a bottom margin of half that; an 11pt
        // font, for example, gives 11 above and 5 below by integer division.
        int bottomMargin = title.getFont().getSize() / 2;
        title.setBorder(BorderFactory.createEmptyBorder(title.getFont().getSize(), 0, bottomMargin, 0));

        topPanel.add(title, BorderLayout.WEST);

        panel.add(topPanel, BorderLayout.NORTH);

        panel.setBorder(IdeBorderFactory.createEmptyBorder(24, 24, 24, 24));

        return panel;
    }

    @NotNull
    public static Gradient getGradientColors() {
        return new Gradient(getPrimaryColor(), getPrimaryColor());
    }

    public static Font getTitleFont() {
        return UIUtil.getLabelFont().deriveFont(UIUtil.getFontSize(UIUtil.FontSize.SMALL));
    }

    public static JBColor getPrimaryColor() {
        // JBColor uses the first color under light themes and the second under dark ones; each
        // call makes a new instance.
        return new JBColor(new Color(3, 169, 244),
                new Color(63, 81, 181));
    }


}
