/*
 * Profile screen for a logged-in user, with a logout button and a second button that sends a query
 * through CodeDataManager. Logout disables its button and asks UserDataManager to log out. The
 * answer arrives in onResponse, which runs the continue action whatever the result and then
 * enables the button again. The query button's callback shows the first detail code of a command
 * response in the error label, and the result status for any other answer.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.common.model.DetailStatusCode;
import com.dorrarel.api.user.model.LogoutResponse;
import com.dorrarel.frontend.connector.ResponseCallback;
import com.dorrarel.frontend.connector.Result;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.manager.code.CodeDataManager;
import com.minelio.plugin.idea.manager.user.UserDataManager;
import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

public class ProfileDialog extends BaseDialog implements ResponseCallback<LogoutResponse> {

    @Inject
    UserDataManager userDataManager;

    @Inject
    CodeDataManager codeDataManager;

    private JButton logoutBtn;
    /**
     * The caller must set this before the logout answer arrives, since onResponse runs it.
     */
    private Action continueAction;

    public ProfileDialog() {
        super(true);
        init();
    }

    public static ProfileDialog create() {
        return AppModule.getInstance(ProfileDialog.class);
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {

        JLabel title = LabelFactory.createTitle("Profile");
        JLabel subtitle = LabelFactory.createSubtitle("You are currently logged in");

        logoutBtn = ButtonFactory.createActionButton("Logout");
        logoutBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setFormEnabledState(false);
                userDataManager.doLogout(ProfileDialog.this);
            }
        });

        // Second button, with the same label as the logout button, that only sends the fixed query
        // below and reports through the error label; it does not disable any control while the
        // query runs.
        JButton testBtn = ButtonFactory.createActionButton("Logout");
        testBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                codeDataManager.query("BLABLA", new ResponseCallback<CommandResponse>() {
                    @Override
                    public void onResponse(final Result<BaseResponse> result) {
                        // A command response with at least one status code shows the first detail
                        // code, and one with a null or empty list shows nothing; any non-command
                        // answer shows the result status.
                        if (result != null && result.getResponse() instanceof CommandResponse) {
                            CommandResponse res = (CommandResponse)result.getResponse();
                            List<DetailStatusCode> statusCodes = res.getStatusCodes();
                            if (statusCodes != null && statusCodes.size() > 0) {
                                showError("YAY, seems NOT TO work: " + statusCodes.get(0).getDetailCode());
                            }
                        } else {
                            showError("Something ging daneben: " + result.getStatus());
                        }
                    }
                });
            }
        });

        return DialogFactory.createVerticalLinearLayout(
                title, subtitle, logoutBtn, testBtn
                );
    }

    private void setFormEnabledState(boolean enabled) {
        setEnableState(enabled, logoutBtn);
    }

    @Override
    public void onResponse(Result<BaseResponse> result) {
        // Success and failure are handled the same way: the action runs first and then the button
        // is enabled again, so a failed logout shows no error.
        continueAction.onAction();
        setFormEnabledState(true);
    }

    public void setContinueAction(final Action continueAction) {
        this.continueAction = continueAction;
    }
}
