package com.dorrarel.frontend.engine.context.model;

/**
 * The plug-in's handle on the IDE, passed through the engine to the adapters. The engine knows no
 * IDE types, so these are plain objects; the plug-in's implementation narrows them.
 */
public interface PluginContext {

    Object getProject();

    Object getEditor();

    Object getSelectedFile();
}
