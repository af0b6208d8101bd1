/*
 * Maps each supported Butterknife major version to the fully qualified name of the annotation that
 * version uses to bind a view field.
 */
package com.minelio.plugin.idea.base.core.dependencies;

public enum ButterknifeVersion {
    Butterknife6("6", "butterknife.InjectView"),
    Butterknife7("7", "butterknife.Bind"),
    Butterknife8("8", "butterknife.BindView");

    private final String version;
    /**
     * Holds a fully qualified class name, such as butterknife.BindView for version 8.
     */
    private final String bindingAnnotation;

    ButterknifeVersion(String version, String bindingAnnotation) {
        this.version = version;
        this.bindingAnnotation = bindingAnnotation;
    }

    public String getVersion() {
        return version;
    }

    public String getBindingAnnotation() {
        return bindingAnnotation;
    }
}
