package com.dorrarel.frontend.engine.variable.model;

/**
 * Placeholders whose values the user gives in the new-class dialog. A template refers to them by
 * the constant's name, e.g. ${CLASS_PACKAGE} or ${FILE_NAME}.
 */
public enum UserPlaceholder {

    FILE_NAME,
    FILE_TYPE,
    FILE_PATH,
    CLASS_PACKAGE;

    private final Placeholder placeholder = new Placeholder(name());

    public Placeholder getPlaceholder() {
        return placeholder;
    }
}
