/*
 * The four log levels that L forwards messages to once a logger is set.
 */
package com.dorrarel.frontend.engine.logger;

/**
 * Simple Logging interface
 *
 */
public interface EngineLogger {

    void d(String s);

    void i(String s);

    void w(String s);

    void e(String s);

}
