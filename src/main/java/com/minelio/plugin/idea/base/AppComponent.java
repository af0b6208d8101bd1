package com.minelio.plugin.idea.base;

import com.minelio.plugin.idea.manager.user.Settings;
import com.intellij.openapi.components.ApplicationComponent;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Application component of the plug-in: builds the injector when the IDE starts. Its static
 * helpers give an installation its id, which the REST client sends as its token until a login
 * stores a real one.
 */
public class AppComponent implements ApplicationComponent {

    private static final String COMPONENT_NAME = "MinelioAppComponent";

    public void initComponent() {
        AppModule.getInjector();
    }

    public void disposeComponent() {
    }

    public String getComponentName() {
        return COMPONENT_NAME;
    }

    /**
     * True while no id is stored in the settings.
     */
    public static boolean isFirstStart(Settings settings) {
        return StringUtils.isEmpty(settings.getIdToken());
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static void setId(String id, Settings settings) {
        settings.setIdToken(id);
    }
}
