/*
 * Sends a device's planning status entries as one message, keyed statusFromDevice, along with a
 * transferId. Handling the message only writes a debug log line.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.serviceaccess.cloudconnectorservice.datacontracts.DevicePlanningStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Report the new status for all updated planning entries
 */
public final class ProcessPlanningStatusFeedback extends BaseMessage{
    private static final String TAG="PlanningStatusFeedback";
    /**
     * Starts at -1 because the constructor never assigns it, so a new message serializes with -1
     * here.
     */
    @SerializedName("transferId")
    private long transferId = -1;
    @SerializedName("statusFromDevice")
    private ArrayList<DevicePlanningStatus> statusFromDevice;

    public ProcessPlanningStatusFeedback(List<DevicePlanningStatus> statusFromDevice)
    {
        // Copies the entries, so later changes to the caller's list do not reach this message; a
        // null list throws NullPointerException.
        this.statusFromDevice = new ArrayList<DevicePlanningStatus>(statusFromDevice);
    }

    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message PlanningStatusFeedback");
    }

    @Override
    public String toString() {
        return TAG;
    }
}
