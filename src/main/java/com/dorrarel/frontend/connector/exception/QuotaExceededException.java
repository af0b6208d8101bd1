package com.dorrarel.frontend.connector.exception;

/**
 * Exception for exceeding a quota of a session or a day
 */
public class QuotaExceededException extends RuntimeException {
}
