/*
 * Carries the credentials for one push channel as Gson maps them from JSON: channel name,
 * connection details, pairing time, security token and a numeric technology type. The public
 * getters are read-only, so values are set only through a constructor or deserialization.
 */
package com.galdavik.txflexapp.core.communication.push;

import com.google.gson.annotations.SerializedName;

public final class PushCredential
{
    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("ConnectionDetails")
    private String connectionDetails;

    @SerializedName("PairingTime")
    private String pairingTime;

    @SerializedName("SecurityToken")
    private String securityToken;

    /**
     * Unlike the other capitalised keys, this one is lower camel case, and the JSON must use
     * exactly "technologyType" or the field stays 0.
     */
    @SerializedName("technologyType")
    private int technologyType;
    /**
     * Gson can use this no-argument constructor. It leaves every string null and technologyType at
     * 0 until the fields are filled.
     */
    public PushCredential() {
    }
    /**
     * Stores each argument unchanged and makes no null or range checks.
     */
    public PushCredential(String channelName, String connectionDetails, String pairingTime, String securityToken, int technologyType)
    {
        this.channelName = channelName;
        this.connectionDetails = connectionDetails;
        this.pairingTime = pairingTime;
        this.securityToken = securityToken;
        this.technologyType = technologyType;
    }

    public String getChannelName()
    {
        return this.channelName;
    }

    public String getConnectionDetails()
    {
        return this.connectionDetails;
    }

    public String getSecurityToken()
    {
        return this.securityToken;
    }

    public int getTechnologyType()
    {
        return this.technologyType;
    }
}
