/*
 * Holds the signed-in user's login, user id, tokens and welcome flag, and lets the IDE persist
 * them through getState and loadState. getState writes login, user id and the welcome flag as
 * attributes of one element and pushes both tokens into the password safe. loadState reads them
 * back, taking each token from the safe first and from the element second. Missing attributes load
 * as empty strings or false. The in-memory password is not written by either method, and setLog
 * has to be called before loadState for a load failure to be reported.
 */
package com.minelio.plugin.idea.base.settings;

import com.minelio.plugin.idea.manager.user.Settings;
import com.google.common.base.Strings;
import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

/**
 * Persisted by the IDE in the application config directory. getState and loadState round-trip the
 * fields as attributes of a single element, except the id and refresh tokens, which are kept in the
 * IDE's password safe.
 */
@State(
    name = "DorraRelSettings",
    storages = { @Storage(file = "$APP_CONFIG$/dorrarel_settings.xml") } )
public class DorraRelSettings implements PersistentStateComponent<Element>, Settings {

    private static final String SETTINGS_TAG = "DorraRelSettings";
    private static final String LOGIN = "Login";
    private static final String USER_ID = "UserId";
    private static final String SHOW_WELCOME = "ShowWelcome";
    private static final String ID_TOKEN = "IdToken";
    private static final String REFRESH_TOKEN = "RefreshToken";

    // Service name shared by both token entries in the password safe; the attribute name serves as
    // the user name, so the id and refresh tokens are kept as two separate credentials.
    private static final String SETTINGS_PASSWORD_KEY = "DORRAREL_SETTINGS_PASSWORD_KEY";

    private String login;
    private String userId;
    private String idToken;
    private boolean isWelcomeShown;
    private String refreshToken;
    // Kept only for the session: getState does not write it, so it is gone after a restart.
    private transient String passwordInMemory;

    @Override
    public void setLog(final Logger log) {
        this.log = log;
    }

    private Logger log;

    @Nullable
    @Override
    public Element getState() {
        Element element = new Element(SETTINGS_TAG);
        // A null login or user id is written as an empty string, so on load it comes back as an
        // empty string rather than null.
        element.setAttribute(LOGIN, getLogin()!=null?getLogin():"");
        element.setAttribute(USER_ID, getUserId()!=null? getUserId() :"");
        // Tokens go to the password safe on every save instead of into the element, so the
        // settings file holds no token.
        PasswordSafe.getInstance().setPassword(tokenAttributes(ID_TOKEN), getIdToken());
        PasswordSafe.getInstance().setPassword(tokenAttributes(REFRESH_TOKEN), getRefreshToken());
        element.setAttribute(SHOW_WELCOME, Boolean.toString(isWelcomeShown()));
        return element;
    }

    @Override
    public void loadState(Element element) {
        try {
            setLogin(getStringValue(element, LOGIN));
            setUserId(getStringValue(element, USER_ID));
            setIdToken(getToken(element, ID_TOKEN));
            setRefreshToken(getToken(element, REFRESH_TOKEN));
            setWelcomeShown(getBooleanValue(element, SHOW_WELCOME));
        } catch (Exception e) {
            // A failure skips the remaining steps but keeps those already done; for example, if
            // reading the id token throws, login and user id are already set while the refresh
            // token and welcome flag keep their earlier values.
            log.error("Error happened while loading settings: " + e);
        }
    }

    private boolean getBooleanValue(final Element element, final String attributeName) {
        String attributeValue = element.getAttributeValue(attributeName);
        if(attributeValue == null) {
            return false;
        }
        // Boolean.valueOf is true only for "true" in any letter case; any other text, such as
        // "yes", loads as false.
        return Boolean.valueOf(attributeValue);
    }

    // A token comes from the password safe; a settings file written before the safe was used still
    // holds it as an attribute.
    private String getToken(final Element element, final String attributeName) {
        String token = PasswordSafe.getInstance().getPassword(tokenAttributes(attributeName));
        return token != null ? token : getStringValue(element, attributeName);
    }

    private CredentialAttributes tokenAttributes(final String attributeName) {
        return new CredentialAttributes(SETTINGS_PASSWORD_KEY, attributeName);
    }

    private void setWelcomeShown(final boolean val) {
        this.isWelcomeShown = val;
    }

    private String getStringValue(final Element element, final String attributeName) {
        String attributeValue = element.getAttributeValue(attributeName);
        if(attributeValue == null) {
            return "";
        }
        return attributeValue;
    }


    @Override
    public String getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    @Override
    public void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public void setIdToken(final String idToken) {
        this.idToken = idToken;
    }

    @Override
    public String getIdToken() {
        return this.idToken;
    }


    @Override
    public void setLogin(final String login) {
        // Null becomes an empty string, so getLogin returns null only before any load or set.
        this.login = login!=null?login:"";
    }

    @Override
    public String getLogin() {
        return this.login;
    }

    @Override
    public boolean isUserLoggedIn() {
        // Logged in means that login, refresh token and user id are all non-empty; the id token is
        // not checked, so a user with an empty id token still counts as logged in.
        return ! (Strings.isNullOrEmpty(getLogin()) ||
                Strings.isNullOrEmpty(getRefreshToken()) ||
                Strings.isNullOrEmpty(getUserId()) );

    }

    @Override
    public String getPasswordFromMemory() {
        return this.passwordInMemory;
    }

    @Override
    public void setPasswordInMemory(final String password) {
        passwordInMemory = password;
    }

    @Override
    public boolean isWelcomeShown() {
        return this.isWelcomeShown;
    }

    @Override
    public void setWelcomeShown() {
        this.isWelcomeShown = true;
    }

    @Override
    public void clearAuth() {
        // The user id is kept, but the empty login alone makes isUserLoggedIn false; the empty
        // tokens overwrite the password-safe entries at the next save.
        setLogin("");
        setPasswordInMemory("");
        setIdToken("");
        setRefreshToken("");
    }
}
