// Stand-in for the IDE's AnActionEvent: the event an action is updated and performed with; its data come from a DataContext.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {

    private final DataContext dataContext;

    public AnActionEvent(DataContext dataContext) {
        this.dataContext = dataContext;
    }

    public <T> T getData(DataKey<T> key) {
        return dataContext.getData(key);
    }

    public Project getProject() {
        return getData(CommonDataKeys.PROJECT);
    }

    public DataContext getDataContext() {
        return dataContext;
    }
}
