/*
 * Describes a result type by package and class name, plus a void flag.
 */
package com.dorrarel.frontend.engine.command.model;

public class EvalReturnOptionInfo {
    private boolean isVoid;
    private String packageName;
    private String className;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isVoid() {
        return isVoid;
    }

    public void setVoid(boolean aVoid) {
        isVoid = aVoid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Joins package and class with a dot, so package "java.util" and class "List" give
     * "java.util.List"; a null or empty package returns the class name alone, which may itself be
     * null.
     */
    public String getQualifiedType() {
        if (packageName != null && !packageName.isEmpty()) {
            return packageName + "." + className;
        } else {
            return className;
        }
    }
}
