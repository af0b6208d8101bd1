/*
 * Static map from Adapter key to its implementation. Adapters must be registered before lookup,
 * and getAdapter throws instead of returning null.
 */
package com.dorrarel.frontend.engine.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginAdapterRegistry {

    private static Map<Adapter, PluginAdapter> adapters = new HashMap<>();

    public static PluginAdapter getAdapter(Adapter adapterType) {
        PluginAdapter adapter = adapters.get(adapterType);
        if (adapter == null) {
            throw new IllegalStateException("Adapter not registered! " + adapterType);
        }
        return adapter;
    }

    public static void registerAdapter(Adapter adapter, PluginAdapter pluginAdapter) {
        // Registering a key again replaces the earlier adapter; storing null makes getAdapter
        // throw as if the key were unregistered.
        adapters.put(adapter, pluginAdapter);
    }

}
