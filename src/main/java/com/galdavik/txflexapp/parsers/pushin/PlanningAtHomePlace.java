/*
 * Gson-mapped record of a place in the at-home planning data, turned into a PlaceItem by
 * convert(). Ids are parsed from strings and the Activity text becomes the planned action name.
 * The execution window and coordinates are copied over, with the order and both times normalized
 * first.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.PlaceItem;

public class PlanningAtHomePlace {
    @SerializedName("ParentId")
    private String parentId = null;

    @SerializedName("MinExecutionTime")
    private long minExecutionTime = 0;

    @SerializedName("MaxExecutionTime")
    private long maxExecutionTime = 0;

    @SerializedName("Activity")
    private String activity = null;

    @SerializedName("Longitude")
    private int longitude = 0;

    @SerializedName("Latitude")
    private int latitude = 0;

    @SerializedName("PlanningId")
    private String planningId = null;

    @SerializedName("Order")
    private int order = 0;

    @SerializedName("Flags")
    private int flags = -1;

    @SerializedName("Displaytext")
    private String displaytext = null;

    @SerializedName("Comment")
    private String comment = null;

    public PlaceItem convert()
    {
        PlaceItem place = new PlaceItem();

        place.setServerPlanningId(UnsignedNumberParser.parseUnsignedLongToLong(planningId));
        place.setDisplayText(displaytext);
        place.setComment(comment);
        place.setPlannedActionName(activity);
        place.setParentId(UnsignedNumberParser.parseUnsignedLongToLong(parentId));

        // An order of -1 is written back as 0 into the field itself, so a later convert() call
        // sees the normalized value and returns the same order.
        if (order == -1) {
            order = 0;
        }

        place.setOrderId(order);

        // Only the exact value 0xFFFFFFFFL is replaced with 0; any other value, including larger
        // ones, goes through unchanged, and the field keeps the replaced value afterwards.
        if (minExecutionTime == 0xFFFFFFFFL) {
            minExecutionTime = 0;
        }

        place.setStartExDate(minExecutionTime);

        if (maxExecutionTime == 0xFFFFFFFFL) {
            maxExecutionTime = 0;
        }

        place.setEndExDate(maxExecutionTime);
        place.setPlanningConfig("");

        if (flags != 0)
        {
            place.setTiFlags(flags);
        }

        place.setLongitude(longitude);
        place.setLatitude(latitude);

        return place;
    }
}
