/*
 * Mutable holder that pairs an action id with the time that action was selected.
 */
package com.galdavik.txflexapp.domainModel.activities;

public class ActionContext {

    private long selectionTime;
    private int actionId;

    public ActionContext() {
        // Zero in both fields marks an empty context, matching the values Java would assign by
        // default anyway.
        this.selectionTime = 0;
        this.actionId = 0;
    }

    public ActionContext(int actionId, long selectionTime) {
        this.actionId      = actionId;
        this.selectionTime = selectionTime;
    }

    /**
     * Copies both values through the getters, so later setter calls on either instance do not
     * affect the other; passing null throws a NullPointerException.
     */
    public ActionContext( ActionContext actionContext ) {
        this.selectionTime = actionContext.getSelectionTime();
        this.actionId = actionContext.getActionId();
    }

    public long getSelectionTime () { return selectionTime; }
    public void setSelectionTime ( long selectionTime ) { this.selectionTime = selectionTime; }
    public int getActionId() { return actionId; }
    public void setActionId(int actionId) { this.actionId = actionId; }
}
