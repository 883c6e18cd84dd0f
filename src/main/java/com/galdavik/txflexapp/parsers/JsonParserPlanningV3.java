/*
 * Turns a pushed planning message into a planning group and passes it to the sync controller; Gson
 * fills the fields from the matching JSON keys, with places read as PushPlaceV2. processMessage
 * creates the group from the parsed transfer id, and populatePlanningChanges then normalizes the
 * driver id, applies the Clean flag and converts each trip, place, job and product entry. Every
 * converted item gets the driver id, one shared timestamp and the group's id before being appended
 * to one of the group's lists. The getters expose the bound lists and transfer id to other code.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushJob;
import com.galdavik.txflexapp.parsers.pushin.PushPlaceV2;
import com.galdavik.txflexapp.parsers.pushin.PushProduct;
import com.galdavik.txflexapp.parsers.pushin.PushTrip;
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

public final class JsonParserPlanningV3 extends JsonParserPlanningBase {
    /**
     * Kept as text and converted in processMessage into the group's numeric id.
     */
    @SerializedName("TransferId")
    private String transferId = null;
    /**
     * Defaults to -1, the same value checkOnCorrectDriverId substitutes for the 32-bit all-ones
     * id.
     */
    @SerializedName("DriverId")
    private long driverId = -1;
    @SerializedName("Trips")
    private List<PushTrip> trips = new ArrayList<>();
    @SerializedName("Places")
    private List<PushPlaceV2> places = new ArrayList<>();
    @SerializedName("Jobs")
    private List<PushJob> jobs = new ArrayList<>();
    @SerializedName("Products")
    private List<PushProduct> products = new ArrayList<>();
    @SerializedName("CurrentSequence")
    private long currentSequence = 0;
    @SerializedName("TotalSequence")
    private long totalSequence = 0;
    /**
     * Only 1 marks the group finished; 0 or any other number leaves it as constructed.
     */
    @SerializedName("Clean")
    private long clean = 0;

    /**
     * A DriverId of 0xFFFFFFFF, which reads as 4294967295 in the long, becomes -1. The field
     * itself is rewritten, so repeat calls are harmless.
     */
    private void checkOnCorrectDriverId() {
        if (driverId == 0xFFFFFFFFL)
            driverId = -1;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter what
     * populatePlanningChanges converts.
     */
    public List<PushJob> getJobs() {
        return jobs;
    }

    public List<PushPlaceV2> getPlaces() {
        return places;
    }

    public List<PushProduct> getProducts() {
        return products;
    }

    public String getTransferId() {
        return transferId;
    }

    public List<PushTrip> getTrips() {
        return trips;
    }

    /**
     * One timestamp is taken for the whole message, so all items share it. The driver id is fixed
     * up before the loops so each item gets the normalized value.
     */
    @Override
    public void populatePlanningChanges(PlanningGroup planning) {
        // timestamp in seconds (less granular than in milliseconds)
        long timeStamp = TimeUtility.getSecondsSince2000Synced();

        checkOnCorrectDriverId();

        if (clean == 1) {
            planning.setFinished(true);
        }

        // Every loop follows the same steps: convert, stamp driver id, timestamp and group id,
        // then append. An empty list simply contributes nothing.
        for (PushTrip tripToParse : this.trips) {
            Trip planningItemToAdd = tripToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getPlaces().add(planningItemToAdd);
        }

        for (PushPlaceV2 placeToParse : this.places) {
            PlaceItem planningItemToAdd = placeToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId( planning.getPlanningId());

            planning.getJobs().add(planningItemToAdd);
        }

        for (PushJob jobToParse : this.jobs) {
            Job planningItemToAdd = jobToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getProducts().add(planningItemToAdd);
        }

        for (PushProduct productToParse : this.products) {
            ProductItem planningItemToAdd = productToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getStops().add(planningItemToAdd);
        }
    }

    /**
     * The group must exist before population because each item copies planning.getPlanningId().
     * With TransferId "7", every converted item gets the group's id, and the whole group is then
     * applied once with DirectComm as its origin.
     */
    @Override
    public boolean processMessage() {
        long transferIdLong = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);
        PlanningGroup planning = new PlanningGroup(transferIdLong);

        populatePlanningChanges(planning);

        planningSyncController.applyChange(planning, PlanningChangeOrigin.DirectComm);

        // The result is always true, whatever applyChange does.
        return true;
    }
}
