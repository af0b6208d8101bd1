// Stand-in for the IDE's ComponentPopupBuilder: collects the options of a popup and creates it.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.util.Computable;
import com.intellij.ui.popup.AbstractPopup;

import javax.swing.JComponent;

/**
 * A class with a package-private constructor here; in the IDE ComponentPopupBuilder is an
 * interface, obtained from JBPopupFactory.
 */
public class ComponentPopupBuilder {

    private final JComponent content;
    private final JComponent focusComponent;
    private boolean requestFocus;
    private boolean cancelOnClickOutside = true;
    private boolean cancelOnOtherWindowOpen;
    private boolean cancelOnWindowDeactivation = true;
    private boolean cancelKeyEnabled = true;
    private Computable<Boolean> cancelCallback;

    ComponentPopupBuilder(JComponent content, JComponent focusComponent) {
        this.content = content;
        this.focusComponent = focusComponent;
    }

    public ComponentPopupBuilder setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
        return this;
    }

    public ComponentPopupBuilder setCancelOnClickOutside(boolean cancel) {
        this.cancelOnClickOutside = cancel;
        return this;
    }

    public ComponentPopupBuilder setCancelOnOtherWindowOpen(boolean cancel) {
        this.cancelOnOtherWindowOpen = cancel;
        return this;
    }

    public ComponentPopupBuilder setCancelOnWindowDeactivation(boolean cancel) {
        this.cancelOnWindowDeactivation = cancel;
        return this;
    }

    public ComponentPopupBuilder setCancelKeyEnabled(boolean enabled) {
        this.cancelKeyEnabled = enabled;
        return this;
    }

    /** Every popup here is non-modal, so the modal context flag changes nothing. */
    public ComponentPopupBuilder setModalContext(boolean modal) {
        return this;
    }

    public ComponentPopupBuilder setCancelCallback(Computable<Boolean> callback) {
        this.cancelCallback = callback;
        return this;
    }

    public JBPopup createPopup() {
        return new AbstractPopup(content, focusComponent, requestFocus, cancelOnClickOutside,
                cancelOnOtherWindowOpen, cancelOnWindowDeactivation, cancelKeyEnabled, cancelCallback);
    }
}
