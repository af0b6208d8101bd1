package com.dorrarel.api.code.model;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Command data for code formatting.
 */
@JsonTypeName("formatCodeCommandData")
public class FormatCodeCommandData extends CommandData {

}
