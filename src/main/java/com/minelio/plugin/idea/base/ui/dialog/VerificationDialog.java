/*
 * Asks for the verification code and submits it through UserDataManager.doVerification, with the
 * dialog itself as the ResponseCallback. The button only sends when validateInput accepts the
 * code, and it disables the code field and the button until onResponse arrives. A
 * VerificationResponse runs the continue action given through setContinueAction. Any other result
 * is passed to showError, and the form is enabled again either way.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.user.model.VerificationResponse;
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
import com.intellij.openapi.util.text.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

/**
 * Dialog window to show the verification form.
 */
public class VerificationDialog extends BaseDialog implements ResponseCallback<VerificationResponse> {


    /**
     * Filled by field injection after construction, so it is null while init() builds the form and
     * is first read when the button is pressed.
     */
    @Inject
    UserDataManager userDataManager;

    private JTextField verificationCodeEdit;
    private JButton verifyAndLoginBtn;
    /**
     * Invoked without a null check on success, so setContinueAction must be called before a
     * verification can complete.
     */
    private Action continueAction;

    public VerificationDialog() {
        super(true);
        init();
    }

    public static VerificationDialog create() {
        return AppModule.getInstance(VerificationDialog.class);
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        JLabel title = LabelFactory.createTitle("Verification");
        JLabel subtitle = LabelFactory.createSubtitle("Please check your Mails and enter your verification code");
        JLabel labelCode = LabelFactory.createLabel("Verification Code");
        verificationCodeEdit = TextFieldFactory.createTextField();
        verifyAndLoginBtn = ButtonFactory.createActionButton("Verify and Login");
        verifyAndLoginBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (isInputValid()) {
                    // Disabling first keeps a second request from being sent while one is pending.
                    setFormEnabledState(false);
                    userDataManager.doVerification(getVerificationCode(), VerificationDialog.this);
                }
            }
        });
        return DialogFactory.createVerticalLinearLayout(
                title, subtitle, labelCode, verificationCodeEdit, verifyAndLoginBtn, LabelFactory.createLabel(""));
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled,  verifyAndLoginBtn, verificationCodeEdit);
    }

    /**
     * Validate all values.
     *
     * @return the {@link ValidationError} with the user message or null if all values are valid
     */
    @Override
    protected ValidationError validateInput() {
        // Only emptiness is checked, so any non-empty text, spaces included, is sent as it is.
        if (StringUtil.isEmpty(getVerificationCode())) {
            return new ValidationError("Please enter your verification code");
        }
        return null;
    }

    private String getVerificationCode() {
        return verificationCodeEdit.getText();
    }

    @Override
    public void onResponse(Result<BaseResponse> result) {
        // The instanceof test alone already excludes a null response; unlike registration, nothing
        // from the response is stored here.
        if (result.isSuccess() && result.getResponse() != null && result.getResponse() instanceof VerificationResponse) {
            continueAction.onAction();
        } else {
            showError(result);
        }
        setFormEnabledState(true);
    }

    public void setContinueAction(Action continueAction) {
        this.continueAction = continueAction;
    }
}
