/*
 * Snippet dialog for proposing a change to an existing snippet: it prefills the command and code
 * from CommandLogger.getLastCommandName and getLastCodeSnippet and tags the submission with the
 * EDIT action.
 */
package com.minelio.plugin.idea.base.ui.dialog.community;

import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.utility.CommandLogger;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

/**
 * Edit an existing Snippet.
 */
public class EditSnippetDialog extends BaseSnippetDialog {

    public static final String TYPE = "EDIT";

    /**
     * Java runs these initialisers only after the BaseSnippetDialog constructor has returned, so
     * the hooks return these values in builds started from this class's own constructor.
     */
    String template = CommandLogger.getLastCodeSnippet();
    String command = CommandLogger.getLastCommandName();

    public EditSnippetDialog() {
        init();
    }

    public static EditSnippetDialog create() {
        return AppModule.getInstance(EditSnippetDialog.class);
    }

    @Nullable
    @Override
    protected JComponent createCenterPanel() {
        return buildDialog();
    }

    @Override
    protected JComponent buildDialog() {
        // Sets the title, then lets the base class build the prefilled form.
        setTitle("Edit existing Snippet");
        return super.buildDialog();
    }

    @Override
    protected String getActionButtonText() {
        return "Submit Change";
    }

    @Override
    protected String getCodeForEditor() {
        return template;
    }

    @Override
    protected String getSnippetUserAction() {
        return TYPE;
    }

    @Override
    protected String getTextForCommand() {
        return command;
    }
}
