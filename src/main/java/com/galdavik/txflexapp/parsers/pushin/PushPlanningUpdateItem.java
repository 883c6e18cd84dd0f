/*
 * Gson fills one planning update entry from the Action, PlanningLevelId, Alert, PlanningId and
 * UpdatePlanningFields keys, and the values are read back through getters only.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushPlanningUpdateItem {

    @SerializedName("Action")
    private int action = 0;
    @SerializedName("PlanningLevelId")
    private int planningLevelId = 0;
    @SerializedName("Alert")
    private int alert = 0;
    @SerializedName("PlanningId")
    private String planningId = "";
    /**
     * Starts as an empty list, so a message without this key gives no field updates rather than
     * null; the getter hands out this same list.
     */
    @SerializedName("UpdatePlanningFields")
    private ArrayList<PlanningUpdateDefinition> updatePlanningFields = new ArrayList<>();

    public int getAction() {
        return action;
    }

    public int getPlanningLevelId() {
        return planningLevelId;
    }

    public int getAlert() {
        return alert;
    }

    public String getPlanningId() {
        return planningId;
    }

    public ArrayList<PlanningUpdateDefinition> getUpdatePlanningFields() {
        return updatePlanningFields;
    }
}
