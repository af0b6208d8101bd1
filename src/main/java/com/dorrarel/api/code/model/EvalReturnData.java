package com.dorrarel.api.code.model;

/**
 * The type a statement evaluates to; isVoid is sent under the key "void".
 */
public class EvalReturnData {
    private String packageName;
    private String className;
    private boolean isVoid;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isVoid() {
        return isVoid;
    }

    public void setVoid(boolean isVoid) {
        this.isVoid = isVoid;
    }
}
