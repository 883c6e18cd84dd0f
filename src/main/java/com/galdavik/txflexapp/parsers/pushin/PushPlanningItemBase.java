/*
 * Abstract base of the pushed planning records, holding the fields the pushed item types share.
 * Each subclass creates its target item and calls convert(aPlanningItem) first, then sets its own
 * fields, so anything a subclass sets afterwards overrides what this method stored.
 */
package com.galdavik.txflexapp.parsers.pushin;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.PlanningItemBase;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public abstract class PushPlanningItemBase {

    @SerializedName("Action")
    private long action = 0;

    @SerializedName("PlanningLevelId")
    private int planningLevelId = 0;

    @SerializedName("Alert")
    private long alert = 0;

    @SerializedName("PlanningId")
    private String planningId = "";

    @SerializedName("Version")
    private int version = 0;

    @SerializedName("Order")
    private long order = 0;

    @SerializedName("Flags")
    private int flags = -1;

    @SerializedName("Status")
    private int status = -1;

    @SerializedName("StatusTime")
    private int statusTime = -1;

    @SerializedName("Displaytext")
    protected String displaytext = "";

    @SerializedName("Comment")
    private String comment = "";

    @SerializedName("PlanningConfig")
    private String planningConfig = "";

    public void convert(PlanningItemBase aPlanningItem)
    {
        aPlanningItem.setServerPlanningId(UnsignedNumberParser.parseUnsignedLongToLong(planningId));
        aPlanningItem.setDisplayText(displaytext);
        if (order == -1) {
            order = 0;
        }

        aPlanningItem.setOrderId((int) order);
        aPlanningItem.setComment(comment);
        // PlanningConfig arrives Base64-encoded and is decoded into a String with the platform
        // default charset. android.util.Base64.decode throws IllegalArgumentException on malformed
        // input, which aborts the whole conversion.
        aPlanningItem.setPlanningConfig(new String(Base64.decode(planningConfig, Base64.DEFAULT)));

        if (flags != 0)
        {
            aPlanningItem.setTiFlags(flags);
        }

        // Status and StatusTime default to -1, so an absent key still reaches the setters; only an
        // explicit 0 skips them.
        if(status != 0) {
            aPlanningItem.setExternalStatus(PlanningStatus.fromCode(status));
        }

        if(statusTime != 0) {
            aPlanningItem.setExternalStatusTime(statusTime);
        }
    }
}
