/*
 * Gson-mapped item naming a planning entry to delete, with Action, PlanningLevelId and Alert as
 * integers and PlanningId as a string; it has getters only and no setters.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushPlanningDeleteItem
{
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

    @SerializedName("Action")
    private int action; //  not null, default: 0

    //    ---  PlanningLevelId  ---
    @SerializedName("PlanningLevelId")
    private int planningLevelId; //  not null, default: 0

    //    ---  Alert  ---
    @SerializedName("Alert")
    private int alert; //  not null, default: 0

    //    ---  PlanningId  ---
    @SerializedName("PlanningId")
    private String planningId;

    /**
     * The integer fields default to 0 and PlanningId to "", and these values remain when Gson
     * finds no matching key.
     */
    public PushPlanningDeleteItem()
    {
        action = 0;
        planningLevelId = 0;
        alert = 0;
        planningId = "";
    }
}
