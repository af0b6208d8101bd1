/*
 * Shared base for the command types: it holds a list of preconditions, a list of post-processing
 * actions and an integer index. Subclasses add what each command needs, either a template with a
 * placeholder map or, for cursor inserts, statement sub-commands with a variable context.
 */
package com.dorrarel.frontend.engine.command.model;

import com.dorrarel.frontend.engine.postprocessing.PostProcessingAction;
import com.dorrarel.frontend.engine.precondition.model.Precondition;

import java.util.List;

public abstract class Command {
    private List<Precondition> preconditions;

    private List<PostProcessingAction> postProcessingActions;

    /**
     * CommandSteps.findByIndex compares this with exact equality, and nothing here keeps it
     * unique.
     */
    private int index;

    public List<PostProcessingAction> getPostProcessingActions() {
        return postProcessingActions;
    }

    public void setPostProcessingActions(List<PostProcessingAction> postProcessingActions) {
        this.postProcessingActions = postProcessingActions;
    }

    public List<Precondition> getPreconditions() {
        return preconditions;
    }

    public void setPreconditions(List<Precondition> preconditions) {
        this.preconditions = preconditions;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "Command{" +
                "preconditions=" + preconditions +
                ", index=" + index +
                '}';
    }
}
