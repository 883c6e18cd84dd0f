/*
 * Pushed place record: super.convert fills the shared planning fields, then convert() adds the
 * parent id, execution window, activity id, coordinates and maximum duration to a PlaceItem. The
 * parent and both times are normalized before they are stored.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.PlaceItem;

public class PushPlace extends PushPlanningItemBase {
    @SerializedName("ParentId")
    private String parentId = "";

    @SerializedName("MinExecutionTime")
    private long minExecutionTime = 0;

    @SerializedName("MaxExecutionTime")
    private long maxExecutionTime = 0;

    @SerializedName("ActivityId")
    private int activityId = 0;

    @SerializedName("Longitude")
    private int longitude = 0;

    @SerializedName("Latitude")
    private int latitude = 0;

    @SerializedName("MaxDuration")
    private int maxDuration = 0;

    public PlaceItem convert()
    {
        PlaceItem placeItem = new PlaceItem();
        super.convert(placeItem);

        long parent = UnsignedNumberParser.parseUnsignedLongToLong(parentId);
        // Unlike PushJob, a parser result of -1 is stored as parent 0, so the PlaceItem never gets
        // -1 as its parent id.
        if (parent == -1) {
            parent = 0;
        }

        placeItem.setParentId(parent);

        // Both times are normalized before either setter runs, and the fields themselves are
        // overwritten, so repeated calls give the same result.
        if (minExecutionTime == 0xFFFFFFFFL) {
            minExecutionTime = 0;
        }

        if (maxExecutionTime == 0xFFFFFFFFL) {
            maxExecutionTime = 0;
        }

        placeItem.setStartExDate(minExecutionTime);
        placeItem.setEndExDate(maxExecutionTime);
        placeItem.setPlannedActionId(activityId);
        placeItem.setLongitude(longitude);
        placeItem.setLatitude(latitude);
        placeItem.setMaxDuration(maxDuration);

        return placeItem;
    }
}
