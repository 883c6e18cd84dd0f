/*
 * Turns a pushed planning message into a planning group for the sync controller, using the V2 push
 * types for trips, jobs and products and PushPlaceV3 for places. Gson fills the fields from the
 * matching JSON keys. processMessage creates the group from the parsed transfer id and calls
 * populatePlanningChanges. That method normalizes the driver id, honours the Clean flag and
 * converts each entry, stamping driver id, a shared timestamp and the group's id. The group is
 * then applied once. Unlike the other planning parsers, no TotalSequence key is bound.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushJobV2;
import com.galdavik.txflexapp.parsers.pushin.PushPlaceV3;
import com.galdavik.txflexapp.parsers.pushin.PushProductV2;
import com.galdavik.txflexapp.parsers.pushin.PushTripV2;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;
import java.util.List;

import app.pallet.PlanningGroup;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.ProductItem;
import app.pallet.Trip;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public final class JsonParserPlanningV4  extends JsonParserPlanningBase {
    /**
     * Text form of the transfer id; processMessage converts it to the long that identifies the
     * group.
     */
    @SerializedName("TransferId")
    private String transferId = null;
    /**
     * -1 is also the value substituted for the all-ones id, so an absent id and the all-ones id
     * end up the same on the items.
     */
    @SerializedName("DriverId")
    private long driverId = -1;
    @SerializedName("Trips")
    private List<PushTripV2> trips = new ArrayList<>();
    @SerializedName("Places")
    private List<PushPlaceV3> places = new ArrayList<>();
    @SerializedName("Jobs")
    private List<PushJobV2> jobs = new ArrayList<>();
    @SerializedName("Products")
    private List<PushProductV2> products = new ArrayList<>();
    @SerializedName("CurrentSequence")
    private long currentSequence = 0;
    /**
     * Only a value of 1 marks the group finished; any other number leaves it unchanged.
     */
    @SerializedName("Clean")
    private long clean = 0;

    /**
     * Replaces a DriverId of 0xFFFFFFFF (4294967295 as a long) with -1 in the field itself, so
     * calling it again does nothing more.
     */
    private void checkOnCorrectDriverId() {
        if (driverId == 0xFFFFFFFFL)
            driverId = -1;
    }

    /**
     * Each getter returns the bound list itself, not a copy, so edits through it change what gets
     * converted.
     */
    public List<PushJobV2> getJobs() {
        return jobs;
    }

    public List<PushPlaceV3> getPlaces() {
        return places;
    }

    public List<PushProductV2> getProducts() {
        return products;
    }

    public String getTransferId() {
        return transferId;
    }

    public List<PushTripV2> getTrips() {
        return trips;
    }

    /**
     * The timestamp is read once so every item in the message shares one value. The driver id is
     * normalized before any item is stamped.
     */
    @Override
    public void populatePlanningChanges(PlanningGroup planning) {
        // timestamp in seconds (less granular than in milliseconds)
        long timeStamp = TimeUtility.getSecondsSince2000Synced();

        checkOnCorrectDriverId();

        if (clean == 1) {
            planning.setFinished(true);
        }

        // Each of the four loops converts an entry to its domain type, sets the same three fields
        // and appends it; empty lists add nothing.
        for (PushTripV2 tripToParse : this.trips) {
            Trip planningItemToAdd = tripToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getPlaces().add(planningItemToAdd);
        }

        for (PushPlaceV3 placeToParse : this.places) {
            PlaceItem planningItemToAdd = placeToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId( planning.getPlanningId());

            planning.getJobs().add(planningItemToAdd);
        }

        for (PushJobV2 jobToParse : this.jobs) {
            Job planningItemToAdd = jobToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getProducts().add(planningItemToAdd);
        }

        for (PushProductV2 productToParse : this.products) {
            ProductItem planningItemToAdd = productToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getStops().add(planningItemToAdd);
        }
    }

    /**
     * The group is created first because items copy planning.getPlanningId() as their transfer id.
     * For TransferId "100", every trip, place, job and product is stamped with the group's id
     * before the group is applied with DirectComm.
     */
    @Override
    public boolean processMessage() {
        long transferIdLong = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);
        PlanningGroup planning = new PlanningGroup(transferIdLong);

        populatePlanningChanges(planning);

        planningSyncController.applyChange(planning, PlanningChangeOrigin.DirectComm);

        // This always reports success regardless of applyChange.
        return true;
    }
}
