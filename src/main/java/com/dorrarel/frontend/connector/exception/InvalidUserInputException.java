package com.dorrarel.frontend.connector.exception;

/**
 * Exception for saying the user input was wrong. Intercepted for a failure HTTP 400 Request
 */
public class InvalidUserInputException extends RuntimeException {
}
