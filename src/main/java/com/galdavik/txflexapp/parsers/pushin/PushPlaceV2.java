/*
 * Version 2 of the pushed place. All of PushPlace's conversion runs first, then RouteId and
 * RouteLinkParameter are set on the same PlaceItem; absent keys keep 0.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.PlaceItem;

public class PushPlaceV2 extends PushPlace {
    @SerializedName("RouteId")
    private long routeId = 0;

    @SerializedName("RouteLinkParameter")
    private int routeLinkParameter = 0;

    @Override
    public PlaceItem convert()
    {
        PlaceItem placeItem = super.convert();
        placeItem.setRouteId(routeId);
        placeItem.setRouteLinkParameter(routeLinkParameter);

        return placeItem;
    }
}
