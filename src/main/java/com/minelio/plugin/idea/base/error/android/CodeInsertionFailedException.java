package com.minelio.plugin.idea.base.error.android;

/**
 * Unchecked failure of building the code context or inserting code; thrown either plain or with
 * the exception that caused it.
 */
public class CodeInsertionFailedException extends RuntimeException {

    public CodeInsertionFailedException() {
        super();
    }

    public CodeInsertionFailedException(Throwable cause) {
        super(cause);
    }
}
