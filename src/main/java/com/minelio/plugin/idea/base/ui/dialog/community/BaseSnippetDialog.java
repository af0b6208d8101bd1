/*
 * Shared form for sending a community code snippet: command, code editor, optional comment and
 * optional e-mail, plus a link button and a submit button. Subclasses supply the button text and
 * the action tag, and may supply the starting command and code, which buildDialog reads through
 * protected hooks. Submitting validates the input, disables the form and calls CodeDataManager,
 * then either runs the continue action or shows an error and re-enables the form. The layout comes
 * from this class's own createVerticalLinearLayout, which gives each component a padded row and
 * pairs the two buttons on one line.
 */
package com.minelio.plugin.idea.base.ui.dialog.community;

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
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.components.JBLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Base dialog to submit a community snippet.
 */
public abstract class BaseSnippetDialog extends BaseDialog {

    @Inject
    Logger log;

    @Inject
    CodeDataManager codeDataManager;

    private JTextField emailEdit;
    private JTextField commandEdit;
    private JTextArea commentEdit;
    /**
     * Protected so subclasses can reach the editor; its document text is what gets validated and
     * submitted.
     */
    protected EditorEx codeEdit;
    private JButton submitBtn;
    /**
     * Run only after a successful submit and called without a null check, so it must be set before
     * the submit button is used.
     */
    private Action continueAction;

    public BaseSnippetDialog() {
        super(true);
        init();
    }

    public static BaseSnippetDialog create() {
        return AppModule.getInstance(BaseSnippetDialog.class);
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    /**
     * Reads the command and code hooks while building, so overrides of getTextForCommand and
     * getCodeForEditor must already be able to answer then. The two buttons are passed last and in
     * this order because the layout puts the first button and the component after it on one row.
     */
    protected JComponent buildDialog() {
        JLabel labelCommand = LabelFactory.createLabel("Command:");
        JLabel labelCode = LabelFactory.createLabel("Code:");
        JLabel labelComment = LabelFactory.createLabel("Comment: (optional)");
        JLabel labelMail = LabelFactory.createLabel("Mail: (optional)");
        emailEdit = TextFieldFactory.createTextField();
        commandEdit = TextFieldFactory.createTextField();
        commandEdit.setText(getTextForCommand());
        commentEdit = TextFieldFactory.createTextArea();
        JScrollPane scrollPane = new JScrollPane(commentEdit);
        codeEdit = TextFieldFactory.createEditor(getCodeForEditor());
        JLabel codeInfo = LabelFactory.createLabelSmall("Hint: Placeholders, variables and imports will be automatically processed. So, don't worry about this.");
        JButton websiteBtn = ButtonFactory.createActionButton("Learn More");
        websiteBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BrowserUtil.browse("http://community.example/#community");
            }
        });
        submitBtn = ButtonFactory.createActionButton(getActionButtonText());
        submitBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                triggerSubmit();
            }
        });
        JLabel spacer = LabelFactory.createLabel("");
        return createVerticalLinearLayout(labelCommand, commandEdit, labelCode, codeEdit.getComponent(),
                codeInfo, labelComment, scrollPane, labelMail, emailEdit, spacer, websiteBtn, submitBtn);
    }

    protected abstract String getActionButtonText();

    /**
     * Each component gets its own padded horizontal row inside a vertical box, except that the
     * first JButton takes the next component into its row, with flexible space between them. For
     * the arguments from buildDialog, that row has Learn More on the left and the submit button on
     * the right. The submit button is then skipped, because a button after the first is never
     * added by itself. A first button at the end of the array would make components[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static JPanel createVerticalLinearLayout(Component... components) {
        JPanel outerPanel = new JPanel();
        outerPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
        outerPanel.setLayout(new BorderLayout(10, 10));

        Box box = Box.createVerticalBox();
        boolean firstButton = true;
        for (int i = 0; i < components.length; i++) {
            Component eachComponent = components[i];
            if (eachComponent instanceof JButton) {
                if (firstButton) {
                    firstButton = false;
                    Box row = Box.createHorizontalBox();
                    row.add(eachComponent); // add the button

                    row.add(Box.createHorizontalGlue()); // add the dynamic space between the buttons

                    // assume that the next entry is the button to add next to this button
                    row.add(components[i + 1]);
                    row.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8)); // padding for the row

                    box.add(row); // add the row to the main box
                }
            } else if (eachComponent instanceof JBLabel) {
                Box row = Box.createHorizontalBox();
                row.add(eachComponent); // add the label

                row.add(Box.createHorizontalGlue()); // add the dynamic space after the label

                row.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8)); // padding for the label

                box.add(row); // add the label to the main box
            } else {
                Box row = Box.createHorizontalBox();
                row.add(eachComponent); // add the component
                row.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8)); // padding for the component

                box.add(row); // add the component to the main box
            }
        }

        outerPanel.add(box, BorderLayout.CENTER);

        Dimension d = outerPanel.getPreferredSize();
        // Only the width is fixed, at 950; the height stays what the rows need.
        outerPanel.setPreferredSize(new Dimension(950, d.height));

        return outerPanel;
    }

    /**
     * The default hooks return empty text; EditSnippetDialog overrides both to prefill the form.
     */
    protected String getTextForCommand() {
        return "";
    }

    protected String getCodeForEditor() {
        return "";
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled, submitBtn, emailEdit, commentEdit, codeEdit.getComponent(), commandEdit);
    }

    /**
     * Validate all values.
     *
     * @return the {@link ValidationError} with the user message or null if all values are valid
     */
    @Override
    protected ValidationError validateInput() {
        // A command is required, and code and comment may not both be empty: command "sort" with
        // empty code and comment fails, while the same input with comment "why" passes.
        String command = commandEdit.getText();
        if (StringUtil.isEmpty(command)) {
            return new ValidationError("Please enter a command");
        }
        String code = codeEdit.getDocument().getText();
        String comment = commentEdit.getText();
        if (StringUtils.isEmpty(code) && StringUtils.isEmpty(comment)) {
            return new ValidationError("Please enter at least a comment or code");
        }
        return null;
    }

    public void setContinueAction(Action continueAction) {
        this.continueAction = continueAction;
    }

    public void triggerSubmit() {
        if (isInputValid()) {
            // The form stays disabled on success and is only re-enabled in the error branch.
            setFormEnabledState(false);

            boolean error = false;
            BaseResponse baseResponse = null;
            String errorMessage = null;
            try {
                // The request runs directly on the thread that called triggerSubmit, which is the
                // Swing event thread when the button is pressed, so the dialog waits here until
                // the manager returns or throws.
                baseResponse = codeDataManager.submitCodeChangeRequest(getSnippetUserAction(), commandEdit.getText(),
                        commentEdit.getText(), emailEdit.getText(), codeEdit.getDocument().getText());
            } catch (BackendException e) {
                error = true;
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
                    // Exception types without their own case leave errorMessage null, and the
                    // generic message below is used instead.
                    default:
                        break;
                }
            }

            // A null response without an exception also counts as a failure and gets the generic
            // message.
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

    protected abstract String getSnippetUserAction();
}
