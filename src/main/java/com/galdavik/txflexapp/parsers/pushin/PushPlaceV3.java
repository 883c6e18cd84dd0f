/*
 * Version 3 adds ExternalId after the PushPlaceV2 conversion. The field has no initializer, so
 * data without the key sets a null external id.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.PlaceItem;

public class PushPlaceV3 extends PushPlaceV2 {
    @SerializedName("ExternalId")
    private String externalId;

    @Override
    public PlaceItem convert()
    {
        PlaceItem place = super.convert();
        place.setExternalId(externalId);

        return place;
    }

    public String getExternalId() {
        return externalId;
    }
}
