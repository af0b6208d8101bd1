/*
 * Asks the user for a class name, package and source path for an InsertNewClassCommand and reports
 * the answer to a listener. Instances come from create, which sets the listener and takes
 * ErrorHandler and PackageUtil from AppModule. show builds the UserActionDialogBuilder sections
 * and waits for the exit code. On OK with a non-empty package and file name, it calls the listener
 * inside a write action with the inputs and the command. The isShown flag lets show run once per
 * instance, whatever the outcome.
 */
package com.minelio.plugin.idea.base.core.context;

import com.dorrarel.frontend.engine.command.model.Command;
import com.dorrarel.frontend.engine.command.model.InsertNewClassCommand;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.core.context.util.PackageUtil;
import com.minelio.plugin.idea.base.error.android.ErrorHandler;
import com.minelio.plugin.idea.base.ui.dialog.UserActionDialogBuilder;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.ui.DialogWrapper;

public class UserClassInfoInputDialog {

    private ProcessingContext context;
    private String defaultPackageName;
    private String defaultClassName;
    private InsertNewClassCommand userInputCommand;
    private OnUserFinishedInputListener inputFinishedListener;
    private ErrorHandler errorHandler;
    private PackageUtil packageUtil;
    private boolean isShown = false;
    private UserActionDialogBuilder codeDialogBuilder;

    /**
     * Private, so packageUtil is set only through create or setPackageUtil, and show needs it to
     * list the source roots.
     */
    private UserClassInfoInputDialog(ProcessingContext context, String defaultClassName, String defaultPackageName, InsertNewClassCommand command) {
        this.context = context;
        this.defaultClassName = defaultClassName;
        this.defaultPackageName = defaultPackageName;
        this.userInputCommand = command;
    }

    public static UserClassInfoInputDialog create(ProcessingContext context, String defaultClassName, String defaultPackageName, InsertNewClassCommand
            userInputCommand, OnUserFinishedInputListener listener) {
        UserClassInfoInputDialog dialog = new UserClassInfoInputDialog(context, defaultClassName, defaultPackageName, userInputCommand);
        dialog.setInputFinishedListener(listener);
        dialog.setErrorHandler(AppModule.getInstance(ErrorHandler.class));
        dialog.setPackageUtil(AppModule.getInstance(PackageUtil.class));
        return dialog;
    }

    private void close() {
        if (codeDialogBuilder != null) {
            codeDialogBuilder.closeDialog();
        }
    }

    public void show() {
        if (isShown) {
            return;
        }

        // Set before the dialog opens and never reset, so a cancelled or rejected dialog cannot be
        // shown again from this instance.
        isShown = true;
        // getSelectedFile() is dereferenced here, so show requires a selected file in the context.
        codeDialogBuilder = new UserActionDialogBuilder(
                context.getProject(),
                String.format("Create New Class", context.getSelectedFile().getName()),
                "");

        codeDialogBuilder.addClassNameSection(defaultClassName);
        codeDialogBuilder.addPackageSection(defaultPackageName);
        // Source roots come from PackageUtil for the project and module; the default path argument
        // is a fixed string.
        codeDialogBuilder.addSourcePathSection(packageUtil.getSourceRoots(context.getProject(), context.getModuleRootManager()), "default-not-used-yet");

        // Any exit code other than OK, such as cancel, ends show with no callback.
        boolean isOk = codeDialogBuilder.showDialog() == DialogWrapper.OK_EXIT_CODE;
        if (isOk) {
            // A null or empty package or file name ends show silently: no callback, and the dialog
            // is not reopened.
            if (codeDialogBuilder.getPackage() == null || codeDialogBuilder.getPackage().isEmpty()) {
                return;
            }
            if (codeDialogBuilder.getFileName() == null || codeDialogBuilder.getFileName().isEmpty()) {
                return;
            }

            // The listener runs inside an application write action, so it can change PSI and
            // documents directly; a null listener makes this a no-op.
            ApplicationManager.getApplication().runWriteAction(new Runnable() {
                public void run() {
                    if (inputFinishedListener == null) {
                        return;
                    }

                    inputFinishedListener.onUserFinished(
                            UserClassInfoInputDialog.this,
                            codeDialogBuilder.getPackage(),
                            codeDialogBuilder.getSourcePath(),
                            codeDialogBuilder.getFileName(),
                            codeDialogBuilder.getFileType(),
                            userInputCommand);
                }
            });
        }
    }

    /**
     * Before show has built the dialog builder, this does nothing.
     */
    public void closeDialog() {
        close();
    }

    public void setInputFinishedListener(OnUserFinishedInputListener inputFinishedListener) {
        this.inputFinishedListener = inputFinishedListener;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setPackageUtil(PackageUtil packageUtil) {
        this.packageUtil = packageUtil;
    }

    /**
     * Receives this dialog, the entered package, source path, class name and file type, and the
     * command given to create.
     */
    public interface OnUserFinishedInputListener {
        void onUserFinished(UserClassInfoInputDialog classInfoInputDialog, String userPackage, String sourcepath, String userClassName, String fileType,
                            Command command);
    }
}
