package com.dorrarel.frontend.engine.command.model;

/**
 * Options that adjust where an insert command places its element, or whether it checks first.
 */
public enum CommandExtra {
    /**
     * If you are inserting in method, the method to insert into
     */
    TARGET_METHOD,

    /**
     * If you are inserting in method after specific statement
     */
    TARGET_STATEMENT,

    /**
     * Should first check if the element that is about to be inserted (class, method, variable...) already exists
     */
    CHECK_FOR_DUPLICATE
}
