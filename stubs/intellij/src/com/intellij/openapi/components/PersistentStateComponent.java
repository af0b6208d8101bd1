// Stand-in for the IDE's PersistentStateComponent: a component whose state the host reads at start (loadState)
// and writes on exit (getState), in the file its @State/@Storage names.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {

    T getState();

    void loadState(T state);
}
