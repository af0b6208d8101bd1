/*
 * Drives the account dialogs as a chain. startFlow opens the profile for a logged-in user and the
 * welcome dialog for anyone else. From welcome, sign-up leads to registration, then verification,
 * then a prefilled login. The login choice goes straight to a plain login. Both login variants end
 * in the login-finished dialog. Each step creates a fresh dialog, and its action closes that
 * dialog before opening the next one. The profile and login-finished dialogs only close and end
 * the chain. No dialog is kept in a field.
 */
package com.minelio.plugin.idea.base.controller;

import com.minelio.plugin.idea.base.ui.Action;
import com.minelio.plugin.idea.base.ui.dialog.LoginDialog;
import com.minelio.plugin.idea.base.ui.dialog.LoginFinishedDialog;
import com.minelio.plugin.idea.base.ui.dialog.ProfileDialog;
import com.minelio.plugin.idea.base.ui.dialog.RegistrationDialog;
import com.minelio.plugin.idea.base.ui.dialog.VerificationDialog;
import com.minelio.plugin.idea.base.ui.dialog.WelcomeDialog;
import com.minelio.plugin.idea.manager.user.UserDataManager;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;

public class UserFlowController {

    @Inject Logger log;
    @Inject UserDataManager userDataManager;

    public UserFlowController() {
    }

    public void startFlow() {
        // The login state is read once, when the flow starts; it decides only which dialog opens
        // first.
        if (userDataManager.isUserLoggedIn()) {
            showUserProfile();
        } else {
            showWelcome();
        }
    }

    private void showWelcome() {
        final WelcomeDialog dialog = WelcomeDialog.create();
        // Welcome has two exits, sign-up and login; each closes the welcome dialog before opening
        // its branch.
        dialog.setSignupAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                showRegistration();
            }
        });
        dialog.setLoginAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                showLogin();
            }
        });
        dialog.show();
    }

    private void showUserProfile() {
        final ProfileDialog dialog = ProfileDialog.create();
        // The profile is an end point: continuing only closes the dialog.
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
        }
    });
        dialog.show();
    }

    private void showRegistration() {
        final RegistrationDialog dialog = RegistrationDialog.create();
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                log.info("Registration finished - continue with verification");
                dialog.close();
                // Successful registration leads to verification rather than straight to login.
                showVerification();
        }
    });
        dialog.show();
    }

    private void showVerification() {
        final VerificationDialog dialog = VerificationDialog.create();
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                log.info("Verification finished - continue with login");
                dialog.close();
                // After verification the user goes to the prefilled login variant instead of the
                // plain one.
                showLoginPrefilled();
        }
    });
        dialog.show();
    }

    private void showLogin() {
        final LoginDialog dialog = LoginDialog.create();
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                showLoginFinishedDialog();
        }
    });
        dialog.show();
    }

    private void showLoginPrefilled() {
        final LoginDialog dialog = LoginDialog.create();
        // prefill is applied before the continue action is set and before the dialog is shown.
        dialog.prefill();
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
                showLoginFinishedDialog();
        }
    });
        dialog.show();
    }

    private void showLoginFinishedDialog() {
        LoginFinishedDialog dialog = LoginFinishedDialog.create();
        // Last step of both login paths; its action only closes the dialog.
        dialog.setContinueAction(new Action() {
            @Override
            public void onAction() {
                dialog.close();
            }
        });
        dialog.show();
    }
}
