/*
 * Gson-mapped record of a trip in the at-home planning data. convert() fills a Trip with the
 * parsed planning id, the order, start and end times, the text fields and an empty planning
 * config. Unlike the other at-home records, its string fields start as empty strings rather than
 * null, so absent keys pass "" to the setters.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.Trip;

public class PlanningAtHomeTrip {
    @SerializedName("MinExecutionTime")
    private long minExecutionTime = 0;

    @SerializedName("MaxExecutionTime")
    private long maxExecutionTime = 0;

    @SerializedName("PlanningId")
    private String planningId = "";

    @SerializedName("Order")
    private int order = 0;

    @SerializedName("Flags")
    private int flags = -1;

    @SerializedName("Displaytext")
    private String displaytext = "";

    @SerializedName("Comment")
    private String comment = "";

    public Trip convert()
    {
        Trip place = new Trip();

        place.setServerPlanningId(UnsignedNumberParser.parseUnsignedLongToLong(planningId));

        if (order == -1) {
            order = 0;
        }

        place.setOrderId(order);

        // The check runs before setStartTime, so 0xFFFFFFFFL is stored as 0 and also written back
        // into the field.
        if (minExecutionTime == 0xFFFFFFFFL) {
            minExecutionTime = 0;
        }

        place.setStartTime(minExecutionTime);

        if (maxExecutionTime == 0xFFFFFFFFL) {
            maxExecutionTime = 0;
        }

        place.setEndTime(maxExecutionTime);
        place.setDisplayText(displaytext);
        place.setComment(comment);
        place.setPlanningConfig("");

        if (flags != 0)
        {
            place.setTiFlags(flags);
        }

        return place;
    }
}
