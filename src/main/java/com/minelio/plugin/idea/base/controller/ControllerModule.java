/*
 * Registers the four controllers with Guice as untargeted bindings with no scope, so each
 * injection point gets its own instance with injected fields filled.
 */
package com.minelio.plugin.idea.base.controller;

import com.google.inject.AbstractModule;

public class ControllerModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(UserFlowController.class);
        bind(CodeController.class);
        bind(PreconditionController.class);
        bind(CommunityController.class);
    }
}
