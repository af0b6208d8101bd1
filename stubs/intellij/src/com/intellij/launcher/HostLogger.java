// Part of the host IDE stand-in: the Logger the host's Logger factory hands out. Like the IDE's log, info, warn
// and error are written (here to standard error) and error does not throw; debug stays off.
package com.intellij.launcher;

import com.intellij.openapi.diagnostic.DefaultLogger;

public class HostLogger extends DefaultLogger {

    private final String category;

    public HostLogger(String category) {
        super(category);
        this.category = category;
    }

    @Override
    public void info(String message) {
        info(message, null);
    }

    @Override
    public void info(String message, Throwable t) {
        print("INFO", message, t);
    }

    @Override
    public void warn(String message, Throwable t) {
        print("WARN", message, t);
    }

    @Override
    public void error(String message, Throwable t, String... details) {
        print("ERROR", message, t);
        for (String detail : details) {
            System.err.println(detail);
        }
    }

    private void print(String level, String message, Throwable t) {
        System.err.println(level + " [" + category + "] " + message);
        if (t != null) {
            t.printStackTrace(System.err);
        }
    }
}
