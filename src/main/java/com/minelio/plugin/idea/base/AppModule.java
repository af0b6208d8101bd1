package com.minelio.plugin.idea.base;

import com.dorrarel.frontend.engine.logger.L;
import com.minelio.plugin.idea.base.action.ActionModule;
import com.minelio.plugin.idea.base.controller.ControllerModule;
import com.minelio.plugin.idea.base.core.context.CoreModule;
import com.minelio.plugin.idea.base.engine.AdapterModule;
import com.minelio.plugin.idea.base.settings.DorraRelSettings;
import com.minelio.plugin.idea.base.ui.UiModule;
import com.minelio.plugin.idea.connector.ConnectorModule;
import com.minelio.plugin.idea.manager.user.ManagerModule;
import com.minelio.plugin.idea.manager.user.Settings;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;

/**
 * Binds the IDE Logger and the settings, and holds the one injector built over all modules of the
 * plug-in.
 */
public class AppModule extends AbstractModule {

    private static Injector injector;

    public static <T> T getInstance(Class<T> type) {
        return getInjector().getInstance(type);
    }

    /**
     * Builds the injector on first use and registers the engine logger with it.
     */
    static synchronized Injector getInjector() {
        if (injector == null) {
            injector = Guice.createInjector(new AppModule(), new ActionModule(), new ControllerModule(),
                    new CoreModule(), new AdapterModule(), new UiModule(), new ConnectorModule(),
                    new ManagerModule());
            L.setLogger(new IdeEngineLogger());
        }
        return injector;
    }

    @Override
    protected void configure() {
        bind(Logger.class).toInstance(Logger.getInstance("#com.minelio.plugin.idea"));
    }

    /**
     * The settings are the host's persisted service, so every Settings user shares its state.
     */
    @Provides
    Settings provideSettings(Logger log) {
        DorraRelSettings settings = ApplicationManager.getApplication().getService(DorraRelSettings.class);
        settings.setLog(log);
        return settings;
    }
}
