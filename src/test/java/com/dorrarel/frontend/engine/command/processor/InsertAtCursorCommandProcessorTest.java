/*
 * Runs an InsertAtCursorCommand through CodeEngine from start to finish, with a RecordingAdapter
 * standing in for every plug-in adapter. setUp builds an empty FileInfo around a fresh
 * SelectionContext, and each test changes the selection or the local variables before calling run.
 * run wraps the given statements in one command whose variable context always holds "foo"
 * (com.example.Foo) and "count" (int). The tests then check the recorded adapter calls, the
 * placeholder spans of the inserted block as "start+length" strings, and the block's insert
 * strategy.
 */
package com.dorrarel.frontend.engine.command.processor;

import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.EvalReturnOptionInfo;
import com.dorrarel.frontend.engine.command.model.InsertAtCursorCommand;
import com.dorrarel.frontend.engine.command.model.InsertStatementIfVarIsNotPresentPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementPrecondition;
import com.dorrarel.frontend.engine.command.model.InsertStatementSubCommand;
import com.dorrarel.frontend.engine.command.model.Variable;
import com.dorrarel.frontend.engine.command.model.VariableContext;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.context.model.FileInfo;
import com.dorrarel.frontend.engine.context.model.LocalVariable;
import com.dorrarel.frontend.engine.context.model.SelectedObjectWrapper;
import com.dorrarel.frontend.engine.context.model.SelectionContext;
import com.dorrarel.frontend.engine.core.CodeEngine;
import com.dorrarel.frontend.engine.plugin.RecordingAdapter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class InsertAtCursorCommandProcessorTest {

    private RecordingAdapter adapter;
    private FileInfo file;
    private SelectionContext selection;

    @BeforeEach
    void setUp() {
        // A new recorder for each test, so each test reads calls and lastBlock that were filled
        // only by its own run.
        adapter = RecordingAdapter.registerForAll();
        selection = new SelectionContext();
        file = new FileInfo();
        // With no locals or members in the file, the resolver has nothing to substitute, so
        // placeholders render as their own names ("foo", "count") unless a test adds a local.
        file.setLayoutResources(new ArrayList<>());
        file.setMembers(new ArrayList<>());
        file.setMethods(new ArrayList<>());
        file.setLocalVariables(new ArrayList<>());
        file.setSelectionContext(selection);
    }

    /**
     * Name equals id, so an unresolved variable prints as its id; resolveLocal lets a local of the
     * same type replace it (myFoo in the third test), and placeholder marks its text as a span in
     * the inserted block.
     */
    private static Variable var(String id, String packageName, String className) {
        Variable v = new Variable();
        v.setVarId(id);
        v.setName(id);
        v.setPackageName(packageName);
        v.setClassName(className);
        v.setResolveLocal(true);
        v.setPlaceholder(true);
        return v;
    }

    /**
     * A null returnType marks the statement void; otherwise the result type is java.lang plus that
     * class name, which is how "String" matches the selected java.lang.String variable in the last
     * test.
     */
    private static InsertStatementSubCommand statement(String template, String returnType, InsertStatementPrecondition... preconditions) {
        InsertStatementSubCommand statement = new InsertStatementSubCommand();
        statement.setTemplate(template);
        statement.setPreconditions(List.of(preconditions));
        EvalReturnOptionInfo info = new EvalReturnOptionInfo();
        info.setVoid(returnType == null);
        info.setPackageName("java.lang");
        info.setClassName(returnType);
        statement.setEvalReturnOptionInfo(info);
        return statement;
    }

    /**
     * All statements go into a single command inside a single step, so one insert call carries the
     * whole joined block.
     */
    private void run(InsertStatementSubCommand... statements) {
        InsertAtCursorCommand command = new InsertAtCursorCommand();
        command.setStatements(List.of(statements));
        Map<String, Variable> vars = new HashMap<>();
        vars.put("foo", var("foo", "com.example", "Foo"));
        // A null package stands for a primitive type here.
        vars.put("count", var("count", null, "int"));
        VariableContext variableContext = new VariableContext();
        variableContext.setVariables(vars);
        command.setVariableContext(variableContext);
        CommandSteps steps = new CommandSteps();
        steps.setCommands(List.of(command));
        CodeContext context = new CodeContext();
        context.setFile(file);
        CodeEngine.createEngine(steps, context).startProcessing();
    }

    /**
     * Turns each placeholder of the last inserted block into "start+length", e.g. "foo" at index 4
     * gives "4+3".
     */
    private List<String> placeholders() {
        List<String> out = new ArrayList<>();
        for (CodeBlockPlaceholder p : adapter.lastBlock.getPlaceholders()) {
            out.add(p.getStartIndex() + "+" + p.getLenght());
        }
        return out;
    }

    /**
     * The first statement is skipped when a local of type com.example.Foo already exists, as in
     * the third test.
     */
    private static InsertStatementIfVarIsNotPresentPrecondition fooNotPresent() {
        InsertStatementIfVarIsNotPresentPrecondition precondition = new InsertStatementIfVarIsNotPresentPrecondition();
        precondition.setPackageName("com.example");
        precondition.setClassName("Foo");
        precondition.setLocal(true);
        return precondition;
    }

    @Test
    void rendersStatementsWithPlaceholdersShiftedIntoTheWholeBlock() {
        run(statement("Foo ${foo} = new Foo();\n", null, fooNotPresent()),
                statement("${foo}.bar(${count});\n", null));

        assertEquals(List.of("insert:Foo foo = new Foo();\nfoo.bar(count);\n", "format:"), adapter.calls);
        // "foo" at 4 in the first block; "foo" and "count" of the second block moved by its 21 chars
        assertEquals(List.of("4+3", "21+3", "29+5"), placeholders());
        // With the default selection (not in an empty line, no assignable variable) the block is
        // placed on a new line.
        assertEquals(CodeBlockBuilder.InsertStrategy.NEW_LINE, adapter.lastBlock.getInsertStrategy());
    }

    @Test
    void placeholderSpansTheNameWhereverItStandsInTheTemplate() {
        // a character before the name at the template's start; the name at the template's end
        run(statement("(${count});\n", null), statement("return ${count}", null));

        assertEquals(List.of("insert:(count);\nreturn count", "format:"), adapter.calls);
        // "(count);\n" is 9 characters long, so "count" at 7 in "return count" is moved to 16.
        assertEquals(List.of("1+5", "16+5"), placeholders());
    }

    @Test
    void skipsStatementWhosePreconditionHoldsAndUsesTheVariableInScope() {
        // This local both satisfies the precondition, so the declaration is dropped, and is chosen
        // for ${foo} in the remaining statement.
        file.setLocalVariables(List.of(new LocalVariable("myFoo", "com.example.Foo")));
        selection.setInEmptyLine(true);

        run(statement("Foo ${foo} = new Foo();\n", null, fooNotPresent()),
                statement("${foo}.bar(${count});\n", null));

        assertEquals(List.of("insert:myFoo.bar(count);\n", "format:"), adapter.calls);
        // Only the second statement remains: "myFoo" at 0 with length 5, and "count" at 10 with
        // length 5.
        assertEquals(List.of("0+5", "10+5"), placeholders());
        // A caret on an empty line makes the block go in at the cursor rather than on a new line.
        assertEquals(CodeBlockBuilder.InsertStrategy.AT_CURSOR, adapter.lastBlock.getInsertStrategy());
    }

    @Test
    void assignsResultToSelectedVariableAfterDeletingItsStub() {
        // The selection describes "String s =" under the caret: an assignable String variable that
        // is not used as an input.
        selection.setVarAssignable(true);
        selection.setVarUsedAsInstanceVar(false);
        selection.setQualifiedVarType("java.lang.String");
        selection.setVarAssignementBase("String s");
        selection.setSelectedObject(new SelectedObjectWrapper("String s ="));

        run(statement("${foo}.getName();", "String"));

        // The stub is deleted first, then the statement is inserted behind the base plus " = ";
        // "String s = " is 11 characters, which is where "foo" starts.
        assertEquals(List.of("delete:String s =", "insert:String s = foo.getName();", "format:"), adapter.calls);
        assertEquals(List.of("11+3"), placeholders());
        assertEquals(CodeBlockBuilder.InsertStrategy.AT_CURSOR, adapter.lastBlock.getInsertStrategy());

        // a stub that can not be deleted stops the command before anything is inserted
        setUp();
        // setUp registered a new adapter, so the failure applies only to this second run; the
        // recorded calls show no insert, only the error status and the closing format.
        adapter.failing.add("delete");
        selection.setVarAssignable(true);
        selection.setQualifiedVarType("java.lang.String");
        selection.setVarAssignementBase("String s");
        selection.setSelectedObject(new SelectedObjectWrapper("String s ="));
        run(statement("${foo}.getName();", "String"));
        assertEquals(List.of("delete:String s =", "show:Error occurred during processing. Sorry :-(|true", "format:"),
                adapter.calls);
    }
}
