/*
 * Inserts a sequence of statement sub-commands at the editor cursor. execute fills the variable
 * context, may prefix the last statement with an assignment to the selected variable, and renders
 * each statement whose preconditions do not match into one CodeBlockBuilder. It then picks an
 * insert strategy from the selection, deletes the variable stub when needed, and hands the builder
 * to the insert-at-cursor adapter. The selection context is both read and changed:
 * setVarToAssigned in the assignment step decides the strategy and the deletion later, so that
 * step must come first.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.command.model.InsertStatementPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementSubCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.dorrarel.frontend.engine.insertion.model.CodeInsertionResult;
import com.dorrarel.frontend.engine.logger.L;
import com.dorrarel.frontend.engine.plugin.Adapter;
import com.dorrarel.frontend.engine.plugin.AdapterResult;
import com.dorrarel.frontend.engine.plugin.DeleteElementAdapter;
import com.dorrarel.frontend.engine.plugin.InsertAtCursorAdapter;
import com.dorrarel.frontend.engine.template.TemplateEngine;

public class InsertAtCursorCommandProcessor extends TemplateCommandProcessor {

    public static final String TAG = "InsertAtCursorCommandProcessor";

    public InsertAtCursorCommandProcessor(TemplateEngine templateEngine) {
        super(templateEngine);
    }

    @Override
    String getProcessorName() {
        return TAG;
    }

    /**
     * Renders every statement with no precondition check, assignment prefix or selection handling,
     * and returns only the text; the builder's placeholder positions are dropped.
     */
    public String renderPlainCode(InsertAtCursorCommand command) {
        CodeBlockBuilder codeBlockBuilder = new CodeBlockBuilder();
        // Each variable's own name becomes its template name before any statement renders.
        for (Variable var : command.getVariableContext().getVariables().values()) {
            var.setTemplateName(var.getName());
        }
        for (InsertStatementSubCommand subCommand: command.getStatements()) {
            subCommand.render(codeBlockBuilder, command.getVariableContext(), getTemplateEngine());
        }
        return codeBlockBuilder.getCode();
    }

    @Override
    public CommandResult execute(Command eachCommand, CodeContext codeContext) {
        L.i(getProcessorName() + " start execution: " + eachCommand);
        InsertAtCursorCommand command = (InsertAtCursorCommand)eachCommand;

        // Variables are resolved before rendering below, because rendering reads the same variable
        // context.
        VariableResolverHelper.updateVariableContext(command.getVariableContext(), codeContext);

        SelectionContext selectionContext = codeContext.getFile().getSelectionContext();
        // if var is not used as instance var we need to add "$var =" into last statement if it returns a value of the var's type
        int statementCount = command.getStatements().size();
        // The count check avoids get(-1) when the command has no statements.
        if (!selectionContext.isVarUsedAsInstanceVar() && statementCount > 0) {
            InsertStatementSubCommand lastStatement = command.getStatements().get(statementCount - 1);
            // Only a non-void last statement gets the prefix, and only when the variable is
            // assignable and the statement's qualified return type equals the variable's type. For
            // example, template foo() with assignment base x becomes x = foo().
            if (!lastStatement.getEvalReturnOptionInfo().isVoid() && selectionContext.isVarAssignable() &&
                    lastStatement.getEvalReturnOptionInfo().getQualifiedType().equals(selectionContext.getQualifiedVarType())) {
                String template = lastStatement.getTemplate();
                lastStatement.setTemplate(selectionContext.getVarAssignementBase() + " = " + template);
                // Marking the variable as assigned makes the later steps insert at the cursor and
                // delete the variable stub.
                selectionContext.setVarToAssigned();
            }
        }

        // Kept statements are appended in order, and the builder shifts each one's placeholders by
        // the length of the text already present.
        CodeBlockBuilder codeBlockBuilder = new CodeBlockBuilder();
        for (InsertStatementSubCommand subCommand: command.getStatements()) {
            // A statement is skipped when any of its preconditions matches the code context.
            if (matchesPrecondition(subCommand, codeContext)) {
                L.i(getProcessorName() + " precondition matched! skip command...");
                continue;
            }
            subCommand.render(codeBlockBuilder, command.getVariableContext(), getTemplateEngine());
        }

        if (selectionContext.isInEmptyLine() ||
                selectionContext.isVarUsedAsInstanceVar() ||
                selectionContext.isVarAssigned()) {
            // Insert at the current cursor position.
            // Usually we are in an empty line or we will be when variable gets deleted
            codeBlockBuilder.setInsertStrategy(CodeBlockBuilder.InsertStrategy.AT_CURSOR);
        } else {
            // Insert at new line
            codeBlockBuilder.setInsertStrategy(CodeBlockBuilder.InsertStrategy.NEW_LINE);
        }

        // The stub is removed before insertion. If the deletion fails, failure is returned and
        // nothing is inserted.
        if (selectionContext.isVarUsedAsInstanceVar() ||
                selectionContext.isVarAssigned()) {
            L.i(getProcessorName() + " delete var stub!");

            // delete variable stub which is used to select a class variable or assigned variable
            DeleteElementAdapter adapter = (DeleteElementAdapter) getAdapter(Adapter.CLASS_DELETE_ELEMENT);
            if (adapter.delete(codeContext.getPluginContext(), selectionContext.getSelectedObject()).hasFailed()) {
                return CommandResult.createFailureResult();
            }
        }

        InsertAtCursorAdapter adapter = (InsertAtCursorAdapter)getAdapter(Adapter.CLASS_INSERT_AT_CURSOR);
        // The adapter receives the whole builder, so it sees the insert strategy and the shifted
        // placeholder positions, and its status becomes the command result.
        AdapterResult result = adapter.insert(codeBlockBuilder, codeContext.getPluginContext());
        return CommandResult.create(CodeInsertionResult.create(result));
    }

    /**
     * Returns true at the first matching precondition; an empty list gives false, so that
     * statement is rendered.
     */
    private boolean matchesPrecondition(InsertStatementSubCommand subCommand, CodeContext codeContext) {
        for (InsertStatementPrecondition precondition : subCommand.getPreconditions()) {
            if (precondition.doesMatch(codeContext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * execute is overridden without calling the base flow, so this required override is never
     * reached through it.
     */
    @Override
    CodeInsertionResult insert(String template, TemplateCommand command, CodeContext codeContext) {
        return null; // Not used
    }
}
