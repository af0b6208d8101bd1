package com.dorrarel.frontend.engine.context.model;

/**
 * Carries the plug-in's selected element through the engine untouched; only the plug-in's own
 * adapters know its type.
 */
public class SelectedObjectWrapper {

    private final Object selectedObject;

    public SelectedObjectWrapper(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }
}
