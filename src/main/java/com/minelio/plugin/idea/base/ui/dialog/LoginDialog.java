/*
 * Login form that takes an e-mail and a password, sends them through UserDataManager and receives
 * the answer as its own response callback. triggerLogin validates the fields, disables the form
 * and starts the request. onResponse either stores the user data and auth from the answer and runs
 * the continue action, or shows an error and enables the form again. The caller must set the
 * continue action before a login can succeed. prefill copies the stored e-mail and password into
 * the fields, and a forgot-password link opens the reset dialog on top.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.LoginResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.Result;
import com.dorrarel.frontend.connector.StatusCode;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.mapper.UserMapper;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

public class LoginDialog extends BaseDialog implements ResponseCallback<LoginResponse> {

    /**
     * These fields are filled only when the injector builds the instance, so a dialog made with
     * plain new has no logger or manager.
     */
    @Inject
    Logger log;
    @Inject
    UserDataManager userDataManager;

    private JTextField emailEdit;
    private JPasswordField passwordEdit;
    private JButton loginBtn;
    private Action continueAction;
    private JLabel forgotPwdBtn;

    public LoginDialog() {
        super(true);
        // init builds the form through createCenterPanel, so the fields exist once the constructor
        // returns; the injected fields are set only afterwards, which is why building the form
        // does not use them.
        init();
    }

    public static LoginDialog create() {
        return AppModule.getInstance(LoginDialog.class);
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        JLabel title = LabelFactory.createTitle("Login");
        JLabel labelEmail = LabelFactory.createLabel("E-MAIL");
        JLabel labelPassword = LabelFactory.createLabel("PASSWORD");

        emailEdit = TextFieldFactory.createTextField();
        passwordEdit = TextFieldFactory.createPasswordField();
        loginBtn = ButtonFactory.createActionButton("Login");
        loginBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                triggerLogin();
            }
        });

        JLabel spacer = LabelFactory.createLabel("");

        forgotPwdBtn = LabelFactory.createFootnote("Forgot PW?");
        forgotPwdBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The reset dialog closes itself once a reset succeeds. This dialog stays open
                // underneath.
                PasswordResetDialog dialog = PasswordResetDialog.create();
                dialog.setContinueAction(new Action() {
                    @Override
                    public void onAction() {
                        dialog.close();
                    }
                });
                dialog.show();
            }
        });


        return DialogFactory.createVerticalLinearLayout(
                title, labelEmail, emailEdit, labelPassword, passwordEdit, loginBtn, spacer, forgotPwdBtn
                );
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled, loginBtn, emailEdit, passwordEdit, forgotPwdBtn);
    }

    private String getEmail() {
        return emailEdit.getText();
    }

    private String getPassword() {
        // Copies the password characters into a String, the form that the manager's login call
        // takes.
        return new String(passwordEdit.getPassword());
    }

    private void setEmail(String email) {
        emailEdit.setText(email);
    }

    private void setPassword(String password) {
        passwordEdit.setText(password);
    }

    @Override
    protected ValidationError validateInput() {
        String email = emailEdit.getText();
        if (StringUtil.isEmpty(email)) {
            return new ValidationError("Please enter an E-Mail");
        }
        char[] password = passwordEdit.getPassword();
        if (password == null || password.length == 0) {
            return new ValidationError("Please enter a Password");
        }
        return null;
    }

    @Override
    public void onResponse(Result<BaseResponse> result) {
        // Success needs both the success flag and a LoginResponse body; a success without that
        // body falls into the error branch and is shown through its status message.
        if (result.isSuccess() && result.getResponse() != null && result.getResponse() instanceof LoginResponse) {
            LoginResponse response = (LoginResponse)result.getResponse();
            // User data and auth are both stored before the continue action runs, so the action
            // already sees the new login.
            userDataManager.storeUserData(UserMapper.mapUser(response.getUser()));
            userDataManager.storeAuth(UserMapper.mapAuth(response.getAuth()));
            continueAction.onAction();
        } else {
            // An invalid e-mail and an invalid password give the same message, so the form does
            // not reveal which one was wrong.
            if (result != null && (StatusCode.EMAIL_INVALID == result.getStatus() || StatusCode.PASSWORD_INVALID == result.getStatus())) {
                showError("E-Mail or password invalid");
            } else {
                showError(result);
            }
            // The form is re-enabled only on failure; on success it stays disabled and the
            // continue action decides what comes next.
            setFormEnabledState(true);
        }
    }

    public void setContinueAction(final Action continueAction) {
        this.continueAction = continueAction;
    }

    public void prefill() {
        setEmail(userDataManager.getEmail());
        setPassword(userDataManager.getPassword());
    }

    public void triggerLogin() {
        // Nothing is sent when validation fails, and the error label names the first missing
        // field, e-mail before password.
        if(isInputValid()) {
            setFormEnabledState(false);
            userDataManager.doLogin(getEmail(), getPassword(), this);
        }
    }
}
