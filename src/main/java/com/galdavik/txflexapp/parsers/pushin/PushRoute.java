/*
 * Gson fills a pushed route from its RouteId, Name, Comment, Flags, CorridorRadius, Status and
 * ViaPoints keys; the fields are public and also have getters, so callers may read them either
 * way.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushRoute {

    @SerializedName("RouteId")
    public long routeId = 0;

    @SerializedName("Name")
    public String name = "";

    @SerializedName("Comment")
    public String comment = "";

    @SerializedName("Flags")
    public long flags = 0;

    @SerializedName("CorridorRadius")
    public long corridorRadius = 0;

    @SerializedName("Status")
    public long status = 0;

    /**
     * Unlike the other fields it has no default, so a message without ViaPoints leaves it null and
     * callers must check it before iterating.
     */
    @SerializedName("ViaPoints")
    public ArrayList<PushViapoint> viaPoints;

    public long getRouteId() {
        return routeId;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public long getFlags() {
        return flags;
    }

    public long getCorridorRadius() {
        return corridorRadius;
    }

    public long getStatus() {
        return status;
    }

    public ArrayList<PushViapoint> getViaPoints() {
        return viaPoints;
    }
}
