/*
 * Applies pushed field-level updates to planning items the app already holds, then sends them as
 * one PlanningGroup through the sync handler. processMessage keys the group on the parsed
 * "TransferId" and calls populatePlanningChanges. For each pushed entry, that method looks up the
 * existing trip, place, job or product in the repository, skipping entries whose id is not found.
 * Each found item is changed in place by its update method, stamped with the group id and a shared
 * timestamp, and added to the group. Each update method switches on numeric field ids matching the
 * UPDATE_ constants; each level accepts a different subset, and any id it does not accept is only
 * logged.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.pushin.PlanningUpdateDefinition;
import com.galdavik.txflexapp.parsers.pushin.PushPlanningUpdateItem;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.List;

import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningGroup;
import app.pallet.ProductItem;
import app.pallet.Trip;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public final class JsonParserPlanningUpdateItem extends JsonParserPlanningBase
{
    //region Private Properties

    @SerializedName("TransferId")
    private String transferId;

    @SerializedName("DriverId")
    private long driverId;

    /**
     * All four lists use the same PushPlanningUpdateItem shape, a planning id plus a list of field
     * updates; only the list they come from decides which level is looked up.
     */
    @SerializedName("Trips")
    private ArrayList<PushPlanningUpdateItem> trips;

    @SerializedName("Places")
    private ArrayList<PushPlanningUpdateItem> places;

    @SerializedName("Jobs")
    private ArrayList<PushPlanningUpdateItem> jobs;

    @SerializedName("Products")
    private ArrayList<PushPlanningUpdateItem> products;

    //endregion

    //region Constructors

    public JsonParserPlanningUpdateItem() {
        // Calling super first injects planningController, which populatePlanningChanges needs for
        // its lookups.
        super();

        transferId = null;
        driverId = 0;
        trips = new ArrayList<PushPlanningUpdateItem>();
        places = new ArrayList<PushPlanningUpdateItem>();
        jobs = new ArrayList<PushPlanningUpdateItem>();
        products = new ArrayList<PushPlanningUpdateItem>();
    }

    //endregion

    //region Private Implementation

    private void updatePlace(PlaceItem place, List<PlanningUpdateDefinition> updateFields)
    {
        // Updates are applied in list order, so when one field id appears twice the later value
        // wins, for example order 3 then 7 leaves orderId 7.
        for (PlanningUpdateDefinition updateDefinition : updateFields) {
            // Places accept the widest set of ids here: execution times, order, start action,
            // flags, text fields, coordinates and status. Ids 5, 7, 13, 16 and 17 reach the
            // default branch.
            switch (updateDefinition.getFieldId()) {
                case UPDATE_MINEXECUTIONTIME: {
                    place.setStartExDate(UnsignedNumberParser.parseUnsignedLongOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_MAXEXECUTIONTIME: {
                    place.setEndExDate(UnsignedNumberParser.parseUnsignedLongOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_ORDER: {
                    place.setOrderId(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_STARTACTIONID: {
                    place.setPlannedActionId(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_FLAGS: {
                    place.setTiFlags(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_DISPLAYTEXT: {
                    place.setDisplayText(updateDefinition.getValue());
                    break;
                }

                case UPDATE_COMMENT: {
                    place.setComment(updateDefinition.getValue());
                    break;
                }

                case UPDATE_PLANNINGCONFIG: {
                    place.setPlanningConfig(updateDefinition.getValue());
                    break;
                }
                case UPDATE_LATITUDE: {
                    place.setLatitude(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }
                case UPDATE_LONGITUDE: {
                    place.setLongitude(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                // The value is parsed as an int and then mapped to a PlanningStatus, so "14" with
                // value "2" becomes PlanningStatus.fromValue(2).
                case UPDATE_STATUS: {
                    int status = UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue());
                    place.setExternalStatus(PlanningStatus.fromValue(status));
                    break;
                }

                // The status time goes through the unsigned int parser, while the execution times
                // above use the unsigned long parser.
                case UPDATE_STATUS_TIMESTAMP: {
                    place.setExternalStatusTime(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                // An id this level does not accept is logged and skipped; the loop continues with
                // the remaining updates of the same item.
                default: {
                    Log.e(TAG, "updatePlanningFields Id for Place we don't handle: " + updateDefinition.getFieldId());
                }
            }
        }
    }

    private void updateTrip(Trip trip, List<PlanningUpdateDefinition> updateFields)
    {
        // Trips take the same fields as places except the start action and the coordinates, so ids
        // 4, 11 and 12 fall to the default log here.
        for (PlanningUpdateDefinition updateDefinition : updateFields) {
            switch (updateDefinition.getFieldId()) {
                // For a trip, ids 1 and 2 set start and end time rather than execution dates.
                case UPDATE_MINEXECUTIONTIME: {
                    trip.setStartTime(UnsignedNumberParser.parseUnsignedLongOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_MAXEXECUTIONTIME: {
                    trip.setEndTime(UnsignedNumberParser.parseUnsignedLongOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_ORDER: {
                    trip.setOrderId(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_FLAGS: {
                    trip.setTiFlags(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_DISPLAYTEXT: {
                    trip.setDisplayText(updateDefinition.getValue());
                    break;
                }

                case UPDATE_COMMENT: {
                    trip.setComment(updateDefinition.getValue());
                    break;
                }

                case UPDATE_PLANNINGCONFIG: {
                    trip.setPlanningConfig(updateDefinition.getValue());
                    break;
                }

                case UPDATE_STATUS: {
                    int status = UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue());
                    trip.setExternalStatus(PlanningStatus.fromValue(status));
                    break;
                }

                case UPDATE_STATUS_TIMESTAMP: {
                    trip.setExternalStatusTime(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                // Unaccepted ids are only logged, so a trip still gets the rest of its updates.
                default: {
                    Log.e(TAG, "updatePlanningFields Id for Trip we don't handle: " + updateDefinition.getFieldId());
                }
            }
        }
    }

    /**
     * Jobs take no execution times, so ids 1 and 2 fall to the default log along with the
     * coordinate and action ids.
     */
    private void updateJob(Job job, List<PlanningUpdateDefinition> updateFields)
    {
        for (PlanningUpdateDefinition updateDefinition : updateFields) {
            switch (updateDefinition.getFieldId()) {
                case UPDATE_ORDER: {
                    job.setOrderId(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_FLAGS: {
                    job.setTiFlags(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_DISPLAYTEXT: {
                    job.setDisplayText(updateDefinition.getValue());
                    break;
                }

                case UPDATE_COMMENT: {
                    job.setComment(updateDefinition.getValue());
                    break;
                }

                case UPDATE_PLANNINGCONFIG: {
                    job.setPlanningConfig(updateDefinition.getValue());
                    break;
                }

                case UPDATE_STATUS: {
                    int status = UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue());
                    job.setExternalStatus(PlanningStatus.fromValue(status));
                    break;
                }

                case UPDATE_STATUS_TIMESTAMP: {
                    job.setExternalStatusTime(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                default: {
                    Log.e(TAG, "updatePlanningFields Id for Job we don't handle: " + updateDefinition.getFieldId());
                }
            }
        }
    }

    /**
     * Products accept the same ids as jobs plus UPDATE_TYPE_OF_PRODUCT; of the four levels, only
     * this one handles id 13.
     */
    private void updateProduct(ProductItem product, List<PlanningUpdateDefinition> updateFields)
    {
        for (PlanningUpdateDefinition updateDefinition : updateFields) {
            switch (updateDefinition.getFieldId()) {
                case UPDATE_ORDER: {
                    product.setOrderId(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_FLAGS: {
                    product.setTiFlags(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_DISPLAYTEXT: {
                    product.setDisplayText(updateDefinition.getValue());
                    break;
                }

                case UPDATE_COMMENT: {
                    product.setComment(updateDefinition.getValue());
                    break;
                }

                case UPDATE_PLANNINGCONFIG: {
                    product.setPlanningConfig(updateDefinition.getValue());
                    break;
                }

                // Id 13 is stored through setLineIndex, after the value is parsed as a signed int.
                case UPDATE_TYPE_OF_PRODUCT: {
                    product.setLineIndex(UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue()));
                    break;
                }

                case UPDATE_STATUS: {
                    int status = UnsignedNumberParser.parseIntOrZero(updateDefinition.getValue());
                    product.setExternalStatus(PlanningStatus.fromValue(status));
                    break;
                }

                case UPDATE_STATUS_TIMESTAMP: {
                    product.setExternalStatusTime(UnsignedNumberParser.parseUnsignedIntOrZero(updateDefinition.getValue()));
                    break;
                }

                default: {
                    Log.e(TAG, "updatePlanningFields Id for Product we don't handle: " + updateDefinition.getFieldId());
                }
            }
        }
    }

    //endregion

    //region PlanningBase

    @Override
    public void populatePlanningChanges(PlanningGroup group) {
        // The time is read once so every item updated by this message shares the same transfer
        // timestamp.
        final long secondsNow = TimeUtility.getSecondsSince2000Synced();

        // The four loops run in the fixed order trips, places, jobs, products, and each adds to
        // its own list in the group.
        for(PushPlanningUpdateItem pushUpdateItem : this.trips) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(pushUpdateItem.getPlanningId());
            // The lookup returns a general item, which is cast to the level's type; the third
            // argument is false in every lookup here.
            Trip trip = (Trip) planningController.findItem(planningId, PlanningLevel.TRIP, false);

            // An id with no local match is skipped without a log, so the group holds only items
            // that were found.
            if (trip != null) {
                updateTrip(trip, pushUpdateItem.getUpdatePlanningFields());
                // The found object is changed in place, so the updated fields are visible to
                // anything else holding that item, even before applyChange runs.
                trip.setPlanningTransferId(group.getPlanningId());
                trip.setPlanningTransferIdTimestamp(secondsNow);

                group.getPlaces().add(trip);
            }
        }

        for(PushPlanningUpdateItem pushUpdateItem : this.places) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(pushUpdateItem.getPlanningId());
            // Places use a dedicated repository method instead of findItem with a level.
            PlaceItem place = planningController.getPlaceById(planningId);

            if (place != null) {
                updatePlace(place, pushUpdateItem.getUpdatePlanningFields());
                place.setPlanningTransferId(group.getPlanningId());
                place.setPlanningTransferIdTimestamp(secondsNow);

                group.getJobs().add(place);
            }
        }

        // Jobs are looked up by level JOB and cast to Job; a missing job is skipped like the other
        // levels.
        for(PushPlanningUpdateItem pushUpdateItem : this.jobs) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(pushUpdateItem.getPlanningId());
            Job job = (Job) planningController.findItem(planningId, PlanningLevel.JOB, false);

            if (job != null) {
                updateJob(job, pushUpdateItem.getUpdatePlanningFields());
                job.setPlanningTransferId(group.getPlanningId());
                job.setPlanningTransferIdTimestamp(secondsNow);

                group.getProducts().add(job);
            }
        }

        // Products are looked up by level PRODUCT and cast to ProductItem before the update runs.
        for(PushPlanningUpdateItem pushUpdateItem : this.products) {
            long planningId = UnsignedNumberParser.parseUnsignedLongToLong(pushUpdateItem.getPlanningId());
            ProductItem product = (ProductItem) planningController.findItem(planningId, PlanningLevel.PRODUCT, false);

            if (product != null) {
                updateProduct(product, pushUpdateItem.getUpdatePlanningFields());
                product.setPlanningTransferId(group.getPlanningId());
                product.setPlanningTransferIdTimestamp(secondsNow);

                group.getStops().add(product);
            }
        }
    }

    //endregion

    //region BaseMessagePush

    @Override
    public boolean processMessage() {
        // The group id comes from "TransferId"; with the key absent this parses the null set in
        // the constructor.
        long planningId = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);

        PlanningGroup group = new PlanningGroup(planningId);

        // The group must be keyed before this call, because every updated item copies
        // group.getPlanningId().
        populatePlanningChanges(group);

        // The updated items are sent together as one change, tagged DirectComm like the other
        // pushed parsers.
        planningSyncController.applyChange(group, PlanningChangeOrigin.DirectComm);

        return true;
    }

    //endregion

    //region Internal Constants

    private static final String TAG = JsonParserPlanningUpdateItem.class.getSimpleName();

    /**
     * These ids are matched against PlanningUpdateDefinition.getFieldId() in the switches above;
     * each level's switch accepts only some of them.
     */
    public static final int UPDATE_MINEXECUTIONTIME = 1;

    public static final int UPDATE_MAXEXECUTIONTIME = 2;

    public static final int UPDATE_ORDER = 3;

    public static final int UPDATE_STARTACTIONID = 4;

    /**
     * No switch in this class has a case for 5, 7, 16 or 17, so updates with these ids are always
     * logged and ignored.
     */
    public static final int UPDATE_ENDACTIONID = 5;

    public static final int UPDATE_FLAGS = 6;

    public static final int UPDATE_MAXDURATION = 7;

    public static final int UPDATE_DISPLAYTEXT = 8;

    public static final int UPDATE_COMMENT = 9;

    public static final int UPDATE_PLANNINGCONFIG = 10;

    public static final int UPDATE_LATITUDE = 11;

    public static final int UPDATE_LONGITUDE = 12;

    public static final int UPDATE_TYPE_OF_PRODUCT = 13;

    public static final int UPDATE_STATUS = 14;

    public static final int UPDATE_STATUS_TIMESTAMP = 15;

    public static final int UPDATE_VIAROUTE_ID = 16;

    public static final int UPDATE_LINKPARAMETER = 17;

    //endregion
}
