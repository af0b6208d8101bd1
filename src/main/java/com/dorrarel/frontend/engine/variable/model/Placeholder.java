package com.dorrarel.frontend.engine.variable.model;

import java.util.Objects;

/**
 * A named value a template refers to as ${name}. Placeholders key the resolver map of a template
 * command, so two with the same name are the same key.
 */
public class Placeholder {

    private final String name;

    public Placeholder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Placeholder && Objects.equals(name, ((Placeholder) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
