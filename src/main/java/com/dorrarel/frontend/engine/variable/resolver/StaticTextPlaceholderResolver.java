package com.dorrarel.frontend.engine.variable.resolver;

/**
 * Resolves to a text fixed when it is made, e.g. what the user typed into a dialog.
 */
public class StaticTextPlaceholderResolver implements PlaceholderResolver {

    private final String text;

    public StaticTextPlaceholderResolver(String text) {
        this.text = text;
    }

    @Override
    public String get() {
        return text;
    }
}
