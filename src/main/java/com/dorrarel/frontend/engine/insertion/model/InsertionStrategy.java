/*
 * Base type for a named way of placing a rendered code block into the context; the name is the key
 * the registry stores it under.
 */
package com.dorrarel.frontend.engine.insertion.model;

import com.dorrarel.frontend.engine.command.model.CommandExtra;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;

import java.util.Map;

public abstract class InsertionStrategy extends AdapterStrategy {

    /**
     * Package-private, so only classes in this package can override it and become concrete
     * strategies.
     */
    abstract String name();

    public abstract CodeInsertionResult execute(String codeBlock, TemplateCommand command, CodeContext codeContext);

    /**
     * Returns null when the map is null or holds no entry under the extra's toString key.
     */
    protected String extractExtra(CommandExtra commandExtra, Map<String, String> extras) {
            if (extras == null ) {
                return null;
            }
            return extras.get(commandExtra.toString());
    }


}
