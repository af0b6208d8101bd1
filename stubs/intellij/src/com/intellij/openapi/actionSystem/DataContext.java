// Stand-in for the IDE's DataContext: answers data ids (project, editor, file, ...) for an action.
package com.intellij.openapi.actionSystem;

public interface DataContext {

    Object getData(String dataId);

    default <T> T getData(DataKey<T> key) {
        return key.getData(this);
    }
}
