/*
 * Drives the form checks of the account dialogs on the event dispatch thread. Each dialog is
 * created without being shown, its submit button is pressed, and the text of the visible
 * validation label is compared, with one more field filled before each press. Fields are addressed
 * by their index among the text components, so the order of fields in each form matters. The login
 * test also feeds service results straight into onResponse to check how status codes map to
 * messages.
 */
package com.minelio.plugin.idea.base.ui.dialog;

import com.dorrarel.frontend.connector.Result;
import com.dorrarel.frontend.connector.StatusCode;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.ui.theme.ColorConstants;

import java.awt.Container;
import java.util.function.Supplier;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Each account dialog refuses empty fields with its own message (the dialogs are built as the flow
 * builds them, not shown; nothing is sent while a message shows).
 */
class AccountDialogsValidationTest {

    @BeforeAll
    static void start() {
        TestIde.start();
    }

    /** The shown validation message, or null while the error label is hidden. */
    private static String error(BaseDialog dialog) {
        // The search runs on the EDT. It takes the first JLabel whose foreground is the very
        // ValidationError color object (an identity comparison), so an earlier label sharing that
        // color would be picked instead.
        return Dialogs.edt(() -> {
            for (JLabel label : Dialogs.all(dialog.getContentPane(), JLabel.class)) {
                if (label.getForeground() == ColorConstants.VALIDATION_ERROR) {
                    return label.isVisible() ? label.getText() : null;
                }
            }
            // A dialog without such a label fails the test instead of reading as "no error".
            throw new AssertionError("no error label");
        });
    }

    private static <T extends BaseDialog> T build(Supplier<T> create) {
        // Swing components are created on the EDT; the dialog is returned to the test thread for
        // pressing and reading.
        return Dialogs.edt(create::get);
    }

    private static void press(BaseDialog dialog, String button) {
        Dialogs.press(dialog.getContentPane(), button);
    }

    @Test
    void registrationAsksForEmailThenPasswordThenTerms() {
        RegistrationDialog dialog = build(RegistrationDialog::create);
        Container form = dialog.getContentPane();
        // Before any press the error label exists but is hidden, so the helper returns null.
        assertNull(error(dialog));
        press(dialog, "Create Account");
        assertEquals("Please enter a valid E-Mail", error(dialog));
        // Index 0 is the e-mail field and index 1 the password field.
        Dialogs.type(form, 0, "someone@test.org");
        press(dialog, "Create Account");
        assertEquals("Please enter a valid Password", error(dialog));
        Dialogs.type(form, 1, "pw");
        press(dialog, "Create Account");
        // The terms checkbox is never ticked, so the third check is the one that fires.
        assertEquals("Please accept terms", error(dialog));
        Dialogs.edt(() -> dialog.close());
    }

    @Test
    void verificationAndResetRefuseAnEmptyField() {
        VerificationDialog verification = build(VerificationDialog::create);
        press(verification, "Verify and Login");
        assertEquals("Please enter your verification code", error(verification));
        Dialogs.edt(() -> verification.close());

        PasswordResetDialog reset = build(PasswordResetDialog::create);
        press(reset, "Send new password");
        assertEquals("Please enter your E-Mail-address", error(reset));
        Dialogs.edt(() -> reset.close());
    }

    @Test
    void loginAsksForEmailThenPasswordAndNamesRefusedCredentials() {
        LoginDialog login = build(LoginDialog::create);
        press(login, "Login");
        assertEquals("Please enter an E-Mail", error(login));
        Dialogs.type(login.getContentPane(), 0, "someone@test.org");
        press(login, "Login");
        assertEquals("Please enter a Password", error(login));

        // answers of the user service: a wrong e-mail or password share one message, others show their status
        Dialogs.edt(() -> login.onResponse(new Result<>(false, StatusCode.PASSWORD_INVALID, null)));
        assertEquals("E-Mail or password invalid", error(login));
        Dialogs.edt(() -> login.onResponse(new Result<>(false, StatusCode.EMAIL_INVALID, null)));
        assertEquals("E-Mail or password invalid", error(login));
        Dialogs.edt(() -> login.onResponse(new Result<>(false, StatusCode.CONNECTION_ERROR, null)));
        assertEquals("Connection error", error(login));
        Dialogs.edt(() -> login.close());
    }
}
