/*
 * Version 2 of the pushed product: sets ExternalId after PushProduct's conversion. With no
 * initializer, a missing key gives a null external id.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.ProductItem;

public class PushProductV2 extends PushProduct {
    @SerializedName("ExternalId")
    private String externalId;

    @Override
    public ProductItem convert()
    {
        ProductItem product = super.convert();
        product.setExternalId(externalId);

        return product;
    }

    public String getExternalId() {
        return externalId;
    }
}
