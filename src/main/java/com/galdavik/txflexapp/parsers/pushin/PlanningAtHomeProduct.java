/*
 * Gson-mapped record of a product in the at-home planning data. convert() builds a ProductItem
 * whose parent comes from JobId when that yields an id and otherwise from ParentId.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.ProductItem;

public class PlanningAtHomeProduct {
    @SerializedName("ParentId")
    private String parentId = null;

    @SerializedName("JobId")
    private String jobId = null;

    @SerializedName("PlanningId")
    private String planningId = null;

    @SerializedName("Order")
    private int order = 0;

    @SerializedName("Flags")
    private int flags = -1;

    @SerializedName("Displaytext")
    private String displaytext = null;

    @SerializedName("Comment")
    private String comment = null;

    public ProductItem convert()
    {
        long jobServerId = -1;
        ProductItem place = new ProductItem();

        place.setDisplayText(displaytext);
        place.setComment(comment);

        // JobId takes priority. A null or empty JobId, or one the parser turns into -1, makes the
        // product fall back to ParentId. For example, JobId "" with any ParentId stores whatever
        // the parser returns for ParentId, even -1.
        if (jobId == null || jobId.isEmpty())
        {
            jobServerId = -1;
        }
        else
        {
            jobServerId = UnsignedNumberParser.parseUnsignedLongToLong(jobId);
        }

        if (jobServerId != -1)
        {
            place.setParentId(jobServerId);
        }
        else
        {
            place.setParentId(UnsignedNumberParser.parseUnsignedLongToLong(parentId));
        }

        if (order == -1) {
            order = 0;
        }

        place.setOrderId(order);
        place.setServerPlanningId(UnsignedNumberParser.parseUnsignedLongToLong(planningId));
        place.setPlanningConfig("");

        if (flags != 0)
        {
            place.setTiFlags(flags);
        }

        return place;
    }
}
