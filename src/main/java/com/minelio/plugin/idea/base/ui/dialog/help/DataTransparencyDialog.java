/*
 * Shows the data transparency log: a report from TransparencyLogger, rendered as styled HTML in a
 * scroll pane, under a subtitle describing what the report lists. showDialog creates and shows an
 * instance, and createCenterPanel returns the vertical layout built by buildDialog.
 */
package com.minelio.plugin.idea.base.ui.dialog.help;

import com.minelio.plugin.idea.base.ui.dialog.BaseDialog;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.HtmlJPaneFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.base.utility.TransparencyLogger;
import com.intellij.ui.components.JBScrollPane;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

/*
 * This class provides a dialog for the data transparency log.
 */
public class DataTransparencyDialog extends BaseDialog {

	/**
	 * Open dialog.
	 */
	public static void showDialog() {
		DataTransparencyDialog dialog = new DataTransparencyDialog(true);
		dialog.show();
	}

	/**
	 * Constructor.
	 * @param canBeParent can be parent
	 */
	public DataTransparencyDialog(boolean canBeParent) {
		super(canBeParent);
		init();
		// The title is set after init(), once the superclass setup has run.
		setTitle("Data Transparency Monitor");
	}

	/**
	 * Build the dialog.
	 * @return container
	 */
	private JComponent buildDialog() {
		// The report is read once, when the panel is built, so an open dialog does not refresh;
		// reopening it shows entries logged since.
		String html = TransparencyLogger.getTransparencyReport();
		JBScrollPane pane = HtmlJPaneFactory.createStyledHtmlScrollPane(html);

		JLabel labelSubtitle = LabelFactory.createDefaultLabel("Data that has been submitted to the backend since "+
				"Android Studio launch:");

		// Wrapping the subtitle in a scroll pane with a fixed 600 by 50 preferred size keeps a
		// long subtitle from widening the dialog.
		JBScrollPane scrollPane = new JBScrollPane(labelSubtitle);
		scrollPane.setPreferredSize(new Dimension(600, 50));

		// An empty border removes the scroll pane frame, so the subtitle reads like a plain label.
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		return DialogFactory.createVerticalLayout(scrollPane, pane);
	}

	@Nullable
	@Override
	protected JComponent createCenterPanel() {
		return buildDialog();
	}

}
