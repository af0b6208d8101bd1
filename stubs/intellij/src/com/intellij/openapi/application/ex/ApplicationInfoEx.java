// Stand-in for the IDE's ApplicationInfoEx (the served core's copy has lost the version getters): the name and
// version of the host IDE.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

public class ApplicationInfoEx extends ApplicationInfo {

    private static final ApplicationInfoEx INSTANCE = new ApplicationInfoEx();

    public static ApplicationInfoEx getInstanceEx() {
        return INSTANCE;
    }

    public String getVersionName() {
        return "Minelio Host";
    }

    public String getMajorVersion() {
        return "1";
    }

    public String getMinorVersion() {
        return "0";
    }

    /** The build of the IntelliJ core the host runs on. */
    public String getApiVersion() {
        return "kotlin-compiler-1.9.24";
    }
}
