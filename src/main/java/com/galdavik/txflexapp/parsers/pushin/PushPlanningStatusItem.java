/*
 * Gson fills one planning status entry from the PlanningId, Status and StatusTime keys; absent
 * keys leave the empty id or the -1 defaults, which the getters return.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushPlanningStatusItem {

    @SerializedName("PlanningId")
    private String planningId = "";

    @SerializedName("Status")
    private int status = -1;

    @SerializedName("StatusTime")
    private int statusTime = -1;

    public String getPlanningId() {
        return planningId;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusTime() {
        return statusTime;
    }
}
