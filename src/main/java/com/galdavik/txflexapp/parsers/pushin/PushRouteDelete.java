/*
 * Gson reads the Action and RouteId keys of a route delete push into public fields, and only the
 * route id has a getter.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushRouteDelete {

    @SerializedName("Action")
    public long action = 0;

    @SerializedName("RouteId")
    public long routeId = 0;

    public long getRouteId() {
        return routeId;
    }
}
