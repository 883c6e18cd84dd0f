/*
 * Turns a server push of routes into Route objects and hands them to the route service. Gson fills
 * the sequence, clean flag, transfer id and route list. processMessage checks the transfer id
 * against two ids stored in shared preferences and saves the new id under both keys. It then
 * converts each PushRoute through parseRoute, which adds one RouteSegment per via point through
 * addViapoints and parseViapoint, passes the list to syncRoutes and posts a route UI update.
 */
package com.galdavik.txflexapp.parsers;

import app.route.RouteService;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import app.route2.Route;
import app.route2.RouteSegment;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PushRoute;
import com.galdavik.txflexapp.parsers.pushin.PushViapoint;

import java.util.ArrayList;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 * Parser for inserting routes
 */
public final class JsonParserRoutesInsert extends BaseMessagePush {

    /**
     * route service
     */
    RouteService routeController;

    /**
     * current sequence value
     */
    @SerializedName("CurrentSequence")
    private long currentSequence = 1;
    /**
     * clean flag
     */
    @SerializedName("Clean")
    private long clean = 0;
    /**
     * transfer id
     */
    @SerializedName("TransferId")
    private long transferId = 0;

    /**
     * list of routes to push
     */
    @SerializedName("Routes")
    private ArrayList<PushRoute> routes;

    public JsonParserRoutesInsert() {
        // Gson uses this constructor, so routeController is injected before processMessage can
        // run.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    /**
     * add viapoints to a route
     */
    private void addViapoints(final Route route, final List<PushViapoint> viaPoints) {
        // A route without via points keeps an empty segment list.
        if (viaPoints == null) {
            return;
        }

        for (final PushViapoint pushViapoint : viaPoints) {
            // Segments are appended in the order the via points arrive; their sequence values are
            // only copied into the segments and are not used for sorting here.
            route.addSegment(this.parseViapoint(pushViapoint));
        }
    }

    /**
     * parse route JSON to our model
     */
    private Route parseRoute(PushRoute pushRoute) {
        // The last constructor argument is false for every route built from a push.
        final Route route = new Route(pushRoute.getRouteId(), pushRoute.getName(), pushRoute.getComment(),
                pushRoute.getFlags(), pushRoute.getCorridorRadius(), pushRoute.getStatus(), false);

        //mark modified
        route.getSegments().setFinished(true);
        //add viapoints
        this.addViapoints(route, pushRoute.getViaPoints());

        return route;
    }

    /**
     * parse viapoint
     */
    private RouteSegment parseViapoint(PushViapoint pushViapoint) {
        // Longitude and latitude are each passed with their HP companion value, followed by the
        // radius.
        return new RouteSegment(pushViapoint.getId(), pushViapoint.getSequence(),
                pushViapoint.getLongitude(), pushViapoint.getLongitudeHP(),
                pushViapoint.getLatitude(), pushViapoint.getLatitudeHP(), pushViapoint.getRadius());
    }

    @Override
    public boolean processMessage() {
        final SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Both stored ids fall back to "0" when their key is absent, so the first message with a
        // positive transfer id passes.
        final Long lastTransferId = Long.valueOf(preferencesWrapper.readString("LAST_ROUTETRANSFERID", "0"));
        final long lastTransferIdJson = Long.parseLong(preferencesWrapper.readString("LAST_ROUTETRANSFERID_JSON", "0"));

        // Three cases pass: a newer transfer id; a later part of the same transfer, where
        // currentSequence is not 1 and the id equals the stored JSON id; or -1. With 7 stored, 7
        // with sequence 2 passes, 7 with sequence 1 is skipped, and 8 passes.
        if (transferId > lastTransferId || ((this.currentSequence != 1) && lastTransferIdJson == transferId) || (transferId == -1)) {
            // Both keys are written before the sync so that further parts of this transfer match
            // the JSON key. A -1 is stored too, after which any non-negative id counts as newer.
            preferencesWrapper.putStringValue("LAST_ROUTETRANSFERID", String.valueOf(transferId));
            preferencesWrapper.putStringValue("LAST_ROUTETRANSFERID_JSON", String.valueOf(transferId));

            final ArrayList<Route> insertRoutes = new ArrayList<Route>();

            for (final PushRoute route : this.routes) {
                final Route newroute = this.parseRoute(route);
                insertRoutes.add(newroute);
            }

            // clean counts as true only when it equals 1, so the default 0 or any other number
            // passes false.
            this.routeController.syncRoutes(insertRoutes, this.clean == 1, true);

            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_ROUTES);
        }

        // Returns true even when the transfer id is rejected and nothing is synced.
        return true;
    }

}
