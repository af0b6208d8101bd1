/*
 * Guice module that registers the plugin's dialog classes with the injector, so instances built
 * through it get their @Inject fields filled.
 */
package com.minelio.plugin.idea.base.ui;

import com.minelio.plugin.idea.base.ui.dialog.LoginDialog;
import com.minelio.plugin.idea.base.ui.dialog.PasswordResetDialog;
import com.minelio.plugin.idea.base.ui.dialog.ProfileDialog;
import com.minelio.plugin.idea.base.ui.dialog.RegistrationDialog;
import com.minelio.plugin.idea.base.ui.dialog.VerificationDialog;
import com.google.inject.AbstractModule;

public class UiModule extends AbstractModule {
    @Override
    protected void configure() {
        // Binding a concrete class to itself lets Guice create it through its public no-argument
        // constructor.
        bind(RegistrationDialog.class);
        bind(LoginDialog.class);
        bind(PasswordResetDialog.class);
        bind(ProfileDialog.class);
        bind(RegistrationDialog.class);
        bind(VerificationDialog.class);
    }
}
