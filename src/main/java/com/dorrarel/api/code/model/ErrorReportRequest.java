/*
 * Mutable bean carrying an error report as seven strings: plugin and studio versions, operating
 * system, a java field, extra information, and the exception message and exception text. The
 * setters store values without checks, so any field may be null or empty when a method reads it.
 */
package com.dorrarel.api.code.model;

public class ErrorReportRequest {
    private String pluginVersion;
    private String studioVersion;
    private String operatingSystem;
    private String java;
    private String extraInfo;
    private String exceptionMsg;
    private String exception;

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getStudioVersion() {
        return studioVersion;
    }

    public void setStudioVersion(String studioVersion) {
        this.studioVersion = studioVersion;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getJava() {
        return java;
    }

    public void setJava(String java) {
        this.java = java;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        // Builds one line of name='value' pairs in declaration order. Values are not escaped, so a
        // null field prints as the text null inside quotes and multi-line exception text keeps its
        // line breaks. For example, a report with only exceptionMsg unset contains
        // exceptionMsg='null'.
        return "ErrorReportRequest{" +
                "pluginVersion='" + pluginVersion + '\'' +
                ", studioVersion='" + studioVersion + '\'' +
                ", operatingSystem='" + operatingSystem + '\'' +
                ", java='" + java + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", exceptionMsg='" + exceptionMsg + '\'' +
                ", exception='" + exception + '\'' +
                '}';
    }
}
