/*
 * Turns a pushed planning message into a planning group and hands it to the sync controller; Gson
 * fills the fields from the matching JSON keys. processMessage builds the group from the transfer
 * id, then calls populatePlanningChanges. That method normalizes the driver id and marks the group
 * finished when Clean is 1. It then converts every trip, place, job and product entry, stamping
 * each with the driver id, one shared timestamp and the group's id before appending it to one of
 * the group's lists.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.PushJob;
import com.galdavik.txflexapp.parsers.pushin.PushPlace;
import com.galdavik.txflexapp.parsers.pushin.PushProduct;
import com.galdavik.txflexapp.parsers.pushin.PushTrip;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;

import app.pallet.PlanningGroup;
import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.ProductItem;
import app.pallet.Trip;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public final class JsonParserPlanningV2 extends JsonParserPlanningBase {
    /**
     * Kept as text; processMessage turns it into the long that becomes the planning group's id.
     */
    @SerializedName("TransferId")
    private String transferId = null;
    /**
     * -1 is also what checkOnCorrectDriverId maps the 32-bit all-ones id to, so both cases end up
     * as the same value on every item.
     */
    @SerializedName("DriverId")
    private long driverId = -1;
    @SerializedName("Trips")
    private ArrayList<PushTrip> trips = new ArrayList<>();
    @SerializedName("Places")
    private ArrayList<PushPlace> places = new ArrayList<>();
    @SerializedName("Jobs")
    private ArrayList<PushJob> jobs = new ArrayList<>();
    @SerializedName("Products")
    private ArrayList<PushProduct> products = new ArrayList<>();
    @SerializedName("CurrentSequence")
    private long currentSequence = 0;
    @SerializedName("TotalSequence")
    private long totalSequence = 0;
    /**
     * Only the value 1 marks the group finished; any other number, including 0, leaves the group's
     * finished state untouched.
     */
    @SerializedName("Clean")
    public long clean = 0;

    /**
     * Maps a DriverId of 0xFFFFFFFF (4294967295 once held in the long) to -1. It rewrites the
     * field itself, so a second call changes nothing.
     */
    private void checkOnCorrectDriverId() {
        if (driverId == 0xFFFFFFFFL)
            driverId = -1;
    }

    /**
     * The timestamp is read once, so every item from one message carries the same second. The
     * driver id is normalized before any loop runs, so no item gets the raw all-ones value.
     */
    @Override
    public void populatePlanningChanges(PlanningGroup planning) {
        // timestamp in seconds (less granular than in milliseconds)
        long timeStamp = TimeUtility.getSecondsSince2000Synced();

        checkOnCorrectDriverId();

        if (clean == 1) {
            planning.setFinished(true);
        }

        // Each loop converts the pushed entry to its domain object and sets the same three fields
        // on it; an empty list adds nothing.
        for (PushTrip tripToParse : this.trips) {
            Trip planningItemToAdd = tripToParse.convert();
            planningItemToAdd.setDriverId(driverId);
            planningItemToAdd.setPlanningTransferIdTimestamp(timeStamp);
            planningItemToAdd.setPlanningTransferId(planning.getPlanningId());

            planning.getPlaces().add(planningItemToAdd);
        }

        for (PushPlace placeToParse : this.places) {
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
     * The group is built with the numeric transfer id before it is filled, because each item
     * copies planning.getPlanningId() as its transfer id. For example, TransferId "42" yields a
     * group whose id is stamped on every trip, place, job and product before the group is applied
     * with DirectComm as its origin.
     */
    @Override
    public boolean processMessage() {
        long transferIdLong = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);
        PlanningGroup planning = new PlanningGroup(transferIdLong);


        populatePlanningChanges(planning);

        planningSyncController.applyChange(planning, PlanningChangeOrigin.DirectComm);

        // This always returns true; nothing from applyChange changes the result.
        return true;
    }
}
