package com.dorrarel.frontend.connector.exception;

/**
 * Exception for an outdated version of the plugin
 */
public class PluginOutdatedException extends RuntimeException {
}
