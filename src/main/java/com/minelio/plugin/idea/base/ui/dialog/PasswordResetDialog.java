/*
 * Form that takes an e-mail address and requests a new password for it through UserDataManager,
 * receiving the answer as its own response callback. Pressing the button checks that the e-mail
 * field is not empty, disables the field and the button, and starts the request. The answer either
 * runs the continue action or shows the error and enables the form again.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.PasswordResetResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.Result;
import com.minelio.plugin.idea.base.AppModule;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

public class PasswordResetDialog extends BaseDialog implements ResponseCallback<PasswordResetResponse> {
    @Inject
    UserDataManager userDataManager;
    @Inject
    Logger log;

    private JTextField emailEdit;
    private JButton resetBtn;
    /**
     * Set by the caller through setContinueAction; LoginDialog passes an action that closes this
     * dialog.
     */
    private Action continueAction;

    public PasswordResetDialog() {
        super(true);
        init();
    }

    public static PasswordResetDialog create() {
        return AppModule.getInstance(PasswordResetDialog.class);
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        JLabel title = LabelFactory.createTitle("Reset Password");
        JLabel subtitle = LabelFactory.createSubtitle("You will receive a new password via E-Mail");
        JLabel labelEmail = LabelFactory.createLabel("E_MAIL");

        emailEdit = TextFieldFactory.createTextField();
        resetBtn = ButtonFactory.createActionButton("Send new password");
        resetBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty e-mail shows the validation message and sends nothing, and the form
                // stays enabled.
                if (isInputValid()) {
                    // Disabling first keeps a second click from sending another request while the
                    // first is pending.
                    setFormEnabledState(false);
                    userDataManager.doPasswordReset(getEmail(), PasswordResetDialog.this);
                }
            }
        });

        return DialogFactory.createVerticalLinearLayout(
                title, subtitle, labelEmail, emailEdit, resetBtn
                );
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled, resetBtn, emailEdit);
    }

    @Override
    protected ValidationError validateInput() {
        // Only emptiness is checked here; any other rejection comes back in onResponse as a failed
        // result and is shown from its status.
        if (StringUtil.isEmpty(getEmail())) {
            return new ValidationError("Please enter your E-Mail-address");
        }
        return null;
    }

    private String getEmail() {
        return emailEdit.getText();
    }


    @Override
    public void onResponse(Result<BaseResponse> result) {
        // A successful reset runs continueAction, and the caller is expected to close the dialog. A
        // failure is shown and the form is enabled again.
        if (result.isSuccess()) {
            continueAction.onAction();
        } else {
            showError(result);
            setFormEnabledState(true);
        }
    }

    public void setContinueAction(final Action continueAction) {
        this.continueAction = continueAction;
    }
}
