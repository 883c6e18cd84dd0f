/*
 * Message asking for one route by id, with the id given at construction under key routeId.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

public final class RouteRequest extends BaseMessage {
    @SerializedName("routeId")
    private long routeId;

    public RouteRequest(long routeId)
    {
        this.routeId = routeId;
    }
}
