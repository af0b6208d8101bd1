/*
 * Fetches suggestion strings for a text through SuggestDataManager on a SwingWorker background
 * thread, then in done() passes the list to SuggestCallback.onResults or calls onError. The error
 * flag set in doInBackground decides which path is taken, and result carries the list from the
 * worker thread to done().
 */
package com.minelio.plugin.idea.base.ui.utility.tmp;

import com.minelio.plugin.idea.manager.code.SuggestDataManager;
import com.intellij.openapi.project.Project;

import java.util.List;

import javax.swing.SwingWorker;

public class SuggestTask extends SwingWorker<Void, Void> {

    private Project project;

    private final SuggestDataManager suggestManager;
    private final String text;
    private SuggestCallback callback;

    private List<String> result;

    public interface SuggestCallback {
        void onResults(List<String> results);
        void onError();
    }

    public SuggestTask(Project project, SuggestDataManager suggestManager, String text, SuggestCallback callback) {
        this.project = project;
        this.suggestManager = suggestManager;
        this.text = text;
        this.callback = callback;
    }

    private boolean error = false;

    @Override
    protected Void doInBackground() throws Exception {
        try {
            result = suggestManager.query(text);
        } catch (RuntimeException e) {
            // Setting the flag before rethrowing lets done() call onError, while SwingWorker keeps
            // the exception for get().
            error = true;
            throw e;
        }
        // A null list or a failed query is an error; an empty list goes to onResults.
        if(result == null) {
            error = true;
        }
        return null;
    }

    @Override
    protected void done() {
        if(error) {
            callback.onError();
        } else {
            callback.onResults(result);
        }
    }
}
