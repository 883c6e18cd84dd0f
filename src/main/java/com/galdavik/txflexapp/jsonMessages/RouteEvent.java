/*
 * Message with a route id and an event code, keyed routeId and event, both zero until set from
 * outside this class.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

public final class RouteEvent extends BaseMessage {
    @SerializedName("routeId")
    private long routeId = 0;
    @SerializedName("event")
    private long event = 0;
}
