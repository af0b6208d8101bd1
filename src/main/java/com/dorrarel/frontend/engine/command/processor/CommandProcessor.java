package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.context.model.CodeContext;

/**
 * Each implementation casts the incoming command to the one type it handles.
 */
public interface CommandProcessor {

    /**
     * Execute the command against the provided CodeContext to manipulate content of the file.
     */
    CommandResult execute(Command command, CodeContext codeContext);
}
