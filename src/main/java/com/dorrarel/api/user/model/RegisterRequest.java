/*
 * Registration request: email, password, locale and a newsletter opt-in. Because newsletter is a
 * primitive boolean, an unset value reads as false, never null.
 */
package com.dorrarel.api.user.model;

public class RegisterRequest {
    private String email;
    private String password;
    /**
     * Kept as an unparsed string; this class does not check its format.
     */
    private String locale;
    private boolean newsletter;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }
}
