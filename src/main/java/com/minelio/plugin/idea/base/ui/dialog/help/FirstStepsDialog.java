/*
 * Walks the user through four usage steps, each shown as an instruction text above a screenshot,
 * with one button that advances the step and finally closes the dialog. Two static lists hold the
 * texts and image names in step order, and the instance counter currentStep picks the entry at
 * index currentStep - 1. buildDialog creates the label and image and wires the button; the
 * constructor then sets the first text through setFixedLabelWidth, which sizes the HTML text from
 * the image's width.
 */
package com.minelio.plugin.idea.base.ui.dialog.help;

import com.minelio.plugin.idea.base.ui.dialog.BaseDialog;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.base.ui.utility.tmp.ImageFactory;
import com.intellij.openapi.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/*
 * First steps
 */
public class FirstStepsDialog extends BaseDialog {

	/**
	 * currentStep is 1-based; maxStep must equal the size of both static lists, or the click
	 * handler reads past their end.
	 */
	private int currentStep = 1;
	private int maxStep = 4;

	private static final List<String> stepTitle;
	private static final List<String> stepImageName;

	private JLabel image;
	private JLabel label;

	static {
		// Both lists are filled in parallel: index i holds the text and image name of step i + 1.
		// The <br> tags render because setFixedLabelWidth wraps each text in HTML.
		stepTitle = new ArrayList<String>();
		stepTitle.add("Place the cursor inside the Java method where the required code needs to be inserted.<br>"
				+ "This can be either in an empty line, after a variable declaration or after a \"plain\" variable.");
		stepTitle.add("Press \"Ctrl + Shift + D\" and enter the required command or choose a suggestion (recommended) "
				+ "by using the arrow keys.<br>"
				+ "If the command cannot be interpreted by Minelio, press \"Ctrl + Enter\" to trigger a Google search.");
		stepTitle.add("Fill all placeholders and press \"Tab\" to continue with the next placeholder, "
				+ "otherwise press \"Esc\" to abort.");
		stepTitle.add(
				"Add or edit world accessible smart code templates. This community power makes Minelio better "
						+ "and better over time!");

		stepImageName = new ArrayList<String>();
		stepImageName.add("first-steps-1.png");
		stepImageName.add("first-steps-2.png");
		stepImageName.add("first-steps-3.png");
		stepImageName.add("first-steps-4.png");
	}

	/**
	 * Show first steps dialog.
	 */
	public static void showDialog() {
		FirstStepsDialog dialog = new FirstStepsDialog(true);
		dialog.show();
	}

	/**
	 * Create first step dialog.
	 * @param canBeParent - can be parent
	 */
	public FirstStepsDialog(boolean canBeParent) {
		super(canBeParent);
		init();
		setTitle("Minelio - First Steps");
		// label and image are created in buildDialog, so this call relies on init() having built
		// the center panel first.
		setFixedLabelWidth(stepTitle.get(0), label);
	}

	/**
	 * Fix width of label as for html component as well.
	 * @param text text
	 * @param label label
	 */
	private void setFixedLabelWidth(String text, JLabel label) {
		// Images narrower than 500 px give a 370 px text width, wider ones 570 px; for example a
		// 480 px image gives 370. The fixed CSS width makes Swing's HTML view wrap the text.
		int width = image.getPreferredSize().width;
		if (width < 500) {
			width = 370;
		} else {
			width = 570;
		}
		label.setText("<html><div style=\"width:" + width + "px\">" + text + "</div></html>");
	}

	/**
	 * Build dialog GUI.
	 * @return JComponent
	 */
	private JComponent buildDialog() {

		// Placeholder text, replaced by the constructor with step 1.
		label = LabelFactory.createDefaultLabel("<html><body> </body></html>");
		JLabel space1 = LabelFactory.createDefaultLabel(" ");

		// Step 1 comes from ImageFactory; later steps are loaded with IconLoader from "/icons/"
		// plus the same file names.
		image = ImageFactory.createImage(stepImageName.get(0));

		JLabel space2 = LabelFactory.createDefaultLabel(" ");

		// The caption counts the step being shown, starting as "Next (1/4)".
		JButton next = ButtonFactory.createActionButton("Next (1/" + maxStep + ")");

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(next);
		buttonPane.setBorder(BorderFactory.createEmptyBorder());

		JPanel layout = DialogFactory.createVerticalLayoutWithoutMargin(label, space1, image, space2);

		JPanel buttonRow = DialogFactory.createBorderLayout(next);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(layout, BorderLayout.NORTH);
		centerPanel.add(buttonRow, BorderLayout.SOUTH);

		// Trace: a click on step 1 gives step 2 and "Next (2/4)", a click on step 3 gives step 4
		// and "Start!", and a click on step 4 closes the dialog. Only mouse clicks are handled,
		// not button actions, so keyboard activation does not advance.
		next.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				if (currentStep < maxStep) {
					currentStep++;
					setFixedLabelWidth(stepTitle.get(currentStep - 1), label);
					image.setIcon(IconLoader.getIcon("/icons/" + stepImageName.get(currentStep - 1)));
					if (currentStep >= maxStep) {
						next.setText("Start!");
					} else {
						next.setText("Next (" + currentStep + "/" + maxStep + ")");
					}
				} else {
					close();
				}

			}
		});

		return DialogFactory.createVerticalLayout(centerPanel);
	}

	@Nullable
	@Override
	protected JComponent createCenterPanel() {
		return buildDialog();
	}

}
