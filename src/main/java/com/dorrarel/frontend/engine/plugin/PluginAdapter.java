/*
 * Empty marker type shared by every adapter the registry stores and returns.
 */
package com.dorrarel.frontend.engine.plugin;

public interface PluginAdapter {



}
