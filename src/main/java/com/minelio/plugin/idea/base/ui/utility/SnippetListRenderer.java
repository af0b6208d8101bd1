package com.minelio.plugin.idea.base.ui.utility;

import com.intellij.ui.ColoredListCellRenderer;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the query popup's row renderer: a row is drawn into myMainPanel, with an optional
 * location text and icon; myTitle is the label the popup measures its width with.
 */
public abstract class SnippetListRenderer extends ColoredListCellRenderer {

    protected final JPanel myMainPanel = new JPanel(new BorderLayout());
    protected final JLabel myTitle = new JLabel();
    protected String myLocationString;
    protected Icon myLocationIcon;

    public abstract void recalculateWidth();
}
