/*
 * Maps the engine's d, i, w and e log calls to debug, info, warn and error on the IDE logger.
 */
package com.minelio.plugin.idea.base;

import com.dorrarel.frontend.engine.logger.EngineLogger;
import com.intellij.openapi.diagnostic.Logger;

/**
 * Writes the engine's log lines to the IDE log.
 */
public class IdeEngineLogger implements EngineLogger {

    /**
     * Shared by all instances, under a category apart from the plug-in's own logger.
     */
    private static final Logger log = Logger.getInstance("#com.dorrarel.frontend.engine");

    @Override
    public void d(String s) {
        log.debug(s);
    }

    @Override
    public void i(String s) {
        log.info(s);
    }

    @Override
    public void w(String s) {
        log.warn(s);
    }

    @Override
    public void e(String s) {
        log.error(s);
    }
}
