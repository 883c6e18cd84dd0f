/*
 * Header carrying a timestamp in seconds since 2000, written to JSON as secondsSince.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.io.Serializable;

public final class OBCHeader implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("secondsSince") private long secondsSince;




    /**
     * class constructor
     * @param secondsSinceMS - seconds since value; 0 takes the current synced time
     */
    public OBCHeader(final long secondsSinceMS) {

        // Zero means no time was given, so the current synced time is taken; any other value,
        // negative ones included, is kept as it is.
        if (secondsSinceMS == 0) {
            this.secondsSince = TimeUtility.getSecondsSince2000Synced();
        }
        else {
            this.secondsSince = secondsSinceMS;
        }
    }
}
