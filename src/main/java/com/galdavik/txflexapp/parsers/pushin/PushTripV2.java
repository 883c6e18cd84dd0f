/*
 * Version 2 of the pushed trip: adds ExternalId after PushTrip's conversion. A missing key leaves
 * it null, since the field has no initializer.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.Trip;

public class PushTripV2 extends PushTrip {
    @SerializedName("ExternalId")
    private String externalId;

    @Override
    public Trip convert()
    {
        Trip trip = super.convert();
        trip.setExternalId(externalId);

        return trip;
    }

    public String getExternalId() {
        return externalId;
    }
}
