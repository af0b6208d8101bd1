/*
 * Collects a feedback comment and an optional mail address and sends them, together with plugin,
 * IDE and operating system versions, through CodeDataManager. buildDialog creates the input fields
 * that validateInput, setFormEnabledState and triggerSubmit later read, so those methods depend on
 * the center panel having been built. A submit first validates, then disables the form, sends the
 * request in the calling thread, and either runs the continue action or shows an error and
 * re-enables the form. Instances are obtained through create(), which asks AppModule for one so
 * that the injected manager is set.
 */
package com.minelio.plugin.idea.base.ui.dialog.help;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.dialog.BaseDialog;
import com.minelio.plugin.idea.base.ui.dialog.ValidationError;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.base.ui.utility.TextFieldFactory;
import com.minelio.plugin.idea.manager.code.CodeDataManager;
import com.google.inject.Inject;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.text.StringUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

public class FeedbackDialog extends BaseDialog {

	/**
	 * Filled by field injection, which happens only when the instance comes from the injector as
	 * in create(); with the plain constructor it stays null.
	 */
	@Inject
	CodeDataManager codeDataManager;
	private JTextField emailEdit;
	private JTextArea commentEdit;
	private JButton submitBtn;
	/**
	 * Must be set through setContinueAction before a submit succeeds, because triggerSubmit calls
	 * it without a null check.
	 */
	private Action continueAction;

	public FeedbackDialog() {
		super(true);
		init();
	}

	public static FeedbackDialog create() {
		return AppModule.getInstance(FeedbackDialog.class);
	}


	@Nullable
	@Override
	protected JComponent createCenterPanel() {
		return buildDialog();
	}


	/**
	 * Assigns emailEdit, commentEdit and submitBtn; those fields stay null until the center panel
	 * has been requested.
	 */
	protected JComponent buildDialog() {
		setTitle("Feedback & Support");

		JLabel labelSubtitle = LabelFactory.createLabel("Please leave a message:");

		JLabel labelComment = LabelFactory.createLabel("Comment:");
		JLabel labelMail = LabelFactory.createLabel("Mail: (optional)");

		emailEdit = TextFieldFactory.createTextField();
		commentEdit = TextFieldFactory.createTextArea();
		JScrollPane scrollPane = new JScrollPane(commentEdit);

		submitBtn = ButtonFactory.createActionButton("Submit Message");
		submitBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				triggerSubmit();
			}
		});

		JButton websiteBtn = ButtonFactory.createActionButton("Visit Support Website");
		websiteBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				BrowserUtil.browse("http://plugin-site.example/#support-and-contact");
			}
		});

		JLabel spacer = LabelFactory.createLabel("");
		JLabel extLinkBtn = LabelFactory.createFootnote("Support Website");
		extLinkBtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				BrowserUtil.browse("http://plugin-site.example/#support-and-contact");
			}
		});

		// websiteBtn is the first JButton here, so the layout puts it on one row with submitBtn,
		// websiteBtn on the left and submitBtn pushed right by glue.
		return createVerticalLinearLayout(labelSubtitle, labelMail, emailEdit, labelComment, scrollPane, spacer, websiteBtn, submitBtn);
	}

	/**
	 * Puts each non-button component on its own row, left-aligned by trailing glue, with 8 px
	 * padding per row and a 16 px margin around the whole box.
	 */
	public static JPanel createVerticalLinearLayout(Component ...components) {

		JPanel outerPanel = new JPanel();

		outerPanel.setBorder(BorderFactory.createEmptyBorder(16,16,16,16));

		outerPanel.setLayout(new BorderLayout(10,10));

		Box box = Box.createVerticalBox();

		boolean firstButton = true;

		for(int i=0; i<components.length; i++) {
			Component eachComponent = components[i];

			// Buttons after the first add no row of their own; they appear only when one directly
			// follows the first button.
			if (eachComponent instanceof JButton) {

				// the first button shares its row with the component that follows it
				if(firstButton) {
					firstButton = false;

					Box row = Box.createHorizontalBox();
					row.add(eachComponent);
					row.add(Box.createHorizontalGlue());
					// Reads the next element without a bounds check, so the first button must not
					// be the last component or an ArrayIndexOutOfBoundsException is thrown.
					row.add(components[i+1]);
					row.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

					box.add(row);

				}

			} else {
				Box row = Box.createHorizontalBox();
				row.add(eachComponent);
				row.add(Box.createHorizontalGlue());
				row.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

				box.add(row);
			}
		}

		outerPanel.add(box, BorderLayout.CENTER);

		return outerPanel;
	}


	protected String getTextForCommand() {
		return "";
	}

	protected String getCodeForEditor() {
		return "";
	}

	/**
	 * Toggles the submit button and both inputs as one group: off before sending, back on after a
	 * failure.
	 */
	private void setFormEnabledState(boolean enabledState) {
		setEnableState(enabledState, submitBtn, emailEdit, commentEdit);
	}

	@Override
	protected ValidationError validateInput() {
		// Only the comment is checked, so the mail may be empty; StringUtil.isEmpty rejects null
		// or "" but lets a comment of only spaces through.
		String comment = commentEdit.getText();

		if (StringUtil.isEmpty(comment)) {
			return new ValidationError("Please enter a comment.");
		}

		return null;
	}

	/**
	 * Set continue action.
	 * @param continueAction continue action
	 */
	public void setContinueAction(Action continueAction) {
		this.continueAction = continueAction;
	}

	/**
	 * Does nothing unless isInputValid passes; on success the form stays disabled and
	 * continueAction runs.
	 */
	public void triggerSubmit() {
		if (isInputValid()) {
			setFormEnabledState(false);

			boolean error = false;
			BaseResponse baseResponse = null;
			String errorMessage = null;
			try {

				// Sent as a literal string, not read from plugin metadata.
				String pluginVersion = "1.1.2 beta";
				ApplicationInfoEx appInfo = ApplicationInfoEx.getInstanceEx();
				// Joins version name, major, minor and API version; for example "X", "2", "3", "Y"
				// give "X 2.3 Y".
				String androidStudioVersion = String.format("%s %s.%s %s", appInfo.getVersionName(), appInfo.getMajorVersion(), appInfo.getMinorVersion(), appInfo.getApiVersion());
				// For example os.name "Linux" and os.version "5.4" give "Linux 5.4".
				String operationSystem = String.format("%s %s", System.getProperty("os.name"), System.getProperty("os.version"));

				baseResponse = codeDataManager.submitFeedback(commentEdit.getText(), emailEdit.getText(), pluginVersion, androidStudioVersion, operationSystem);
			} catch (BackendException e) {
				error = true;
				// An exception type with no matching case leaves errorMessage null, which falls
				// back to the generic message below.
				switch (e.getType()) {
					case QUOTA:
						errorMessage = "Error! Too many requests in a given amount of time.";
						break;
					case UNKNOWN:
						errorMessage = "Error occurred! Please try again.";
						break;
					case OUTDATED_PLUGIN:
						errorMessage = "Error. Your plugin version is outdated. Please update";
						break;
					case INVALID_INPUT:
						errorMessage = "Error. Invalid command.";
						break;
				}
			}

			// Success needs both no BackendException and a non-null response; a null response with
			// no exception is shown as the generic error.
			if (!error && baseResponse != null) {
				continueAction.onAction();
			} else {
				if (errorMessage == null) {
					errorMessage = "Error occurred! Please try again.";
				}
				showError(errorMessage);
				setFormEnabledState(true);
			}
		}
	}

}
