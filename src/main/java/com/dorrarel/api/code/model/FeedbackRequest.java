/*
 * Feedback sent from the plug-in: the comment text, the sender's mail, and the pluginVersion,
 * androidStudio and os strings describing where it was sent from. Each setter stores its value
 * unchecked, so any field not set stays null.
 */
package com.dorrarel.api.code.model;

public class FeedbackRequest {
    private String comment;
    private String mail;
    private String pluginVersion;
    /**
     * A free-form string like the others; nothing here parses or validates it.
     */
    private String androidStudio;
    private String os;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getAndroidStudio() {
        return androidStudio;
    }

    public void setAndroidStudio(String androidStudio) {
        this.androidStudio = androidStudio;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
