package com.dorrarel.frontend.engine.variable.resolver;

/**
 * Supplies the value of one placeholder when a template is rendered.
 */
public interface PlaceholderResolver {

    String get();
}
