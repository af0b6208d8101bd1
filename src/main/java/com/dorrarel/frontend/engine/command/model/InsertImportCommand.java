/*
 * Adds no fields or behavior; it is a TemplateCommand told apart only by its type.
 */
package com.dorrarel.frontend.engine.command.model;

public class InsertImportCommand extends TemplateCommand {
}
