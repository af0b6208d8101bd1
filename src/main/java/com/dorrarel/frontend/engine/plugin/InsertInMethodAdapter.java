package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertInMethodAdapter extends PluginAdapter {

    /**
     * The target method is identified by return type and name only, not by parameters.
     */
    AdapterResult insertInMethod(String returnType, String methodName, String methodCode, boolean insertRelativeToStart, PluginContext context);

}
