/*
 * Carries a transferId and a returnValue under those JSON keys as a status synchronization reply.
 * Processing only logs a debug line, and toString returns the log tag.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

public final class ReplyOnStatusSynchronization extends BaseMessage {
    private static final String TAG = "ReplyOnStatusSynch";

    @SerializedName("transferId")
    private long transferId;

    @SerializedName("returnValue")
    private long returnValue;

    /**
     * Both values are stored as given, with no range check.
     */
    public ReplyOnStatusSynchronization(long transferId, long returnValue) {
        this.transferId = transferId;
        this.returnValue = returnValue;
    }

    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message ReplyOnStatusSynchronization");
    }

    @Override
    public String toString() {
        return TAG;
    }
}
