/*
 * Gson-mapped base for pushed text messages. Each field is bound to a capitalised JSON key, and
 * the getters give read-only access to every value except validUntil, which is public.
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.annotations.SerializedName;

/**
 * base class for text messages
 */
abstract public class BasePushTextMessage {
    /**
     * Gives every field except validUntil a non-null default. Gson uses a no-argument constructor
     * when one exists, so keys missing from the JSON keep these values, and validUntil keeps
     * Java's default of 0.
     */
    public BasePushTextMessage() {
        serverMsgId = 0;
        status = "";
        personal = 0;
        time = 0;
        text = "";
        priority = 0;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public String getStatus() {
        return status;
    }

    public long getPersonal() {
        return personal;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public long getPriority() {
        return priority;
    }

    public long getValidUntil() {
        return validUntil;
    }

    @SerializedName("ServerMsgId")
    protected long serverMsgId;

    @SerializedName("Status")
    protected String status;

    @SerializedName("Personal")
    protected long personal;

    @SerializedName("Time")
    protected long time;

    @SerializedName("Text")
    protected String text;

    @SerializedName("Priority")
    protected long priority;

    @SerializedName("ValidUntil")
    public long validUntil;
}
