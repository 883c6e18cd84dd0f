/*
 * Gson-mapped identification record holding a MAC string, two IMEI strings and a numeric token,
 * each under the JSON key of the same name.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public final class FlexIdentification {
    /**
     * A key absent from the JSON reads as "" or 0 rather than null.
     */
    public FlexIdentification() {
        MAC = "";
        IMEIFlex = "";
        Token = 0;
        IMEIObc = "";
    }

    public String getMAC() {
        return MAC;
    }

    public String getIMEIFlex() {
        return IMEIFlex;
    }

    public long getToken() {
        return Token;
    }

    public String getIMEIObc() {
        return IMEIObc;
    }

    @SerializedName("MAC")
    private String MAC;

    @SerializedName("IMEIFlex")
    private String IMEIFlex;

    @SerializedName("Token")
    private long Token;

    @SerializedName("IMEIObc")
    private String IMEIObc;
}
