/*
 * An error payload that Gson fills from the JSON keys "errorCode", "errorText" and "extraInfo",
 * with read-only getters.
 */
package com.galdavik.txflexapp.core.communication.push;

import com.google.gson.annotations.SerializedName;

public final class PushError {

    @SerializedName("errorCode")
    private long errorCode;
    @SerializedName("errorText")
    private String errorText;
    @SerializedName("extraInfo")
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString(){
        // For example, code 7, text "x" and no extra info give " PushError 7, message = x, extra
        // info = null ".
        return String.format(" PushError %d, message = %s, extra info = %s ",errorCode, errorText, extraInfo );
    }
}
