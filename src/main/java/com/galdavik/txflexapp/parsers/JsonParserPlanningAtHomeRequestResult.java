/*
 * Handles the server's reply to a planning-at-home request. The controller is first notified that
 * a response arrived. Then every received trip, place, job and product is converted into a group
 * marked finished. If any list produced items the group is handed over as a driver change,
 * otherwise pending updates are cleared. Finally the counts are logged and the controller's
 * updating state is switched off.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PlanningAtHomeJob;
import com.galdavik.txflexapp.parsers.pushin.PlanningAtHomePlace;
import com.galdavik.txflexapp.parsers.pushin.PlanningAtHomeProduct;
import com.galdavik.txflexapp.parsers.pushin.PlanningAtHomeTrip;

import java.util.ArrayList;

import app.flex.FlexApplication;

import app.planning2.AtHomePlanningContract;

import app.pallet.Job;
import app.pallet.PlaceItem;
import app.pallet.PlanningGroup;
import app.pallet.ProductItem;
import app.pallet.Trip;

public final class JsonParserPlanningAtHomeRequestResult extends BaseMessagePush {
    //region Private Properties

    @SerializedName("Trips")
    private ArrayList<PlanningAtHomeTrip> trips;

    @SerializedName("Places")
    private ArrayList<PlanningAtHomePlace> places;

    @SerializedName("Jobs")
    private ArrayList<PlanningAtHomeJob> jobs;

    @SerializedName("Products")
    private ArrayList<PlanningAtHomeProduct> products;

    //endregion

    //region Dependencies

    AtHomePlanningContract planningAtHomeController;

    //endregion

    //region Constructors

    public JsonParserPlanningAtHomeRequestResult() {
        // Empty lists keep the loops and the size() calls in the log line working when a key is
        // absent from the reply.
        this.trips = new ArrayList<PlanningAtHomeTrip>();
        this.places = new ArrayList<PlanningAtHomePlace>();
        this.jobs = new ArrayList<PlanningAtHomeJob>();
        this.products = new ArrayList<PlanningAtHomeProduct>();

        FlexApplication.getInstance().getComponent().inject(this);
    }

    //endregion

    //region BaseMessagePush
    @Override
    public boolean processMessage() {
        // This call comes before any conversion, so the controller learns about the response even
        // if a later step throws.
        this.planningAtHomeController.handleServerResponse(null);

        // The group is built without a planning id and marked finished right away, unlike the
        // pushed planning parsers, which key the group on a transfer id.
        PlanningGroup group = new PlanningGroup();
        group.setFinished(true);

        // Each flag is set only when its list in the group is non-empty after its loop, so for
        // example 0 trips and 2 places gives didHandleTrips false and didHandlePlaces true.
        boolean didHandleTrips = false;
        for(PlanningAtHomeTrip trip : this.trips) {
            Trip convert = trip.convert();
            group.getPlaces().add(convert);
        }
        if (!group.getPlaces().isEmpty()) {
            didHandleTrips = true;
        }

        boolean didHandlePlaces = false;
        for(PlanningAtHomePlace place : this.places) {
            PlaceItem convert = place.convert();

            group.getJobs().add(convert);
        }

        if (!group.getJobs().isEmpty()) {
            didHandlePlaces = true;
        }

        boolean didHandleJobs = false;
        for(PlanningAtHomeJob job : this.jobs) {
            Job convert = job.convert();
            group.getProducts().add(convert);
        }

        if (!group.getProducts().isEmpty()) {
            didHandleJobs = true;
        }

        // Products get no flag of their own; their list is tested directly in the condition below.
        for(PlanningAtHomeProduct product : this.products) {
            ProductItem convert = product.convert();

            group.getStops().add(convert);
        }

        // Any non-empty list sends the whole group on. Only when all four inputs are empty, for
        // example 0 trips, 0 places, 0 jobs and 0 products, are pending updates cleared instead.
        if (!group.getStops().isEmpty() || didHandleTrips || didHandlePlaces || didHandleJobs) {
            this.planningAtHomeController.setDriverChange(group);
        } else {
            this.planningAtHomeController.clearPendingUpdates();
        }

        // The log counts come from the raw received lists, not from the group.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "JsonParserPlanningAtHome with #trips "+trips.size()+", #places "+places.size()+", #job "+jobs.size()+", #products "+products.size());
        // setUpdating(false) runs on both branches, so the updating state is ended whether or not
        // a change was sent.
        planningAtHomeController.setUpdating(false);

        return true;
    }
    //endregion
}
