/*
 * Gson fills one route via point from its id, action, sequence, coordinate and radius keys, and
 * isDeleteAction turns the numeric action into a yes-or-no check.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushViapoint {

    private static final int DELETE_ACTION = 3;

    @SerializedName("Id")
    private long id = 0;

    @SerializedName("Action")
    private long action = 0;

    @SerializedName("Sequence")
    private long sequence = 0;

    @SerializedName("Longitude")
    private long longitude = 0;

    @SerializedName("Latitude")
    private long latitude = 0;

    @SerializedName("Radius")
    private long radius = 0;

    /**
     * High-precision coordinates, as the XML route message's LongitudeHP and LatitudeHP.
     */
    @SerializedName("LongitudeHP")
    private double longitudeHP = 0;

    /**
     * Stays 0.0 when the key is absent, in the same way as LongitudeHP.
     */
    @SerializedName("LatitudeHP")
    private double latitudeHP = 0;

    public long getId() {
        return id;
    }

    /**
     * True only for action 3, so the default 0 or any other code counts as not a delete; for
     * example Action 3 gives true and Action 2 gives false.
     */
    public boolean isDeleteAction() {
        return this.action == DELETE_ACTION;
    }

    public long getSequence() {
        return sequence;
    }

    public long getLongitude() {
        return longitude;
    }

    public long getLatitude() {
        return latitude;
    }

    public long getRadius() {
        return radius;
    }

    public double getLongitudeHP() {
        return longitudeHP;
    }

    public double getLatitudeHP() {
        return latitudeHP;
    }
}
