/*
 * Pushed product record: after the shared base conversion, convert() picks the parent id,
 * preferring JobId over ParentId, and stores Type as the line index.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.ProductItem;

public class PushProduct extends PushPlanningItemBase {
    @SerializedName("ParentId")
    private String placeParentId = "";

    @SerializedName("JobId")
    private String jobParentId = "";

    @SerializedName("Type")
    private int type = -1;

    public ProductItem convert()
    {
        ProductItem place = new ProductItem();
        super.convert(place);

        long jobServerId = -1;
        // A null or empty JobId, or one parsed to -1, falls back to ParentId, which is set even if
        // it also parses to -1.
        if (jobParentId == null || jobParentId.isEmpty())
        {
            jobServerId = -1;
        }
        else
        {
            jobServerId = UnsignedNumberParser.parseUnsignedLongToLong(jobParentId);
        }

        if (jobServerId != -1)
        {
            place.setParentId(jobServerId);
        }
        else
        {
            place.setParentId(UnsignedNumberParser.parseUnsignedLongToLong(placeParentId));
        }

        // Type defaults to -1, so an absent key sets line index -1; only an explicit 0 leaves it
        // unset.
        if (type != 0)
        {
            place.setLineIndex(type);
        }

        return place;
    }
}
