package com.minelio.plugin.idea.base.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.launcher.Host;
import com.intellij.openapi.project.Project;
import com.minelio.plugin.idea.Dialogs;
import com.minelio.plugin.idea.TestIde;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.settings.DorraRelSettings;
import com.minelio.plugin.idea.manager.code.SuggestDataManager;
import com.minelio.plugin.idea.manager.user.Settings;

import java.awt.Window;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's start as the host runs it (plugin.xml: AppComponent's injector, the
 * DorraRelSettings service, PostStartupAction on the opened project).
 */
class PostStartupActionTest {

    private static final String FIRST_STEPS = "Minelio - First Steps";

    @Test
    void firstStartStoresIdLoadsSuggestionsAndShowsFirstStepsOnlyOnce() throws Exception {
        Project project = TestIde.start();
        Settings settings = AppModule.getInstance(Settings.class);
        DorraRelSettings service = Host.service(DorraRelSettings.class);
        assertSame(service, settings);

        // the host's start loaded the suggestions from the backend stand-in
        SuggestDataManager suggest = AppModule.getInstance(SuggestDataManager.class);
        List<String> found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            found = suggest.query("generate");
            Thread.sleep(100);
        }
        assertEquals(List.of("generate random number"), found);

        Element before = service.getState();
        try {
            firstAndSecondStart(project, service);
        } finally {
            service.loadState(before);
            Host.saveState();
        }
    }

    private static void firstAndSecondStart(Project project, DorraRelSettings settings) throws Exception {
        // first start of an installation: nothing stored yet, in the settings file or the password safe
        settings.clearAuth();
        Host.saveState();
        settings.loadState(new Element("DorraRelSettings"));
        new PostStartupAction().runActivity(project);
        String id = settings.getIdToken();
        UUID.fromString(id);
        assertTrue(settings.isWelcomeShown());
        Dialogs.close(Dialogs.await(FIRST_STEPS));

        // restart: state written on exit, read back by the next run's host, a new activity runs
        Host.saveState();
        assertFalse(Files.readString(Host.stateFile(settings).toPath()).contains(id));
        settings.loadState(new Element("DorraRelSettings"));
        Host.loadState();
        new PostStartupAction().runActivity(project);
        assertEquals(id, settings.getIdToken());
        // the dialog would show two event-queue passes later
        Dialogs.edt(() -> { });
        Dialogs.edt(() -> { });
        assertFalse(Dialogs.edt(() -> Arrays.stream(Window.getWindows())
                .anyMatch(w -> w.isShowing() && w instanceof JDialog && FIRST_STEPS.equals(((JDialog) w).getTitle()))));
    }
}
