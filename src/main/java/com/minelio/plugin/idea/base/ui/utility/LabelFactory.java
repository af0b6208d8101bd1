package com.minelio.plugin.idea.base.ui.utility;

import com.minelio.plugin.idea.base.ui.theme.ColorConstants;
import com.intellij.ui.components.JBLabel;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Every label starts from a JBLabel via createDefaultLabel, so a change there reaches every
 * variant.
 */
public class LabelFactory {


    /**
     * Factory method for the default plugin label
     * @param name
     */
    public static JLabel createDefaultLabel(String name) {
        return new JBLabel(name);
    }


    /**
     * Creates a label without formatting
     *
     * @param name
     * @return
     */
    public static JLabel createLabel(String name) {
        return createDefaultLabel(name);
    }

    /**
     * Creates a label with a smaller plain font
     *
     * @return
     */
    public static JLabel createLabelSmall(String name) {
        JLabel label = createLabel(name);
        Font defaultFont = label.getFont();
        // Scaled sizes are truncated. For example, 13 * 0.8 = 10.4 becomes 10.
        int newFontSize = (int) (defaultFont.getSize() * 0.8);
        // Building a new Font keeps only the default font's name, so any style it had is replaced.
        label.setFont(new Font(defaultFont.getFontName(), Font.PLAIN, newFontSize));
        return label;
    }

    /**
     * Creates a label with a larger bold font
     *
     * @return
     */
    public static JLabel createBigLabel(String name) {
        JLabel label = createLabel(name);
        Font defaultFont = label.getFont();
        // For example, 13 * 1.25 = 16.25 becomes bold 16.
        int newFontSize = (int) (defaultFont.getSize() * 1.25);
        label.setFont(new Font(defaultFont.getFontName(), Font.BOLD, newFontSize));
        return label;
    }

    /**
     * Creates a footnote for bottom margin support or terms etc
     *
     * @param name
     * @return
     */
    public static JLabel createFootnote(String name) {

        JLabel label = createLabel(name);
        Font defaultFont = label.getFont();
        // For example, 13 * 0.75 = 9.75 is truncated to 9.
        int newFontSize = (int) (defaultFont.getSize() * 0.75);
        label.setFont(new Font(defaultFont.getFontName(), Font.BOLD, newFontSize));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.TOP);
        // A click only writes a line to standard output.
        label.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                System.out.println("Yay you clicked me");
            }
        });
        return label;
    }


    /**
     * Creates large spaced title labels for bottom margin support or terms etc
     *
     * @param name
     * @return
     */
    public static JLabel createTitle(String name) {
        JLabel label = createLabel(name);
        Font defaultFont = label.getFont();
        // Doubles the size, so 13 becomes 26, and draws it in the accent color.
        int newFontSize = defaultFont.getSize() * 2;
        label.setFont(new Font(defaultFont.getFontName(), Font.PLAIN, newFontSize));
        label.setForeground(ColorConstants.ACCENT_COLOR);
        return label;
    }

    /**
     * Creates a subtitle label with the default font
     *
     * @param name
     * @return
     */
    public static JLabel createSubtitle(String name) {
        JLabel label = createLabel(name);
        label.getFont();
        return label;
    }

}
