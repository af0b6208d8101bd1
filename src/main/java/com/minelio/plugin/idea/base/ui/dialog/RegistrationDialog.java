/*
 * Shows a registration form with e-mail, password, a terms checkbox and a newsletter checkbox, and
 * sends it through UserDataManager.doRegistration when the create-account button is pressed and
 * validateInput finds no problem. The dialog passes itself as the ResponseCallback, and the form
 * stays disabled while the request is out. On a RegisterResponse it stores the mapped user and the
 * entered password, then runs the continue action given through setContinueAction. Any other
 * result goes to showError, and in both cases the form is enabled again. Clicking the terms
 * footnote opens a TermsDialog.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.Result;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.mapper.UserMapper;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.CheckboxFactory;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.base.ui.utility.TextFieldFactory;
import com.minelio.plugin.idea.manager.user.UserDataManager;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.text.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog window to show the registration form.
 */
public class RegistrationDialog extends BaseDialog implements ResponseCallback<RegisterResponse> {

    /**
     * Set by field injection after the constructor has run, so it is still null while init()
     * builds the form; it is only read later, from the button listener and from onResponse.
     */
    @Inject
    UserDataManager userDataManager;

    @Inject
    Logger log;

    private JTextField emailEdit;
    private JPasswordField passwordEdit;
    private JButton registrationBtn;
    private JCheckBox termsChk;
    private JCheckBox newsletterChk;
    private JLabel footnote;
    /**
     * Run after a successful registration without a null check, so it must be set through
     * setContinueAction before a response can arrive.
     */
    private Action continueAction;

    public RegistrationDialog() {
        super(true);
        init();
    }

    public static RegistrationDialog create() {
        return AppModule.getInstance(RegistrationDialog.class);
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        JLabel title = LabelFactory.createTitle("Registration");
        JLabel labelEmail = LabelFactory.createLabel("E-MAIL");
        JLabel labelPassword = LabelFactory.createLabel("PASSWORD");
        emailEdit = TextFieldFactory.createTextField();
        passwordEdit = TextFieldFactory.createPasswordField();
        termsChk = CheckboxFactory.createCheckBox("I accept the terms");
        newsletterChk = CheckboxFactory.createCheckBox("Newsletter plesae");
        registrationBtn = ButtonFactory.createActionButton("Create Account");
        registrationBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isInputValid()) {
                    // Disabling the inputs before the call keeps the button from sending a second
                    // request while one is pending; onResponse enables them again.
                    setFormEnabledState(false);
                    userDataManager.doRegistration(getEmail(),getPassword(), hasNewsletter(), RegistrationDialog.this);
                }
            }
        });
        JLabel spacer = LabelFactory.createLabel("");
        footnote = LabelFactory.createFootnote("TERMS and AGB");
        footnote.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Each click builds and shows a new TermsDialog.
                TermsDialog terms = new TermsDialog(true);
                terms.show();
            }
        });
        return DialogFactory.createVerticalLinearLayout(
                title, labelEmail, emailEdit, labelPassword, passwordEdit, termsChk, newsletterChk,
                registrationBtn, spacer, footnote);
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled,  registrationBtn, emailEdit, passwordEdit, termsChk, newsletterChk, footnote);
    }

    private String getEmail() {
        return emailEdit.getText();
    }

    private String getPassword() {
        return new String(passwordEdit.getPassword());
    }

    private boolean hasNewsletter() {
        return newsletterChk.isSelected();
    }

    /**
     * Validate all values.
     *
     * @return the {@link ValidationError} with the user message or null if all values are valid
     */
    @Override
    protected ValidationError validateInput() {
        // Checks run in order and the first failure wins: with an empty e-mail and unticked terms,
        // only the e-mail message is returned. The e-mail is only checked for being non-empty, not
        // for its format.
        String email = emailEdit.getText();
        if (StringUtil.isEmpty(email)) {
            return new ValidationError("Please enter a valid E-Mail");
        }
        char[] password = passwordEdit.getPassword();
        if (password == null || password.length == 0) {
            return new ValidationError("Please enter a valid Password");
        }
        if (!termsChk.isSelected()) {
            return new ValidationError("Please accept terms");
        }
        return null;
    }

    public void setContinueAction(Action continueAction) {
        this.continueAction = continueAction;
    }

    @Override
    public void onResponse(Result<BaseResponse> result) {
        // The instanceof test on its own already rejects a null response, so the cast below cannot
        // fail.
        if (result.isSuccess() && result.getResponse() != null && result.getResponse() instanceof RegisterResponse) {
            RegisterResponse response = (RegisterResponse) result.getResponse();
            userDataManager.storeUserData(UserMapper.mapUser(response.getUserResponse()));
            // The password comes from the still-filled password field, since the response is not
            // read for it and disabling the form does not clear the text.
            userDataManager.storePasswordInMemory(getPassword());

            log.info("RegistrationDialog, ACTION ACTION!!");
            continueAction.onAction();
        } else {
            showError(result);
        }

        // re-enable form
        setFormEnabledState(true);
    }
}
