package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base class for different type of data for alternative commands OR for different
 * data in request. Should always be exists the index attribute! Other structure and attributes
 * are depended on the type of command data.
 */
@JsonTypeInfo (use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({
		// Each name is the wrapper key in the JSON, e.g. {"formatCodeCommandData": {"index": 0}}.
		// The shown subclasses repeat it in @JsonTypeName, so the two must stay equal.
		@JsonSubTypes.Type(name = "insertImportCommandData", value = InsertImportCommandData.class),
		@JsonSubTypes.Type(name = "insertAtCursorCommandData", value = InsertAtCursorCommandData.class),
		@JsonSubTypes.Type(name = "insertInMethodCommandData", value = InsertInMethodCommandData.class),
		@JsonSubTypes.Type(name = "insertInterfaceCommandData", value = InsertInterfaceCommandData.class),
		@JsonSubTypes.Type(name = "insertMethodCommandData", value = InsertMethodCommandData.class),
        @JsonSubTypes.Type(name = "insertNewClassCommandData", value = InsertNewClassCommandData.class),
        @JsonSubTypes.Type(name = "insertMemberCommandData", value = InsertMemberCommandData.class),
        @JsonSubTypes.Type(name = "formatCodeCommandData", value = FormatCodeCommandData.class)
})
public class CommandData {
    // A primitive int, so a request that omits index reads as 0, not null.
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
