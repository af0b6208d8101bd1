/*
 * Inserts generated code into the selected file as an IntelliJ live template. Both overloads open
 * the file in an editor at insertPosition and build the template from plain text segments and
 * editable variables. They turn on indenting, reformatting and name shortening, start the template
 * at the caret, then correct the caret position. The CodeBlockBuilder overload makes a variable
 * for each placeholder range. The String overload makes only the first "trigger" a variable. The
 * caret correction compares document lengths measured on context's editor before and after the
 * insert.
 */
package com.minelio.plugin.idea.base.core.context;

import com.dorrarel.frontend.engine.command.processor.CodeBlockBuilder;
import com.dorrarel.frontend.engine.command.processor.CodeBlockPlaceholder;
import com.google.inject.Inject;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateManager;
import com.intellij.codeInsight.template.impl.ConstantNode;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;

public class TemplateWriter {

    @Inject Logger log;

    /**
     * Placeholders must be in ascending, non-overlapping order inside the code. For example, with
     * code "int a = b;" and placeholders (4,1) and (8,1), the segments are "int ", variable "a", "
     * = ", variable "b", then the rest ";".
     */
    public void writeTemplate(CodeBlockBuilder builder, int insertPosition, DefaultPluginContext context) {

        int originalCursorOffset = context.getEditor().getCaretModel().getOffset();
        final OpenFileDescriptor openDescriptor = new OpenFileDescriptor(context.getProject(), context.getSelectedFile(), insertPosition);
        Editor editor = FileEditorManager.getInstance(context.getProject()).openTextEditor(openDescriptor, true);
        TemplateManager templateManager = TemplateManager.getInstance(context.getProject());
        Template template = templateManager.createTemplate("", "");

        // For NEW_LINE the caret moves to the end of the current visual line in the opened editor
        // and a leading newline is added, so the code starts on a new line after that line; the
        // caret baseline then becomes that line end.
        if (builder.getInsertStrategy().equals(CodeBlockBuilder.InsertStrategy.NEW_LINE)) {
            int visualLineEnd = editor.getCaretModel().getVisualLineEnd();
            editor.getCaretModel().moveToOffset(visualLineEnd);
            originalCursorOffset = visualLineEnd;
            template.addTextSegment("\n");
        }

        // Taken after any caret move but before the template starts, so the difference measured
        // later is exactly the inserted text.
        int originalTextLength = context.getEditor().getDocument().getTextLength();

        int substringOffset = 0;
        boolean addedPlaceholder = false;
        String contentToInsert = builder.getCode();
        for (CodeBlockPlaceholder codeBlockPlaceholder : builder.getPlaceholders()) {

            int startIndex = codeBlockPlaceholder.getStartIndex();
            int lenght = codeBlockPlaceholder.getLenght();

            // fill neutral
            if (startIndex > substringOffset) {
                String neutralPart = contentToInsert.substring(substringOffset, startIndex);
                template.addTextSegment(neutralPart);
            }

            // set variable
            String variable = contentToInsert.substring(startIndex, startIndex + lenght);

            Expression nameExpr = new ConstantNode(variable);
            // The placeholder text is both the variable name and its default value, and the true
            // flag makes the template always stop at it for editing.
            template.addVariable(variable, nameExpr, nameExpr, true);
            addedPlaceholder = true;

            // move offset to next
            substringOffset = startIndex + lenght;
        }

        // fill rest of code
        if (substringOffset < contentToInsert.length()) {
            String endPart = contentToInsert.substring(substringOffset);
            template.addTextSegment(endPart);
        }

        template.setToIndent(true);
        template.setToReformat(true);

        // shorten long names and add imports
        template.setToShortenLongNames(true);

        templateManager.startTemplate(editor, template);

        // determine the new cursor offset
        int textLengthAfter = context.getEditor().getDocument().getTextLength();
        final int newOffset;
        // The caret is set by hand only when there are no placeholders; otherwise it is left where
        // the running template puts it. Example: caret 100, insert at 40, text grows by 30, so the
        // caret goes to 130; inserting at 150 leaves it at 100.
        if (!addedPlaceholder) {
            if (insertPosition < originalCursorOffset) {
                newOffset = originalCursorOffset + (textLengthAfter - originalTextLength);
            } else {
                newOffset = originalCursorOffset;
            }
            editor.getCaretModel().moveToOffset(newOffset);
        }
    }

    public void writeTemplate(String string, int insertPosition, DefaultPluginContext context) {
        int originalOffset = context.getEditor().getCaretModel().getOffset();
        final OpenFileDescriptor openDescriptor = new OpenFileDescriptor(context.getProject(), context.getSelectedFile(), insertPosition);
        Editor editor = FileEditorManager.getInstance(context.getProject()).openTextEditor(openDescriptor, true);
        TemplateManager templateManager = TemplateManager.getInstance(context.getProject());
        int textLength = context.getEditor().getDocument().getTextLength();

        Template template = templateManager.createTemplate("", "");

        // Only the first "trigger" becomes a variable; any later occurrence stays in endPart as
        // plain text.
        int posStart = string.indexOf("trigger");
        // Only without any "trigger" is the whole string inserted as plain text.
        if (posStart >= 0) {
            String firstPart = string.substring(0, posStart);
            String endPart = string.substring(posStart + "trigger".length());
            template.addTextSegment(firstPart);
            Expression nameExpr = new ConstantNode("trigger");
            template.addVariable("trigger", nameExpr, nameExpr, true);
            template.addTextSegment(endPart);
        } else {
            template.addTextSegment(string);
        }

        template.setToIndent(true);
        template.setToReformat(true);

        // shorten long names and add imports
        template.setToShortenLongNames(true);

        templateManager.startTemplate(editor, template);

        // Unlike the builder overload, the caret is always moved here, even when a trigger
        // variable was added.
        int textLengthAfter = context.getEditor().getDocument().getTextLength();
        int newOffset;
        if (insertPosition < originalOffset) {
            newOffset = originalOffset + (textLengthAfter - textLength);
        } else {
            newOffset = originalOffset;
        }

        editor.getCaretModel().moveToOffset(newOffset);
    }
}
