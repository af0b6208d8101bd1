/*
 * Snippet dialog for proposing a new public snippet: it keeps the base class's empty command and
 * code defaults and tags the submission with the ADD action.
 */
package com.minelio.plugin.idea.base.ui.dialog.community;

import com.minelio.plugin.idea.base.AppModule;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

/**
 * Add a new snippet.
 */
public class AddSnippetDialog extends BaseSnippetDialog {

    public static final String TYPE = "ADD";

    public AddSnippetDialog() {
        init();
    }

    public static AddSnippetDialog create() {
        return AppModule.getInstance(AddSnippetDialog.class);
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    @Override
    protected JComponent buildDialog() {
        // The title is set before the base class builds the shared form.
        setTitle("Add new Snippet");
        return super.buildDialog();
    }

    @Override
    protected String getActionButtonText() {
        return "Create Public Snippet";
    }

    @Override
    protected String getSnippetUserAction() {
        // Passed by triggerSubmit as the first argument of the submit request.
        return TYPE;
    }
}
