/*
 * Push result that links a device-side planning id to a server planning id. Both ids arrive as
 * strings and are parsed as unsigned longs. The device id is then passed through
 * Utility.toNegative before PlanningRepository.hasRelation checks the pair.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;
import app.planning2.PlanningRepository;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;
import com.galdavik.txflexapp.utility.Utility;

public final class JsonParserCreateDriverPlanningResult extends BaseMessagePush {

    PlanningRepository planningController;

    @SerializedName("DevicePlanningId")
    private String devicePlanningId = null;
    @SerializedName("PlanningId")
    private String planningId = null;

    public JsonParserCreateDriverPlanningResult() {
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {
        long unsignedDevicePlanningId = UnsignedNumberParser.parseUnsignedLongToLong(devicePlanningId);
        // The device-side id goes through toNegative before the lookup. The server id is
        // used exactly as parsed.
        long longDevicePlanningId = Utility.toNegative(unsignedDevicePlanningId);
        long unsignedPlanningId = UnsignedNumberParser.parseUnsignedLongToLong(planningId);
        // The lookup's answer becomes the message result, so unlike the other parsers here this
        // one can return false.
        return planningController.hasRelation(longDevicePlanningId, unsignedPlanningId);
    }
}
