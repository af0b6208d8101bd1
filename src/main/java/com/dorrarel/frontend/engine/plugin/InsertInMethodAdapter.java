package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertInMethodAdapter extends PluginAdapter {

    /**
     * The target method is identified by name only, not by parameters; the code goes after the
     * target statement.
     */
    AdapterResult insertInMethod(String code, String targetMethodName, String targetStatement, boolean insertRelativeToStart, PluginContext context);

}
