/*
 * Welcome screen offering sign-up, login and a first-steps tour. Building its panel records in
 * Settings that the welcome has been shown. The sign-up and login buttons run callbacks set by the
 * caller, while the first-steps button closes this dialog and opens FirstStepsDialog.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.dialog.help.FirstStepsDialog;
import com.minelio.plugin.idea.base.ui.theme.Strings;
import com.minelio.plugin.idea.base.ui.utility.ButtonFactory;
import com.minelio.plugin.idea.base.ui.utility.DialogFactory;
import com.minelio.plugin.idea.base.ui.utility.LabelFactory;
import com.minelio.plugin.idea.manager.user.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

/**
 * Welcome dialog which leads the user to the first steps.
 */
public class WelcomeDialog extends BaseDialog {

    private Action loginCallback;
    private Action signupCallback;

    /**
     * Private, so instances come only from create(), which uses new rather than AppModule; this
     * dialog has no injected fields to fill.
     */
    private WelcomeDialog(boolean canBeParent) {
        super(canBeParent);
        init();
    }

    public static WelcomeDialog create() {
        return new WelcomeDialog(true);
    }

    /**
     * Opens FirstStepsDialog directly and does not show a WelcomeDialog.
     */
    public static void showDialog() {
        FirstStepsDialog.showDialog();
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    private JComponent buildDialog() {
        Settings settings = AppModule.getInstance(Settings.class);
        // The flag is set as soon as the panel is built, not when any button is pressed.
        settings.setWelcomeShown();
        JLabel title = LabelFactory.createTitle("Welcome to Minelio");
        JLabel subtitle = LabelFactory.createSubtitle("Hiho, start now by pushing this and that lorem ipsum.");

        JButton doFirstSteps = ButtonFactory.createActionButton("Show first Steps");
        doFirstSteps.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closing first keeps the welcome dialog from staying open behind the first-steps
                // dialog.
                close();
                FirstStepsDialog.showDialog();
            }
        });

        JButton signup = ButtonFactory.createActionButton(Strings.WEL_SIGNUP);
        signup.addActionListener(e -> handleSignup());
        JButton login = ButtonFactory.createActionButton(Strings.WEL_LOGIN);
        login.addActionListener(e -> handleLogin());

        return DialogFactory.createVerticalLinearLayout(
                title, subtitle, signup, login, doFirstSteps);
    }


    private void handleSignup() {
        // A button whose callback was never set does nothing when pressed.
        if (signupCallback != null) {
            signupCallback.onAction();
        }
    }

    private void handleLogin() {
        if (loginCallback != null) {
            loginCallback.onAction();
        }
    }

    public void setSignupAction(Action signupCallback) {
        this.signupCallback = signupCallback;
    }

    public void setLoginAction(Action loginCallback) {
        this.loginCallback = loginCallback;
    }
}
