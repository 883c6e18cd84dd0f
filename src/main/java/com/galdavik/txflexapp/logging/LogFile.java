/*
 * Log record that sends a string under the JSON key "file", along with the vehicle, application
 * type, timestamp, log type and software version fields it passes up to LogLineBase.
 */
package com.galdavik.txflexapp.logging;

import com.google.gson.annotations.SerializedName;

public class LogFile extends LogLineBase {

    @SerializedName("file")
    private String logFile;

    public LogFile(String vehicleId, String applicationType, String timestampAsString, String logType, String logFile, String swVersion) {
        super(vehicleId, applicationType, timestampAsString, logType, swVersion);
        this.logFile = logFile;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    @Override
    public String toString() {
        // Reads the inherited fields directly, so LogLineBase has to keep vehicleId,
        // applicationType, timestampAsString and logType visible to subclasses.
        return "LogLine{" +
                "logFile='" + logFile + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", applicationType='" + applicationType + '\'' +
                ", timestampAsString='" + timestampAsString + '\'' +
                ", logType='" + logType + '\'' +
                '}';
    }
}
