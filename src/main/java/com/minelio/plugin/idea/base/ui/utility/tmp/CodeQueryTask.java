/*
 * Runs one CommandRequest through CodeDataManager on a SwingWorker background thread and reports
 * the outcome to a QueryCallback once the worker finishes. doInBackground leaves its outcome in
 * the fields response, error and errorMessage, and done() reads them on the event thread to call
 * exactly one callback method. CodeQueryContext holds the search id and the IDE objects captured
 * when the query was made. It is handed back untouched with onResults so the receiver can match
 * the response to its origin. Like any SwingWorker, an instance is meant to run once.
 */
package com.minelio.plugin.idea.base.ui.utility.tmp;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.frontend.connector.exception.BackendException;
import com.minelio.plugin.idea.manager.code.CodeDataManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;

import javax.swing.SwingWorker;

public class CodeQueryTask extends SwingWorker<Void, Void> {

    private CodeDataManager dataManager;

    private CodeQueryContext codeQueryContext;
    private CommandRequest request;
    private QueryCallback callback;
    private CommandResponse response;
    private String errorMessage;

    /**
     * Only the constructor assigns these fields and only getters expose them, so the context
     * delivered with onResults is the one given when the task was built.
     */
    public static class CodeQueryContext {

        private long searchId;

        private final Project project;
        private final VirtualFile selectedFile;
        private final PsiClass psiClass;
        private final Editor editor;
        private PsiFile selectedPsiFile;
        private ModuleRootManager moduleRootManager;

        public CodeQueryContext(long searchId, Project project, VirtualFile selectedFile, PsiClass psiClass, Editor editor, PsiFile selectedPsiFile,
                                ModuleRootManager moduleRootManager) {
            this.searchId = searchId;
            this.project = project;
            this.selectedFile = selectedFile;
            this.psiClass = psiClass;
            this.editor = editor;
            this.selectedPsiFile = selectedPsiFile;
            this.moduleRootManager = moduleRootManager;
        }

        public ModuleRootManager getModuleRootManager() {
            return moduleRootManager;
        }

        public Project getProject() {
            return project;
        }

        public VirtualFile getSelectedFile() {
            return selectedFile;
        }

        public PsiClass getPsiClass() {
            return psiClass;
        }

        public long getSearchId() {
            return searchId;
        }

        public Editor getEditor() {
            return editor;
        }

        public PsiFile getSelectedPsiFile() {
            return selectedPsiFile;
        }
    }

    /**
     * done() invokes exactly one of these per run, on the Swing event thread.
     */
    public interface QueryCallback {
        void onResults(CommandResponse response, CodeQueryContext codeQueryContext);

        void onError(String errorMessage);

        void onNoResults();
    }

    public CodeQueryTask(CodeDataManager dataManager, CodeQueryContext codeQueryContext, CommandRequest request, QueryCallback callback) {
        this.dataManager = dataManager;
        this.codeQueryContext = codeQueryContext;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Set by doInBackground for a null response, a BackendException or any RuntimeException, and
     * read by done().
     */
    private boolean error = false;

    @Override
    protected Void doInBackground() throws Exception {
        CommandResponse serviceResponse = null;
        try {
            serviceResponse = dataManager.query(request);
            // A null response counts as a failure, so the response field below is only ever
            // assigned a non-null value.
            error = serviceResponse == null;
        } catch(BackendException e) {

            error = true;
            // Only these four error types set a message; a null response or a RuntimeException
            // leaves errorMessage null, and onError then receives null.
            switch(e.getType()) {
                case QUOTA:
                    errorMessage = "Error! Too many requests in a given amount of time.";
                    break;
                case UNKNOWN:
                    errorMessage = "Error occurred! Please try again.";
                    break;
                case OUTDATED_PLUGIN:
                    errorMessage = "Error. Your plugin version is outdated. Please update";
                    break;
                case INVALID_INPUT:
                    errorMessage = "Error. Invalid command.";
                    break;
            }
            // Backend failures return normally instead of rethrowing, so get() on this worker
            // reports no exception for them and only the fields carry the outcome.
            return null;
        } catch (RuntimeException e) {
            error = true;
            // The flag is set before rethrowing so done() still reports onError, while SwingWorker
            // keeps the exception for get() to raise wrapped in an ExecutionException.
            throw e;
        }
        response = serviceResponse;
        return null;
    }

    @Override
    protected void done() {
        // Error is checked first, so it wins over any response. A failed query, with or without a
        // BackendException, is an error; onNoResults is reached only when the task was cancelled
        // before it finished, since SwingWorker still calls done().
        if(error) {
            callback.onError(errorMessage);
        } else if(response != null) {
            callback.onResults(response, codeQueryContext);
        } else {
            callback.onNoResults();
        }
    }
}
