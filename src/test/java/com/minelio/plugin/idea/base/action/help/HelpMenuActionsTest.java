/*
 * Drives three help-menu actions through the host by id and checks what the user gets: the About
 * dialog's labels, the First Steps dialog with four steps and one loaded image per step, and the
 * Contact action handing an address to the browser. Actions that show a dialog are posted with
 * invokeLater so the test thread stays free to await the dialog by title and inspect it. The host
 * is started once for the class, and every test is followed by closing any dialog still open.
 */
package com.minelio.plugin.idea.base.action.help;

import com.intellij.launcher.Host;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * About, First Steps and Contact as the plug-in's menu runs them (plugin.xml action ids).
 */
class HelpMenuActionsTest {

    @BeforeAll
    static void start() {
        TestIde.start();
    }

    @AfterEach
    void closeDialogs() {
        // Without this, a dialog left open by a failed assertion could be found by its title in
        // the next test.
        Dialogs.closeAll();
    }

    @Test
    void aboutShowsNameVersionAndWebsite() {
        // Posted to the event queue so this thread can wait for the dialog instead of running the
        // action itself.
        SwingUtilities.invokeLater(() -> Host.perform("Minelio.About", null));
        JDialog about = Dialogs.await("Minelio 1.1.2 beta");
        String labels = Dialogs.labels(about);
        assertTrue(labels.contains("plugin-site.example"), labels);
        assertTrue(labels.contains("Developed by"), labels);
        Dialogs.close(about);
        assertFalse(Dialogs.edt(about::isShowing));
    }

    @Test
    void firstStepsWalksFourStepsWithImagesThenStartCloses() {
        SwingUtilities.invokeLater(() -> Host.perform("Minelio.FirstSteps", null));
        JDialog dialog = Dialogs.await("Minelio - First Steps");
        // A null text matches the first button found; the same button advances every step while
        // its label changes.
        JButton next = Dialogs.edt(() -> Dialogs.find(dialog, JButton.class, null));
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            steps.add(Dialogs.edt(next::getText));
            List<Icon> icons = Dialogs.edt(() -> Dialogs.all(dialog, JLabel.class).stream()
                    .map(JLabel::getIcon).filter(icon -> icon != null).collect(Collectors.toList()));
            // Each step must show exactly one icon, and a width above zero shows the image was
            // actually loaded rather than left empty.
            assertEquals(1, icons.size());
            assertTrue(icons.get(0).getIconWidth() > 0, "step " + (i + 1) + " image loaded");
            assertTrue(Dialogs.edt(dialog::isShowing));
            // On the fourth pass this click presses "Start!", which must close the dialog.
            Dialogs.mouseClick(next);
        }
        assertEquals(List.of("Next (1/4)", "Next (2/4)", "Next (3/4)", "Start!"), steps);
        assertFalse(Dialogs.edt(dialog::isShowing));
    }

    @Test
    void contactHandsTheContactAddressToTheBrowser() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Contact opens no dialog, so it runs directly; the browser address it produces reaches
        // standard output, which is captured here and restored in finally so later output is not
        // lost.
        System.setOut(new PrintStream(printed, true));
        try {
            Host.perform("Minelio.Contact", null);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Browser: http://contact-site.example/contact"), printed.toString());
    }
}
