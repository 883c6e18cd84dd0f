/*
 * Gson reads one route field change from the lower-case fieldId, value and viapoints keys.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PushRouteUpdateItem {

    @SerializedName("fieldId")
    private long fieldId = 0;

    @SerializedName("value")
    private String value = "";

    /**
     * Left null when the message has no viapoints key, whereas value falls back to an empty
     * string.
     */
    @SerializedName("viapoints")
    private ArrayList<PushViapoint> viapoints;

    public long getFieldId() {
        return fieldId;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<PushViapoint> getViapoints() {
        return viapoints;
    }
}
