/*
 * Holds one log record for JSON transport through Gson: the SerializedName keys "vehicleId",
 * "type", "dateTime", "feature" and "token" map to the protected fields, which subclasses or the
 * full constructor fill. The record also inherits whatever BaseMessage carries. The timestamp is
 * kept as a string, so any formatting happens before construction.
 */
package com.galdavik.txflexapp.logging;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;

public class LogLineBase extends BaseMessage {
    @SerializedName("vehicleId")
    protected String vehicleId;

    @SerializedName("type")
    protected String applicationType;

    @SerializedName("dateTime")
    protected String timestampAsString;

    @SerializedName("feature")
    protected String logType;

    @SerializedName("token")
    protected String token;

    /**
     * Leaves every field null, as Gson can create instances before setting the fields from JSON.
     */
    public LogLineBase(){

    }

    public LogLineBase(String vehicleId, String applicationType, String timestampAsString, String logType, String token) {
        this.vehicleId = vehicleId;
        this.applicationType = applicationType;
        this.timestampAsString = timestampAsString;
        this.logType = logType;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The token is left out of this text, so printing a record does not show it.
        return "LogLineBase{" +
                "vehicleId='" + vehicleId + '\'' +
                ", applicationType='" + applicationType + '\'' +
                ", timestampAsString='" + timestampAsString + '\'' +
                ", logType='" + logType + '\'' +
                '}';
    }
}
