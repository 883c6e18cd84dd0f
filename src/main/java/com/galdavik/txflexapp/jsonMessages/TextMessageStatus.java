/*
 * Gson-serialized status report for one server message: its id under "serverMsgId" and a free-form
 * status string.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

public final class TextMessageStatus extends BaseMessage{

    private final static String TAG = "TextMessageStatus";

    @SerializedName("serverMsgId")
    private long serverMsgId;

    @SerializedName("status")
    private String status;

    /**
     * Neither value is checked: any long id and any string, null included, is kept.
     */
    public TextMessageStatus(long serverMsgId, String status)
    {
        this.serverMsgId = serverMsgId;
        this.status = status;
    }

    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message TextMessageStatus");
    }

    @Override
    public String toString() {
        return (TAG);
    }
}
