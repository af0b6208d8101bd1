/*
 * Callback with no arguments that a dialog runs to hand control back to its caller.
 */
package com.minelio.plugin.idea.base.ui;

public interface Action {
    public void onAction();
}
