/*
 * Pushed trip record: the base conversion runs first, then convert() stores the execution window
 * with 0xFFFFFFFFL replaced by 0 and copies the start and end action ids.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.Trip;

public class PushTrip extends PushPlanningItemBase {
    @SerializedName("MinExecutionTime")
    private long minExecutionTime = 0;

    @SerializedName("MaxExecutionTime")
    private long maxExecutionTime = 0;

    @SerializedName("StartActionId")
    private long startActionId = 0;

    @SerializedName("EndActionId")
    private long endActionId = 0;

    public Trip convert()
    {
        Trip trip = new Trip();
        super.convert(trip);

        if (minExecutionTime == 0xFFFFFFFFL) {
            minExecutionTime = 0;
        }

        if (maxExecutionTime == 0xFFFFFFFFL) {
            maxExecutionTime = 0;
        }

        trip.setStartTime(minExecutionTime);
        trip.setEndTime(maxExecutionTime);
        // StartActionId is stored as the trip index and EndActionId as its position, each narrowed
        // from long to int.
        trip.setIndex((int) startActionId);
        trip.setPosition((int) endActionId);

        return trip;
    }
}
