/*
 * Handles a pushed planning delete. For each item, processMessage parses its planning id and
 * level, along with the message's transfer id, and sends a status change through the inherited
 * sync handler with origin DirectComm. populatePlanningChanges separately turns each item into a
 * PlanningEntry and adds it to the notes list of a group it is given.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushPlanningDeleteItem;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;

import app.pallet.PlanningEntry;
import app.pallet.PlanningGroup;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class JsonParserPlanningDelete extends JsonParserPlanningBase
{
    //region Private Properties

    @SerializedName("TransferId")
    private String transferId;

    @SerializedName("DriverId")
    private long driverId;

    @SerializedName("Items")
    private ArrayList<PushPlanningDeleteItem> items;

    //endregion

    //region Constructors

    public JsonParserPlanningDelete() {
        // The base constructor runs the injection, so planningSyncController is set before the
        // fields below get their defaults.
        super();

        transferId = null;
        items = new ArrayList<PushPlanningDeleteItem>();
    }

    //endregion

    @Override
    public void populatePlanningChanges(PlanningGroup group) {
        // No transfer id or timestamp is stamped here, unlike the other planning parsers; each
        // entry holds only id and level.
        for(PushPlanningDeleteItem item : this.items) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(item.getPlanningId());
            PlanningLevel planningLevel = PlanningLevel.fromValue(item.getPlanningLevelId());

            PlanningEntry planningEntry = new PlanningEntry(planningId, planningLevel);

            group.getNotes().add(planningEntry);
        }
    }

    //region BaseMessagePush

    @Override
    public boolean processMessage() {
        // One status change is sent per item, so an empty "Items" list sends nothing and still
        // returns true.
        for(PushPlanningDeleteItem item : this.items) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(item.getPlanningId());
            PlanningLevel planningLevel = PlanningLevel.fromValue(item.getPlanningLevelId());
            // The same transfer id string is parsed again on every pass, so every status change
            // from one message carries the same value.
            long transferIdValue = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);

            // Sending happens item by item, so if one call throws, the status changes for earlier
            // items have already gone out.
            this.planningSyncController.sendStatusChange(
                    planningId,
                    planningLevel,
                    transferIdValue,
                    PlanningChangeOrigin.DirectComm);
        }

        return true;
    }

    //endregion
}
