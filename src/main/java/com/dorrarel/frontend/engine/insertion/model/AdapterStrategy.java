/*
 * Base class that gives insertion strategies the plugin adapter registered for an Adapter key; an
 * unregistered key throws IllegalStateException.
 */
package com.dorrarel.frontend.engine.insertion.model;

import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapter;
import com.dorrarel.frontend.engine.plugin.PluginAdapterRegistry;

public abstract class AdapterStrategy {

    public PluginAdapter getAdapter(Adapter adapterType) {
        return PluginAdapterRegistry.getAdapter(adapterType);
    }

}
