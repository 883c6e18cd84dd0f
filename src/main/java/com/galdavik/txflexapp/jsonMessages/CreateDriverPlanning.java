package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

/**
 * Message for creating a driver planning entry.
 * This class represents the JSON message sent to create a planning entry
 * for a specific driver.
 */
public final class CreateDriverPlanning extends BaseMessage {
    private static final String TAG = "CreateDriverPlanning";

    @SerializedName("planningLevelId")
    private int planningLevelId;

    @SerializedName("devicePlanningId")
    private long devicePlanningId;

    @SerializedName("parentType")
    private int parentType;

    @SerializedName("parentPlanningId")
    private long parentPlanningId;

    @SerializedName("actionId")
    private long actionId;

    @SerializedName("display")
    private String display;

    /**
     * Stores every value as given; none is validated, and display may be null.
     */
    public CreateDriverPlanning(int planningLevelId, long devicePlanningId, int parentType,
                               long parentPlanningId, long actionId, String display) {
        super();
        this.planningLevelId = planningLevelId;
        this.devicePlanningId = devicePlanningId;
        this.parentType = parentType;
        this.parentPlanningId = parentPlanningId;
        this.actionId = actionId;
        this.display = display;
    }

    /**
     * Gets the device planning ID.
     *
     * @return Device planning ID
     */
    public long getDevicePlanningId() {
        return devicePlanningId;
    }

    /**
     * Gets the planning display string.
     *
     * @return Planning display
     */
    public String getDisplay() {
        return display;
    }

    @Override
    public void processMessage() {
        // Only logs; nothing in this message acts on the planning data.
        Log.d(TAG, "Processing message " + "CreateDriverPlanning");
    }

    @Override
    public String toString() {
        // Returns only the tag, so logs never show the planning IDs or display text.
        return TAG;
    }
}
