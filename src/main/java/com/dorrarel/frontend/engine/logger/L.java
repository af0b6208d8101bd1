/*
 * Static logging facade over one shared EngineLogger. Until setLogger is called with a non-null
 * logger, every call is silently dropped.
 */
package com.dorrarel.frontend.engine.logger;

/**
 * Simple Logger interface proxy, which delegates logging to the registered instance.
 *
 */
public class L {

    private static EngineLogger logger;

    public static void d(String s) {
        if (logger != null) logger.d(s);
    }

    public static void i(String s) {
        if (logger != null) logger.i(s);
    }

    public static void w(String s) {
        if (logger != null) logger.w(s);
    }

    public static void e(String s) {
        if (logger != null) logger.e(s);
    }

    /**
     * Replaces the logger for every caller of L at once; passing null turns logging off.
     */
    public static void setLogger(EngineLogger newLogger) {
        logger = newLogger;
    }
}
