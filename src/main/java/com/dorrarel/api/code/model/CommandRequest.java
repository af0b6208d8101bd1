/*
 * Wraps the Query of a command request in one settable field, null until set.
 */
package com.dorrarel.api.code.model;

public class CommandRequest {
    private Query query;

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }
}
