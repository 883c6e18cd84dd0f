package com.galdavik.txflexapp.parsers;

import app.route.RouteService;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;

import java.util.List;

/**
 * Parser for route update from the server
 */
public final class JsonParserRoutesUpdateItem extends BaseMessagePush {

    /**
     * route service
     */
    RouteService routeController;
    /**
     * transfer id
     */
    @SerializedName("TransferId")
    public long transferId = 0;
    /**
     * list of routes to update
     */
    @SerializedName("Routes")
    public List<PushRouteUpdate> routes;

    public JsonParserRoutesUpdateItem() {
        // When Gson creates the parser it calls this no-arg constructor, so the route service is
        // injected before processMessage runs.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public boolean processMessage() {
        final SharedPreferencesWrapper preferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        //compare existing transfer id to current transfer id
        //a transfer id of -1 is always processed
        final Long lastTransferId = Long.valueOf(preferencesWrapper.readString("LAST_ROUTETRANSFERID", "0"));
        // With "5" stored, 6 is applied while 5 is logged and skipped. The id is written only
        // after updateRoutes returns, so if it throws, the previous id stays stored.
        if (transferId > lastTransferId || (transferId == -1)) {
            //update routes in route service
            this.routeController.updateRoutes(this.routes, true);
            //save transfer id again
            preferencesWrapper.putStringValue("LAST_ROUTETRANSFERID", String.valueOf(transferId));
        } else {
            Log.d("JsonParserRoutesUpdateItem", "not the newest transferid so don't process the message");
        }

        // Returns true also when the message is skipped.
        return true;
    }
}
