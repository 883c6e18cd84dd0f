/*
 * A mutable value holder for one action: its name, action id, text id, a planned flag and a
 * planning module string. Log writes only the action id and name at debug level under a fixed tag.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.interfaces.Loggable;
import com.galdavik.txflexapp.logging.Log;

public class ActionItem implements Loggable
{
    private String name;
    private long actionId;
    private boolean isPlanned;
    private long textId;
    private String planningModule;
    private static final String TAG = "ActionItem";


    /**
     * Parameter order puts textId before isPlanned, unlike the field order. Because actionId and
     * textId are both long, swapping them at a call site compiles without error.
     */
    public ActionItem(String name, long actionId, long textId, boolean isPlanned, String planningModule) {
        this.name = name;
        this.actionId = actionId;
        this.isPlanned = isPlanned;
        this.textId = textId;
        this.planningModule = planningModule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    public String getName() {
        return name;
    }

    public long getActionId() {
        return actionId;
    }

    public boolean isPlanned() {
        return isPlanned;
    }

    public void setPlanned(boolean planned) {
        isPlanned = planned;
    }

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public void setPlanningModule(String planningModule) {
        this.planningModule = planningModule;
    }

    public String getPlanningModule() {
        return planningModule;
    }

    /**
     * Only actionId and name are logged; textId, isPlanned and planningModule do not appear in the
     * output.
     */
    @Override
    public void Log()
    {
        Log.d(TAG, "Action: ActionId = " + actionId + ", name = " + name );
    }
}
