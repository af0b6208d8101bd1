/*
 * Unchecked exception that carries an ErrorType classifying a backend failure. The type is set at
 * construction and read back through getType.
 */
package com.dorrarel.frontend.connector.exception;

/**
 * Backend Exception for Controller
 */
public class BackendException extends RuntimeException {
    public enum ErrorType {
        UNKNOWN,
        INVALID_INPUT,
        QUOTA,
        OUTDATED_PLUGIN
    }

    private ErrorType type;

    public BackendException(ErrorType type) {
        super();
        this.type = type;
    }

    public ErrorType getType() {
        return this.type;
    }
}
