/*
 * Gson-mapped record of a job in the at-home planning data. convert() builds an app.pallet Job
 * from it: the string ids become longs through UnsignedNumberParser, the planning config is set to
 * an empty string, and the order is normalized before it is stored.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.Job;

public class PlanningAtHomeJob {
    @SerializedName("ParentId")
    private String parentId = null;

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

    public Job convert()
    {
        Job place = new Job();

        place.setDisplayText(displaytext);
        place.setComment(comment);
        place.setParentId(UnsignedNumberParser.parseUnsignedLongToLong(parentId));

        if (order == -1) {
            order = 0;
        }

        place.setOrderId(order);
        place.setServerPlanningId(UnsignedNumberParser.parseUnsignedLongToLong(planningId));
        place.setPlanningConfig("");

        // Flags defaults to -1, so an absent key still reaches setTiFlags; only an explicit 0
        // leaves the Job's own flags value untouched.
        if (flags != 0)
        {
            place.setTiFlags(flags);
        }

        return place;
    }
}
