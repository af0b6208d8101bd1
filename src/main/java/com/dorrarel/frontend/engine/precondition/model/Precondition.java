package com.dorrarel.frontend.engine.precondition.model;

/**
 * A condition attached to a whole command. Commands only hold them; the engine checks statement
 * preconditions (InsertStatementPrecondition) instead.
 */
public interface Precondition {
}
