package com.dorrarel.frontend.engine.context.model;

/**
 * The view class of a layout element, split into simple type name and package.
 */
public class ResourceType {

    private final String type;
    private final String packageName;

    public ResourceType(String type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return packageName + "." + type;
    }
}
