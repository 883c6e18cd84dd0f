/*
 * Extends BasePushTextMessage with an Addressee key, which Gson reads as a long and which stays 0
 * when absent.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

public class PushTextMessageOut extends BasePushTextMessage {

    @SerializedName("Addressee")
    private long addressee = 0;

    public long getAddressee() {
        return addressee;
    }
}
