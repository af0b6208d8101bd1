/*
 * Registers the five action classes with Guice as untargeted bindings, so the injector can build
 * them and fill their injected fields.
 */
package com.minelio.plugin.idea.base.action;

import com.minelio.plugin.idea.base.action.help.HelpAction;
import com.google.inject.AbstractModule;

public class ActionModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(TestAction.class);
        bind(EditorQueryAction.class);
        bind(AddSnippetAction.class);
        bind(EditSnippetAction.class);
        bind(HelpAction.class);
    }
}
