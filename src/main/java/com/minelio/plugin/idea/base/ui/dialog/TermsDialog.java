/*
 * Dialog whose only content is a fixed HTML text placed in a scroll pane with a preferred size of
 * 500 by 300.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.HtmlJPaneFactory;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog window to show the terms.
 */
public class TermsDialog extends BaseDialog {

    public TermsDialog(boolean canBeParent) {
        super(canBeParent);
        init();
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        // The text uses <br> for its line breaks because the factory renders it as HTML.
        JScrollPane termsContent = HtmlJPaneFactory.create(
                "This and that<br>" +
                "And much more<br>" +
                "you know. TODO TODO TODO <br>", new Dimension(500, 300));
        return DialogFactory.createVerticalLinearLayout(termsContent);
    }
}
