package com.dorrarel.frontend.engine.context.model;

import java.util.Objects;

/**
 * A class known by its qualified name, e.g. a super class of the edited class or of a variable's
 * type. Equal by that name, so a set holds each class once.
 */
public class ClassResource {

    private final String qualifiedName;

    public ClassResource(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassResource && Objects.equals(qualifiedName, ((ClassResource) o).qualifiedName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(qualifiedName);
    }

    @Override
    public String toString() {
        return qualifiedName;
    }
}
