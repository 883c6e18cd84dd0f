/*
 * Pushed job record: super.convert(job) applies the shared base fields first, then ParentId is
 * parsed and set as is, without the -1 to 0 remap that PushPlace applies.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.pallet.Job;

public class PushJob extends PushPlanningItemBase {
    @SerializedName("ParentId")
    private String parentId = "";

    public Job convert()
    {
        Job job = new Job();
        super.convert(job);
        job.setParentId(UnsignedNumberParser.parseUnsignedLongToLong(parentId));

        return job;
    }
}
