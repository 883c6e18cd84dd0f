/*
 * Header holding a device type number and a unique ID string, both written by Gson under their
 * annotated keys.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OTAHeader implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("deviceType")
    private long deviceType;
    @SerializedName("uniqueId")
    private String uniqueId;

    /**
     * Delegates with fixed defaults: device type 5 and the literal ID shown.
     */
    public OTAHeader() {
        this(5, "FLEXUNIQUEID");
    }

    public OTAHeader(long deviceType, String uniqueId) {
        this.deviceType = deviceType;
        this.uniqueId = uniqueId;
    }
}
