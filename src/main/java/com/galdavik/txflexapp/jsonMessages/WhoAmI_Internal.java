/*
 * Holds the device identifier sent under JSON key IMEI.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.Utility;

import java.io.Serializable;

public final class WhoAmI_Internal implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("IMEI")
    private String imei = Utility.getOrCreateUuid();

    public String getImei()
    {
        return this.imei;
    }
}
