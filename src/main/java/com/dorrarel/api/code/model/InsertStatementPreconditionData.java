package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base class of the preconditions of a statement. Like CommandData, each subtype is named by its
 * wrapper key, e.g. {"insertStatementIfVarIsNotPresentPreconditionData": {...}}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "insertStatementIfVarIsNotPresentPreconditionData",
                value = InsertStatementIfVarIsNotPresentPreconditionData.class)
})
public class InsertStatementPreconditionData {
}
