package com.minelio.plugin.idea.base.ui.dialog.help;

import com.minelio.plugin.idea.base.ui.dialog.BaseDialog;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.intellij.ide.BrowserUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

/*
 * Dialog showing information about the plugin.
 */
public class AboutDialog extends BaseDialog {

	/**
	 * Passes canBeParent as true, which the constructor forwards unchanged to BaseDialog.
	 */
	public static void showDialog() {
		AboutDialog dialog = new AboutDialog(true);
		dialog.show();
	}

	public AboutDialog(boolean canBeParent) {
		super(canBeParent);
		init();
	}

	private JComponent buildDialog() {
		JLabel label = LabelFactory.createBigLabel("Minelio 1.1.2 beta");
		JLabel website = LabelFactory.createLabel("plugin-site.example");
		// A plain mouse listener is what makes this label act as a link; it reacts only to a full
		// mouse click, not to keyboard focus.
		website.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				BrowserUtil.browse("http://plugin-site.example");
			}
		});
		JLabel developedBy = LabelFactory.createLabel("Developed by");
		JLabel author = LabelFactory.createLabel("John Doe");
		// FeedbackDialog sends the version of the title label. Change both together when the
		// version changes.
		JLabel copyright = LabelFactory.createFootnote("© 2016 All rights reserved\n");
		// A single space gives each spacer one text line of height, separating the groups of
		// labels.
		JLabel spacer1 = LabelFactory.createLabel(" ");
		JLabel spacer2 = LabelFactory.createLabel(" ");

		// Argument order is the top-to-bottom order of the rows.
		return DialogFactory.createVerticalLayout(label,website, spacer1, developedBy, author, spacer2,
				copyright);
	}

	/**
	 * Builds a new component tree on every call instead of caching one.
	 */
	@Nullable
	@Override
	protected JComponent createCenterPanel() {
		return buildDialog();
	}
}
