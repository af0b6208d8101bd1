package com.dorrarel.api.code.model;

import java.util.List;

/**
 * The project part of a query scope: the dependencies of the project.
 */
public class Project {
    private List<Dependency> dependencies;

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<Dependency> dependencies) {
        this.dependencies = dependencies;
    }
}
