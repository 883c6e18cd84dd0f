/*
 * Log record that sends a single text line under the JSON key "line", along with the vehicle,
 * application type, timestamp, log type and software version fields it passes up to LogLineBase.
 */
package com.galdavik.txflexapp.logging;

import com.google.gson.annotations.SerializedName;

public class LogLine extends LogLineBase {

    @SerializedName("line")
    private String logLine;

    public LogLine(String vehicleId, String applicationType, String timestampAsString, String logType, String logLine, String swVersion) {
        super(vehicleId, applicationType, timestampAsString, logType, swVersion);
        this.logLine = logLine;
    }

    public String getLogLine() {
        return logLine;
    }

    public void setLogLine(String logLine) {
        this.logLine = logLine;
    }

    @Override
    public String toString() {
        // The software version passed to the constructor is not printed here; only the line and
        // four inherited fields are.
        return "LogLine{" +
                "logLine='" + logLine + '\'' +
                ", vehicleId='" + vehicleId + '\'' +
                ", applicationType='" + applicationType + '\'' +
                ", timestampAsString='" + timestampAsString + '\'' +
                ", logType='" + logType + '\'' +
                '}';
    }
}
