/*
 * Runs when a project has opened. It first makes sure an id is stored in the shared Settings, then
 * asks SuggestDataManager to load its suggestions, then may schedule the welcome dialog. Those
 * steps run in that order on every call, so the id exists before suggestions load. The dialog is
 * scheduled at most once per instance, and only while the welcome setting is unset. Implementing
 * DumbAware lets the platform run this activity while indexing is still in progress.
 */
package com.minelio.plugin.idea.base.action;

import com.minelio.plugin.idea.base.AppComponent;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.ui.dialog.WelcomeDialog;
import com.minelio.plugin.idea.manager.code.SuggestDataManager;
import com.minelio.plugin.idea.manager.user.Settings;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.wm.ToolWindowManager;

import org.jetbrains.annotations.NotNull;

public class PostStartupAction implements StartupActivity, DumbAware {

    /**
     * Cleared together with the welcome setting, so this instance schedules the dialog at most
     * once, whatever Settings reports later.
     */
    private boolean myVeryFirstProjectOpening = true;

    @Override
    public void runActivity(@NotNull final Project project) {
        Settings settings = AppModule.getInstance(Settings.class);
        // A new id is generated and written into settings only on a first start; later starts keep
        // the stored id.
        if (AppComponent.isFirstStart(settings)) {
            AppComponent.setId(AppComponent.generateId(), settings);
        }

        loadSuggest();

        handleFirstStepsDialog(project);
    }

    private void handleFirstStepsDialog(@NotNull final Project project) {
        Settings settings = AppModule.getInstance(Settings.class);
        // The dialog shows only while isWelcomeShown() is false; the setting is changed before the
        // dialog is scheduled.
        if (myVeryFirstProjectOpening && !settings.isWelcomeShown()) {
            settings.setWelcomeShown();
            myVeryFirstProjectOpening = false;
            // The dialog is posted through two nested invokeLater calls, so it appears only after
            // another pass of the tool window manager's queue, not during startup itself.
            ToolWindowManager
                    .getInstance(project)
                    .invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // The project may close before the queued task runs; each level checks
                            // for disposal and drops the dialog if so.
                            if (project.isDisposed()) {
                                return;
                            }
                            ToolWindowManager
                                    .getInstance(project)
                                    .invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (project.isDisposed()) {
                                                return;
                                            }
                                            WelcomeDialog.showDialog();
                                        }
                                    });
                        }
                    });
        }
    }

    private void loadSuggest() {
        SuggestDataManager suggestDataManager = AppModule.getInstance(SuggestDataManager.class);
        suggestDataManager.initSuggestions();
    }

}
