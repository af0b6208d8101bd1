/*
 * Adapter that inserts a member, given as signature text, into the plugin context.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.context.model.PluginContext;

public interface InsertMemberAdapter extends PluginAdapter {

    AdapterResult insertMember(String memberSignature, PluginContext context);

}
