/*
 * Guice module that binds UserDataManager, CodeDataManager and SuggestDataManager so the injector
 * can build them and fill their @Inject fields.
 */
package com.minelio.plugin.idea.manager.user;

import com.minelio.plugin.idea.manager.code.CodeDataManager;
import com.minelio.plugin.idea.manager.code.SuggestDataManager;
import com.google.inject.AbstractModule;

public class ManagerModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(UserDataManager.class);
        bind(CodeDataManager.class);
        bind(SuggestDataManager.class);
    }
}
