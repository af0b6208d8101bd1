// Stand-in for the IDE's ApplicationComponent: the host creates the plug-in's application components at start
// and calls initComponent().
package com.intellij.openapi.components;

public interface ApplicationComponent {

    default void initComponent() {
    }
}
