package com.dorrarel.frontend.connector;

/**
 * Exception for the case not Logged in
 */
public class IllegalCallException extends RuntimeException {
}
