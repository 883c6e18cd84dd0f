/*
 * Holds a push connection callback as a Gson-mapped value: a numeric type, a channel name and a
 * message, with toString producing a readable log line.
 */
package com.galdavik.txflexapp.core.communication.push;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.ConnectionTypeFormatter;

public final class PushConnectionInfo
{
    @SerializedName("type")
    private int type;

    @SerializedName("channel")
    private String channel;

    @SerializedName("message")
    private String message;

    public PushConnectionInfo (int type, String channelName,String message){
        this.type = type;
        this.channel = channelName;
        this.message = message;
    }

    public int getType() { return type; }

    @Override
    public String toString() {
        // Null channel or message are printed as the text "null". The numeric type is rendered
        // through ConnectionTypeFormatter rather than printed raw.
        return String.format("Push connection callback on channel %s type %s and message %s",
                channel == null ? "null" : channel,
                ConnectionTypeFormatter.format(this.type),
                message == null ? "null" : message);
    }
}
