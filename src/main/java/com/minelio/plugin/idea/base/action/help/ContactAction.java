/*
 * Browser action whose getUrl returns the fixed contact page constant, which is opened when the
 * action runs.
 */
package com.minelio.plugin.idea.base.action.help;

public class ContactAction extends BrowserBaseAction {

    private static final String CONTACT_URL = "http://contact-site.example/contact";


    @Override
    protected String getUrl() {
        return CONTACT_URL;
    }
}
