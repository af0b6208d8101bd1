/*
 * A test double implementing each plug-in adapter interface, registered under every Adapter key,
 * so that one instance sees every call the engine makes. Each adapter method reduces its arguments
 * to one string and passes it to record, which logs the call and decides between success and
 * failure. insert also keeps the code block it was given, so tests can check placeholder spans and
 * the insert strategy.
 */
package com.dorrarel.frontend.engine.plugin;

import com.dorrarel.frontend.engine.command.processor.CodeBlockBuilder;
import com.dorrarel.frontend.engine.context.model.PluginContext;
import com.dorrarel.frontend.engine.context.model.SelectedObjectWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Test helper: one adapter for every key of the registry. Each call is recorded as "method:argument";
 * a method named in {@link #failing} answers with a failure.
 */
public class RecordingAdapter implements CreateFileWithContentAdapter, DeleteElementAdapter, FormatCodeAdapter,
        InsertAtCursorAdapter, InsertImportAdapter, InsertInMethodAdapter, InsertInterfaceAdapter, InsertMemberAdapter,
        InsertMethodAdapter, ShowStatusMessageAdapter {

    /**
     * In call order; tests compare the whole list, so any extra or missing call fails them.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Method names as passed to record, e.g. "delete" or "insertMember"; tests add them before
     * running the engine.
     */
    public final Set<String> failing = new HashSet<>();
    /**
     * Set only by insert, and stays null when no insert happens.
     */
    public CodeBlockBuilder lastBlock;

    public static RecordingAdapter registerForAll() {
        RecordingAdapter adapter = new RecordingAdapter();
        for (Adapter key : Adapter.values()) {
            PluginAdapterRegistry.registerAdapter(key, adapter);
        }
        return adapter;
    }

    private AdapterResult record(String method, String argument) {
        calls.add(method + ":" + argument);
        // The call is logged before the result is chosen, so a failing call still shows in calls
        // (e.g. "insertMember:private int a;" before the error status).
        return failing.contains(method) ? AdapterResult.createFailureResult() : AdapterResult.createSuccessResult();
    }

    @Override
    public AdapterResult createFile(String filePath, String fileName, String fileContent, PluginContext context) {
        // The three parts are joined with "|", e.g. "file_path|ItemAdapter.file_type|…".
        return record("createFile", filePath + "|" + fileName + "|" + fileContent);
    }

    @Override
    public AdapterResult delete(PluginContext pluginContext, SelectedObjectWrapper selectedObjectWrapper) {
        // Records the selected object's string form, e.g. "String s =" for the stub in the
        // assignment test.
        return record("delete", String.valueOf(selectedObjectWrapper.getSelectedObject()));
    }

    @Override
    public AdapterResult format(PluginContext context) {
        // No argument is recorded, hence the entry "format:".
        return record("format", "");
    }

    @Override
    public AdapterResult insert(CodeBlockBuilder codeBlockBuilder, PluginContext context) {
        lastBlock = codeBlockBuilder;
        return record("insert", codeBlockBuilder.getCode());
    }

    @Override
    public AdapterResult insertImport(String classToImport, PluginContext context) {
        return record("insertImport", classToImport);
    }

    @Override
    public AdapterResult insertInMethod(String code, String targetMethodName, String targetStatement, boolean insertRelativeToStart, PluginContext context) {
        // insertRelativeToStart is not recorded, so it does not affect the assertions.
        return record("insertInMethod", code + "|" + targetMethodName + "|" + targetStatement);
    }

    @Override
    public AdapterResult insertInterface(String interfaceCode, PluginContext context) {
        return record("insertInterface", interfaceCode);
    }

    @Override
    public AdapterResult insertMember(String memberSignature, PluginContext context) {
        return record("insertMember", memberSignature);
    }

    @Override
    public AdapterResult insertMethod(String code, PluginContext context) {
        return record("insertMethod", code);
    }

    @Override
    public AdapterResult show(String message, boolean isErrorStatus, PluginContext pluginContext) {
        // The error flag follows the message after "|", e.g. "...Sorry :-(|true".
        return record("show", message + "|" + isErrorStatus);
    }
}
