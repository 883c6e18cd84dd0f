/*
 * Gson reads a route update push, made of a RouteId and a list of per-field changes under
 * UpdateRouteFields.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushRouteUpdate {

    @SerializedName("Action")
    private long action = 2; //Always a update action

    @SerializedName("RouteId")
    private long routeId = 0;

    /**
     * Has no default, so it stays null when the key is absent.
     */
    @SerializedName("UpdateRouteFields")
    private ArrayList<PushRouteUpdateItem> updateRouteFields;

    public long getRouteId() {
        return routeId;
    }

    public ArrayList<PushRouteUpdateItem> getUpdateRouteFields() {
        return updateRouteFields;
    }

}
