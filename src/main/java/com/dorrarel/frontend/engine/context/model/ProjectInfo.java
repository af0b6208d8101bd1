/*
 * Holds the project's root package as a string. CodeContext's toString prints this object through
 * the toString below.
 */
package com.dorrarel.frontend.engine.context.model;

public class ProjectInfo {

    private String rootPackage;

    public String getRootPackage() {
        return rootPackage;
    }

    public void setRootPackage(String rootPackage) {
        this.rootPackage = rootPackage;
    }

    @Override
    public String toString() {
        return "ProjectInfo{rootPackage='" + rootPackage + "'}";
    }
}
