/*
 * Strategy that inserts nothing: it logs that it ran and always reports success, and the registry
 * stores it under the name noop.
 */
package com.dorrarel.frontend.engine.insertion.model;

import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.logger.L;

public class NoopInsertionStrategy extends InsertionStrategy {

    @Override
    String name() {
        return "noop";
    }

    @Override
    public CodeInsertionResult execute(String codeBlock, TemplateCommand command, CodeContext codeContext) {
        L.i("NoopInsertionStrategy called!");
        return CodeInsertionResult.createSuccessResult();
    }

}
