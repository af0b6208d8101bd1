/*
 * Guice provider that builds a RestClient from the plugin Settings, first storing a generated id
 * when the plugin starts for the first time.
 */
package com.minelio.plugin.idea.connector;

import com.dorrarel.frontend.connector.RestClient;
import com.minelio.plugin.idea.base.AppComponent;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.manager.user.Settings;
import com.google.inject.Provider;

/**
 * Provide instance of {@link RestClient}.
 */
public class RestClientProvider implements Provider<RestClient> {

    @Override
    public RestClient get() {
        // Settings are read on every get() call, so each client is built from the token stored at
        // that moment.
        Settings settings = AppModule.getInstance(Settings.class);
        if (AppComponent.isFirstStart(settings)) {
            AppComponent.setId(AppComponent.generateId(), settings);
        }
        return RestClient.create(settings.getIdToken());
    }
}
