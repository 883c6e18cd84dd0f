/*
 * Handles a server push that asks for routes to be deleted. Gson fills items and transferId, and
 * the constructor has the app component inject the planning and route services. processMessage
 * then compares transferId with the route transfer id stored in shared preferences. For each
 * listed route it looks up the planning sub-items and deletes the route only when no work has been
 * done on it.
 */
package com.galdavik.txflexapp.parsers;

import app.codes.ActivityStatus;

import app.route.RouteService;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PushRouteDelete;

import java.util.List;

import app.planning2.PlanningRepository;

import app.pallet.PlaceItem;

import app.events.UiEventQueue;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Parser for routes delete
 */
public final class JsonParserRoutesDelete extends BaseMessagePush {

    /**
     * planning service
     */
    PlanningRepository planningController;
    /**
     * route service
     */
    RouteService routeController;

    /**
     * list of route items for deletion
     */
    @SerializedName("Items")
    public List<PushRouteDelete> items;
    /**
     * transfer id
     */
    @SerializedName("TransferId")
    public long transferId = 0;

    /**
     * construct
     */
    public JsonParserRoutesDelete() {
        // Gson calls this no-arg constructor when it builds the object, so both services are
        // injected before the JSON fields are filled and before processMessage runs.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {
        //compare with the last transfer id
        final Long lastTransferId = Long.valueOf(SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("LAST_ROUTETRANSFERID", "0"));
        // Only a transfer id newer than the stored one, or -1, is processed; with 5 stored, 6 and
        // -1 pass while 5 and 4 are skipped.
        if (transferId > lastTransferId || (transferId == -1)) {

            //loop through the list
            for (final PushRouteDelete items : this.items) {
                //remove if no work on it
                final List<PlaceItem> places = planningController.getSubItems(items.getRouteId());
                // Deletes when there are no sub-items, or exactly one that is still NOT_EXECUTED;
                // a null list, two or more sub-items, or one executed sub-item keep the route.
                if (places != null && places.size() <= 1 && (places.size() != 1 || places.get(0).getJobStatus() == ActivityStatus.NOT_EXECUTED)) {
                    this.routeController.deleteRoute(items.getRouteId());
                    // Posted once per deleted route, so three deletions queue three UPDATE_ROUTES
                    // events.
                    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ROUTES);
                }
            }
        } else {
            Log.d("JsonParserRoutesDelete", "not the newest transferid so don't process the message");
        }

        // Returns true whether anything was deleted or the transfer id was rejected.
        return true;
    }
}
