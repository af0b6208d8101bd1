/*
 * Walks the account flow end to end through the dialogs the Account menu action opens, against the
 * test backend. The path runs through registration with email, password and accepted terms,
 * verification with the code the backend prints, a login prefilled with that email, and the ready
 * dialog. It then logs out from the profile and starts a password reset from the login dialog.
 * Each step waits for the next dialog by its title, so the order of presses matters. Stored auth
 * is cleared before and after, so the flow starts logged out and leaves no login behind for other
 * tests.
 */
package com.minelio.plugin.idea.base.controller;

import com.intellij.launcher.Host;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.manager.user.Settings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Account from the menu (TestAction -> UserFlowController.startFlow) against the backend
 * stand-in: register, verify with the code the backend printed, prefilled login, ready; then the
 * profile's Logout; then Login -> Forgot PW? -> reset.
 */
class UserFlowControllerTest {

    /**
     * One address serves registration, matching the printed code, the prefilled login check and
     * the reset.
     */
    private static final String EMAIL = "flow@test.org";

    private static JDialog account(String expected) {
        // The title to await depends on the login state: "Welcome to Minelio" when logged out,
        // "Profile" when logged in.
        SwingUtilities.invokeLater(() -> Host.perform("Minelio.Account", null));
        return Dialogs.await(expected);
    }

    @Test
    void registerVerifyLoginLogoutAndResetThroughTheDialogs() {
        TestIde.start();
        Settings settings = AppModule.getInstance(Settings.class);
        // Without a stored login, Account opens the welcome dialog rather than the profile.
        settings.clearAuth();
        try {
            JDialog welcome = account("Welcome to Minelio");
            Dialogs.press(welcome, "Create Account");
            JDialog registration = Dialogs.await("Registration");
            // Moving on to registration closes the welcome dialog.
            assertFalse(Dialogs.edt(welcome::isShowing));
            // Text fields are addressed by their order in the dialog: 0 is the email and 1 is the
            // password.
            Dialogs.type(registration, 0, EMAIL);
            Dialogs.type(registration, 1, "Secret123");
            Dialogs.edt(() -> Dialogs.find(registration, JCheckBox.class, "I accept the terms").setSelected(true));

            // the backend stand-in prints the code to the console, where a mail would carry it
            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true));
            JDialog verification;
            try {
                Dialogs.press(registration, "Create Account");
                verification = Dialogs.await("Verification");
            } finally {
                System.setOut(out);
            }
            // The email is part of the pattern, so only the code printed for this registration is
            // taken; group 1 holds its digits.
            Matcher code = Pattern.compile("Registered " + EMAIL + " .*verification code: (\\d+)").matcher(printed.toString());
            assertTrue(code.find(), printed.toString());
            Dialogs.type(verification, 0, code.group(1));
            Dialogs.press(verification, "Verify and Login");

            JDialog login = Dialogs.await("Login");
            // A null text matches the first text field, which must already hold the registered
            // email.
            assertEquals(EMAIL, Dialogs.edt(() -> Dialogs.find(login, JTextField.class, null).getText()));
            Dialogs.press(login, "Login");
            JDialog ready = Dialogs.await("We are ready...");
            // Pressing Login must leave the settings logged in under the same email.
            assertTrue(settings.isUserLoggedIn());
            assertEquals(EMAIL, settings.getLogin());
            Dialogs.press(ready, "Start");
            assertFalse(Dialogs.edt(ready::isShowing));

            // logged in: Account shows the profile; its Logout clears the login
            JDialog profile = account("Profile");
            Dialogs.press(profile, "Logout");
            // The profile closes only after logout completes, so the test polls for up to 5
            // seconds.
            for (int i = 0; i < 100 && Dialogs.edt(profile::isShowing); i++) {
                Dialogs.sleep(50);
            }
            assertFalse(Dialogs.edt(profile::isShowing));
            assertFalse(settings.isUserLoggedIn());

            // logged out again: welcome -> Login -> Forgot PW? -> a new password is sent
            Dialogs.press(account("Welcome to Minelio"), "Login");
            JDialog login2 = Dialogs.await("Login");
            // The label acts as a link and reacts to a mouse click, not to a button press.
            Dialogs.mouseClick(Dialogs.edt(() -> Dialogs.find(login2, JLabel.class, "Forgot PW?")));
            JDialog reset = Dialogs.await("Reset Password");
            Dialogs.type(reset, 0, EMAIL);
            Dialogs.press(reset, "Send new password");
            for (int i = 0; i < 100 && Dialogs.edt(reset::isShowing); i++) {
                Dialogs.sleep(50);
            }
            assertFalse(Dialogs.edt(reset::isShowing));
            // Sending the new password closes only the reset dialog; the login dialog it came from
            // stays open.
            assertTrue(Dialogs.edt(login2::isShowing));
        } finally {
            Dialogs.closeAll();
            // Cleared in finally as well, so a failed step still leaves the settings logged out.
            settings.clearAuth();
        }
    }
}
