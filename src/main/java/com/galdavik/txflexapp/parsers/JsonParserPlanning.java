/*
 * Builds a PlanningGroup from a pushed planning transfer and applies it through the sync handler
 * inherited from JsonParserPlanningBase. processMessage parses "TransferId" into the group's id,
 * then populatePlanningChanges converts every pushed trip, place, job and product into its domain
 * item. Each item is stamped with the group id and a shared timestamp and added to one of the
 * group's four lists. The filled group is applied with origin DirectComm.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushJob;
import com.galdavik.txflexapp.parsers.pushin.PushPlace;
import com.galdavik.txflexapp.parsers.pushin.PushProduct;
import com.galdavik.txflexapp.parsers.pushin.PushTrip;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;

import app.pallet.PlanningGroup;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.ProductItem;
import app.pallet.Trip;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public final class JsonParserPlanning extends JsonParserPlanningBase
{
    //region Private Properties

    @SerializedName("TransferId")
    private String transferId;

    @SerializedName("DriverId")
    private long driverId;

    @SerializedName("Trips")
    private ArrayList<PushTrip> trips;

    @SerializedName("Places")
    private ArrayList<PushPlace> places;

    @SerializedName("Jobs")
    private ArrayList<PushJob> jobs;

    @SerializedName("Products")
    private ArrayList<PushProduct> products;

    //endregion

    //region Constructors

    public JsonParserPlanning() {
        transferId = null;
        driverId = 0;
        // Empty lists, not null, let the loops in populatePlanningChanges run with zero passes
        // when Gson finds no such key in the message.
        trips = new ArrayList<PushTrip>();
        places = new ArrayList<PushPlace>();
        jobs = new ArrayList<PushJob>();
        products = new ArrayList<PushProduct>();
    }

    //endregion

    @Override
    public void populatePlanningChanges(PlanningGroup group) {
        // The time is read once before the loops, so every item from this one message carries the
        // same transfer timestamp.
        final long timestampNowInSeconds = TimeUtility.getSecondsSince2000Synced();

        // Each of the four loops follows the same pattern: convert, stamp the timestamp and group
        // id, then append. The group must already have its planning id, because each item copies
        // it from group.getPlanningId().
        for (PushTrip pushTrip : this.trips) {
            Trip item = pushTrip.convert();
            item.setPlanningTransferIdTimestamp(timestampNowInSeconds);
            item.setPlanningTransferId(group.getPlanningId());
            group.getPlaces().add(item);
        }

        for (PushPlace pushPlace : this.places) {
            PlaceItem item = pushPlace.convert();
            item.setPlanningTransferIdTimestamp(timestampNowInSeconds);
            item.setPlanningTransferId(group.getPlanningId());
            group.getJobs().add(item);
        }

        for (PushJob pushJob : this.jobs) {
            Job item = pushJob.convert();
            item.setPlanningTransferIdTimestamp(timestampNowInSeconds);
            item.setPlanningTransferId(group.getPlanningId());
            group.getProducts().add(item);
        }

        for (PushProduct pushProduct : this.products) {
            ProductItem item = pushProduct.convert();
            item.setPlanningTransferIdTimestamp(timestampNowInSeconds);
            item.setPlanningTransferId(group.getPlanningId());
            group.getStops().add(item);
        }
    }

    //region BaseMessagePush

    @Override
    public boolean processMessage() {
        // The string transfer id is turned into the long id the group is keyed on; it has to be
        // ready before the group is built, because populatePlanningChanges reads it back from the
        // group.
        long planningId = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);

        PlanningGroup group = new PlanningGroup(planningId);

        populatePlanningChanges(group);

        // Applying happens only after the group is fully filled, so the sync handler sees every
        // converted item in one change.
        this.planningSyncController.applyChange(group, PlanningChangeOrigin.DirectComm);

        return true;
    }

    //endregion
}
