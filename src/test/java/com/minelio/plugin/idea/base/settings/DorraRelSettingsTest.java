/*
 * Checks the persisted settings through the host's save-and-load cycle, and the rules for counting
 * as logged in. The first test changes the shared application service and puts back its earlier
 * state in a finally block, so later tests find it as it was. The second test uses a fresh
 * instance that no host persistence touches, so only the in-memory fields are exercised.
 */
package com.minelio.plugin.idea.base.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.launcher.Host;
import com.minelio.plugin.idea.TestIde;

import java.nio.file.Files;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

/**
 * The persisted settings: written by the host on exit and read back on start; the login rules.
 */
class DorraRelSettingsTest {

    @Test
    void loginTokensAndWelcomeFlagSurviveARestart() throws Exception {
        TestIde.start();
        DorraRelSettings settings = Host.service(DorraRelSettings.class);
        // Snapshot of the current state; the finally block loads it back and saves it again, so
        // both the service and its state file are left as they were found.
        Element before = settings.getState();
        try {
            settings.setLogin("anna@example.com");
            // A null user id is stored as empty, so after the reload it reads back as "".
            settings.setUserId(null);
            settings.setIdToken("id-1");
            settings.setRefreshToken("refresh-1");
            settings.setPasswordInMemory("secret");
            settings.setWelcomeShown();
            // Writes the state to the host's state file. The reset that follows empties the
            // service, so the values checked after Host.loadState can only come from that file.
            Host.saveState();

            // a missing attribute reads as "" (false for the flag)
            settings.loadState(new Element("DorraRelSettings"));
            assertEquals("", settings.getLogin());
            assertFalse(settings.isWelcomeShown());

            Host.loadState();
            assertEquals("anna@example.com", settings.getLogin());
            assertEquals("", settings.getUserId());
            assertEquals("id-1", settings.getIdToken());
            assertEquals("refresh-1", settings.getRefreshToken());
            assertTrue(settings.isWelcomeShown());
            // the password is kept in memory only, the tokens in the password safe, not in the settings file
            String stored = Files.readString(Host.stateFile(settings).toPath());
            // The file's content is the assertion message, so a failure shows what was written.
            assertFalse(stored.contains("secret") || stored.contains("id-1") || stored.contains("refresh-1"), stored);

            // a settings file written before the password safe held the tokens still gives them
            settings.clearAuth();
            // Saving right after clearAuth leaves no tokens stored, so the IdToken read below can
            // only come from the attribute set on the hand-built element.
            Host.saveState();
            Element old = new Element("DorraRelSettings");
            old.setAttribute("IdToken", "id-0");
            settings.loadState(old);
            assertEquals("id-0", settings.getIdToken());
        } finally {
            // Restores the snapshot even when an assertion fails, then saves it back to disk.
            settings.loadState(before);
            Host.saveState();
        }
    }

    @Test
    void loggedInNeedsLoginRefreshTokenAndUserIdAndClearAuthKeepsUserIdAndWelcome() {
        // Built directly, outside the host's service registry, so nothing is loaded from or
        // written to a file.
        DorraRelSettings settings = new DorraRelSettings();
        assertFalse(settings.isUserLoggedIn());
        settings.setLogin("anna@example.com");
        settings.setRefreshToken("refresh-1");
        // Login and refresh token alone are not enough: without a user id the check still fails.
        assertFalse(settings.isUserLoggedIn());
        settings.setUserId("user-1");
        assertTrue(settings.isUserLoggedIn());
        // A null login is stored as "", and that alone is enough to end the logged-in state.
        settings.setLogin(null);
        assertEquals("", settings.getLogin());
        assertFalse(settings.isUserLoggedIn());

        settings.setLogin("anna@example.com");
        settings.setIdToken("id-1");
        settings.setPasswordInMemory("secret");
        settings.setWelcomeShown();
        // The user id "user-1" set above and the welcome flag both outlast clearAuth, while login,
        // id token, refresh token and in-memory password become "".
        settings.clearAuth();
        assertFalse(settings.isUserLoggedIn());
        assertEquals("", settings.getLogin());
        assertEquals("", settings.getIdToken());
        assertEquals("", settings.getRefreshToken());
        assertEquals("", settings.getPasswordFromMemory());
        assertEquals("user-1", settings.getUserId());
        assertTrue(settings.isWelcomeShown());
    }
}
