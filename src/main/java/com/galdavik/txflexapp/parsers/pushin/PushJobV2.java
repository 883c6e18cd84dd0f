/*
 * Adds ExternalId on top of PushJob. The base conversion runs first and the external id is set
 * afterwards; a missing key leaves the empty-string default.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import app.pallet.Job;

public class PushJobV2 extends PushJob {
    @SerializedName("ExternalId")
    private String externalId = "";

    @Override
    public Job convert()
    {
        Job job = super.convert();
        job.setExternalId(externalId);

        return job;
    }

    public String getExternalId() {
        return externalId;
    }
}
