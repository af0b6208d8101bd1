/*
 * Collects the information needed before commands that create a new class can run. It looks for
 * the first InsertNewClassCommand in the steps. If one exists, it opens an input dialog prefilled
 * with a default class name and package. When the user finishes, the chosen path, name, file type
 * and package are written as static placeholders into the affected command. If the target file
 * already exists, the user is asked whether to override it. A yes, or no existing file, calls the
 * listener and closes the dialog; otherwise the whole question is asked again.
 */
package com.minelio.plugin.idea.base.controller;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.CommandSteps;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.dorrarel.frontend.engine.command.model.TemplateCommand;
import com.dorrarel.frontend.engine.context.model.CodeContext;
import com.dorrarel.frontend.engine.variable.model.UserPlaceholder;
import com.dorrarel.frontend.engine.variable.resolver.StaticTextPlaceholderResolver;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.UserClassInfoInputDialog;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.minelio.plugin.idea.base.core.context.util.PackageFinderHelper;
import com.minelio.plugin.idea.base.core.context.util.PackageUtil;
import com.minelio.plugin.idea.base.core.context.util.PathUtil;
import com.minelio.plugin.idea.base.error.android.CodeInsertionFailedException;
import com.google.inject.Inject;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.util.ui.UIUtil;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class PreconditionController {

    private static final String TAG = "PreconditionController";

    @Inject Logger log;
    @Inject PackageFinderHelper packageFinderHelper;
    @Inject PathUtil pathUtil;
    @Inject FileUtil fileUtil;
    @Inject PackageUtil packageUtil;

    /**
     * True exactly when the steps contain at least one InsertNewClassCommand; null steps or a null
     * command list give false.
     */
    public boolean isUserInputNecessary(CommandSteps commandSteps) {
        return findUserInputCommand(commandSteps) != null;
    }

    public void askForUserInput(final CommandSteps commandSteps, final CodeContext codeContext, final ProcessingContext context, final OnUserFinishedListener listener) {
        log.info("PreconditionController user input is necessary. ask user");

        // Callers must check isUserInputNecessary first, because this command is dereferenced
        // below without a null check.
        final InsertNewClassCommand userInputCommand = findUserInputCommand(commandSteps);

        final String defaultClassName = evaluateDefaultClassName(context, userInputCommand);
        final String defaultPackage = evaluateDefaultPackage(context, userInputCommand.getPostfix());

        final UserClassInfoInputDialog dialog = UserClassInfoInputDialog.create(context, defaultClassName, defaultPackage, userInputCommand, new UserClassInfoInputDialog.OnUserFinishedInputListener() {
            @Override
            public void onUserFinished(final UserClassInfoInputDialog classInfoInputDialog, String targetPackage, String sourcePath, String fileName, String filetype, Command affectedCommand) {

                // The folder path is built from the chosen source path and package, and it also
                // becomes the FILE_PATH placeholder value.
                String filePath = pathUtil.getFolderPath(sourcePath, targetPackage);
                applyUserVariable(UserPlaceholder.FILE_PATH, filePath, affectedCommand);
                applyUserVariable(UserPlaceholder.FILE_NAME, fileName, affectedCommand);
                applyUserVariable(UserPlaceholder.FILE_TYPE, filetype, affectedCommand);
                applyUserVariable(UserPlaceholder.CLASS_PACKAGE, targetPackage, affectedCommand);

                try {
                    // The existence check uses the name plus the file type, e.g. "MainAdapter" and
                    // "java" become "MainAdapter.java" in filePath.
                    if (!fileUtil.doesFileExist(context.getProject(), fileName + "." + filetype, filePath)) {
                        // The listener runs before the dialog is closed, so the engine is started
                        // while the input dialog is still open.
                        listener.userFinished(commandSteps, codeContext);
                        classInfoInputDialog.closeDialog();
                    } else if (openOverrideFileDialog(context.getProject(), filePath, fileName + "." + filetype)) {
                        listener.userFinished(commandSteps, codeContext);
                        classInfoInputDialog.closeDialog();
                    } else {
                        // Override declined: this recurses, re-evaluates the defaults and builds a
                        // new input dialog with the same listener; the current dialog is not
                        // closed here.
                        askForUserInput(commandSteps, codeContext, context, listener);
                    }
                } catch (IOException e) {
                    log.warn("error checking for file existence!", e);
                    throw new CodeInsertionFailedException(e);
                }
            }
        });
        dialog.show();

    }

    /**
     * Tries a package that best matches the postfix first. If the postfix is null or empty, or no
     * match comes back, it falls back to the package found from the project and its module root
     * manager.
     */
    private String evaluateDefaultPackage(ProcessingContext context, String postfix) {
        if(!StringUtils.isEmpty(postfix)) {
            String result = packageFinderHelper.getBestMatchPackage(context.getProject(), postfix);
            if (!StringUtils.isEmpty(result)) return result;
        }

        return packageUtil.getPackageName(context.getProject(), context.getModuleRootManager());
    }

    private String evaluateDefaultClassName(ProcessingContext context, InsertNewClassCommand precondition) {
        // Layout commands derive the name from the selected file and the postfix; every other type
        // gets "New" plus the postfix, e.g. postfix "Adapter" gives "NewAdapter".
        if(precondition.getType().equals("layout"))
            return packageUtil.getFileName(context.getSelectedFile().getName(), precondition.getPostfix());
        else
            return "New" + precondition.getPostfix();
    }

    /**
     * Returns true only when the user picks the override button; any other result from the yes/no
     * dialog counts as cancel.
     */
    public static boolean openOverrideFileDialog(Project project, final String folderPath, final String fileName) {
        int okCancelResult = Messages.showYesNoDialog(
                project,
                String.format(
                        "Override existing file?",
                        folderPath,
                        fileName
                ),
                "File already exists",
                "Override file",
                "Cancel",
                UIUtil.getWarningIcon());

        return okCancelResult == Messages.YES;
    }

    private void applyUserVariable(UserPlaceholder userVariable, String value, Command command) {
        // Only TemplateCommand instances hold placeholders; any other command type is logged and
        // left unchanged.
        if(!(command instanceof TemplateCommand)) {
            log.warn("PreconditionController cant apply user variable - command not found");
            return;
        }

        TemplateCommand tc = (TemplateCommand) command;
        // Keys the entry by the placeholder's own name and resolves it to the fixed text the user
        // entered.
        tc.getPlaceholder().put(userVariable.getPlaceholder(), new StaticTextPlaceholderResolver(value));
    }

    /**
     * Returns the first InsertNewClassCommand in list order, or null for null steps, a null list,
     * or no such command.
     */
    private InsertNewClassCommand findUserInputCommand(CommandSteps commandSteps) {
        if (commandSteps == null || commandSteps.getCommands() == null) return null;

        for (Command eachCommand : commandSteps.getCommands()) {
            if (eachCommand instanceof InsertNewClassCommand)
                return ((InsertNewClassCommand) eachCommand);
        }
        return null;
    }

    /**
     * Callback used by CodeController to start the engine once the user input has been applied to
     * the commands.
     */
    interface OnUserFinishedListener {
        void userFinished(CommandSteps commandSteps, CodeContext codeContext);
    }
}
