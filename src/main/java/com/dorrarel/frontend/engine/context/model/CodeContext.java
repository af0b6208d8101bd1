package com.dorrarel.frontend.engine.context.model;

/**
 * Everything the engine knows about the current action: the file at hand, the plug-in's handle
 * for the adapters and the project.
 */
public class CodeContext {

    private FileInfo file;
    private PluginContext pluginContext;
    private ProjectInfo project;

    public FileInfo getFile() {
        return file;
    }

    public void setFile(FileInfo file) {
        this.file = file;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public void setPluginContext(PluginContext pluginContext) {
        this.pluginContext = pluginContext;
    }

    public ProjectInfo getProject() {
        return project;
    }

    public void setProject(ProjectInfo project) {
        this.project = project;
    }

    @Override
    public String toString() {
        return "CodeContext{" +
                "file=" + file +
                ", project=" + project +
                '}';
    }
}
