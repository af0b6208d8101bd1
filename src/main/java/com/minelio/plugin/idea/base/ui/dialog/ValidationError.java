package com.minelio.plugin.idea.base.ui.dialog;

/**
 * A failed input check with the message shown to the user.
 */
public class ValidationError {

    private final String message;

    public ValidationError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
