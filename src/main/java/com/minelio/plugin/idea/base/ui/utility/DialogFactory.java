package com.minelio.plugin.idea.base.ui.utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DialogFactory {




    /**
     * Creates a single-column container with various spacings
     *
     * @param elements
     * @return
     */
    public static JPanel createVerticalLinearLayout(Component... elements) {
        // Creates the root container
        GridBagLayout layout = new GridBagLayout();

        // Anchors the UI components to the west
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        // Outer gap around the column: 20 on the top and sides, 16 below.
        constraints.insets = new Insets(20, 20, 16, 20);

        // Zero rows and one column means rows grow with the elements. Every cell gets the same
        // height, with 4px between cells.
        final GridLayout gridLayout = new GridLayout(0, 1);
        gridLayout.setVgap(4);
        JPanel newPanel = new JPanel(gridLayout);
        for (Component eachElement : elements) {
            newPanel.add(eachElement);
        }
        JPanel uiPanel = new JPanel(layout);
        // Wrapping the column in the GridBag keeps it at its preferred size instead of stretching
        // it to fill the panel.
        uiPanel.add(newPanel, constraints);
        return uiPanel;
    }

    /**
     * Simple linear layout with an outer margin
     *
     * @param components
     * @return
     */
    public static JPanel createVerticalLayout(Component... components) {
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.Y_AXIS));
        // Padding of 40 on the top and sides, 32 at the bottom.
        buttonPane.setBorder(BorderFactory.createEmptyBorder(40, 40, 32, 40));
        // Glue before the components pushes them to the bottom when the panel is taller than they
        // need.
        buttonPane.add(Box.createVerticalGlue());
        for (Component component : components) {
            buttonPane.add(component);
            // This spacer is 8 wide and 0 tall, so in a vertical box it adds width, not space
            // between rows.
            buttonPane.add(Box.createRigidArea(new Dimension(8, 0)));
        }
        return buttonPane;
    }

    /**
     * Simple linear layout without any inner margin
     *
     * @param components
     * @return
     */
    public static JPanel createVerticalLayoutWithoutMargin(Component... components) {
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.Y_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder());
        // As in createVerticalLayout, this glue pushes the components to the bottom of any extra
        // height.
        buttonPane.add(Box.createVerticalGlue());
        for (Component component : components) {
            buttonPane.add(component);
        }
        return buttonPane;
    }

    /**
     * Creates a simple layout with the given button on the east side
     *
     * @param button
     * @return
     */
    public static JPanel createBorderLayout(JButton button) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // The button sits on the east edge. The other areas stay empty.
        panel.add(button, BorderLayout.EAST);
        return panel;
    }
}
