/*
 * Unchecked exception whose message records the HTTP status, for example "Failure 503".
 */
package com.dorrarel.frontend.connector.exception;

public class InvalidResponseException extends RuntimeException {

    public InvalidResponseException(int code) {
        super("Failure " + code);
    }
}
