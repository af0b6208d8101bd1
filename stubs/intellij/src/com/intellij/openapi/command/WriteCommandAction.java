// Stand-in for the IDE's WriteCommandAction: runs run() as a command inside a write action; when the command
// ends the host commits the PSI or the document and saves changed files (Host.writeCommand).
package com.intellij.openapi.command;

import com.intellij.launcher.Host;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public abstract class WriteCommandAction {

    private final Project project;
    private final String commandName;
    private final String groupId;

    protected WriteCommandAction(Project project, PsiFile... files) {
        this(project, "Undefined", null, files);
    }

    protected WriteCommandAction(Project project, String commandName, PsiFile... files) {
        this(project, commandName, null, files);
    }

    /**
     * The files are dropped here, while the IDE's WriteCommandAction first checks that they can be
     * written.
     */
    protected WriteCommandAction(Project project, String commandName, String groupId, PsiFile... files) {
        this.project = project;
        this.commandName = commandName;
        this.groupId = groupId;
    }

    public final Project getProject() {
        return project;
    }

    protected abstract void run() throws Throwable;

    /**
     * Returns nothing, unlike the IDE's execute(), which returns a RunResult.
     */
    public void execute() {
        Host.writeCommand(project, commandName, groupId, () -> {
            try {
                run();
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
    }

    public abstract static class Simple extends WriteCommandAction {

        protected Simple(Project project, PsiFile... files) {
            super(project, files);
        }

        protected Simple(Project project, String commandName, PsiFile... files) {
            super(project, commandName, files);
        }

        protected Simple(Project project, String name, String groupId, PsiFile... files) {
            super(project, name, groupId, files);
        }
    }
}
