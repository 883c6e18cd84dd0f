package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "Errors" list of a server reply: code, description and whether the request may
 * be retried.
 */
public final class FlexError {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    @SerializedName("canRetry")
    private boolean canRetry;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCanRetry() {
        return canRetry;
    }
}
