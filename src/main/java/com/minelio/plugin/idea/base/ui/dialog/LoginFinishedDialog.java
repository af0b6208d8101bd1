/*
 * Closing screen of the login flow, with a title, a subtitle and a Start button that runs the
 * continue action set by the caller. The caller must call setContinueAction before the button is
 * pressed, because the dialog does not close itself or move on alone.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.manager.user.UserDataManager;
import com.google.inject.Inject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

public class LoginFinishedDialog extends BaseDialog {

    @Inject
    UserDataManager userDataManager;

    private Action continueAction;

    public LoginFinishedDialog() {
        super(true);
        init();
    }

    public static LoginFinishedDialog create() {
        return AppModule.getInstance(LoginFinishedDialog.class);
    }

    @Override
    protected @Nullable JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        JLabel title = LabelFactory.createTitle("We are ready...");
        JLabel subtitle = LabelFactory.createSubtitle("... to assist you. Just press X And Y TODO ETC. SHORT QUICK INTRO");

        JButton actionButton = ButtonFactory.createActionButton("Start");
        actionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The action is read when the button is pressed, so setContinueAction may be
                // called after construction but must come before the first click.
                continueAction.onAction();
            }
        });

        return DialogFactory.createVerticalLinearLayout(
                title, subtitle, actionButton
                );
    }

    public void setContinueAction(final Action continueAction) {
        this.continueAction = continueAction;
    }
}
