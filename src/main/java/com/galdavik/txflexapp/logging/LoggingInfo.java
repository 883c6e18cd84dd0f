/*
 * Carries one log entry from LogUtility to logcat, the raw file and the logging controller. The
 * full constructor stamps the synced time in milliseconds since 2000, stores level and type, may
 * prepend a connection-state summary, then cuts the text to LOG_LINE_SIZE. The key, numeric level,
 * sync statuses and type string are set only through setters. The no-arg constructor leaves
 * logging empty and all other fields at their defaults.
 */
package com.galdavik.txflexapp.logging;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.push.pubnub.PushCommunicationControl;

import app.flex.FlexApplication;

import android.content.Context;

import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

public class LoggingInfo {

    /**
     * Milliseconds since 2000; LogUtility adds Y2K_EPOCH_MILLIS to turn it into a normal Date.
     */
    private long timestamp;
    private long key;
    private LogLevel logLevel;
    private int syncStatusSky;
    private int syncStatusServer;
    private int level;
    private String type;
    private LogType logType;
    /**
     * Starts empty so the optional prefix and then the message can be appended in turn.
     */
    protected String logging = "";

    public LoggingInfo() {

    }

    /**
     * logType is assigned before the prefix step because that step reads it. The truncation covers
     * prefix plus message, e.g. a 60-character prefix and a 1200-character message keep the prefix
     * and 940 message characters, 1000 in all. A null message is appended as the text "null".
     */
    public LoggingInfo(LogLevel logLevel, LogType logType, String logMessage) {
        this.timestamp = TimeUtility.getMillisSince2000Synced();
        this.logLevel = logLevel;
        this.logType = logType;
        addCommunicationStatePrefixIfNeeded();
        this.logging = this.logging + logMessage;
        this.logging = this.logging.substring(0, Math.min(LoggingConstants.LOG_LINE_SIZE, this.logging.length()));
    }

    /**
     * Only types asking for communicator state get a prefix. Upper case means connected and lower
     * case not, in the order Bluetooth, network, server, REST, push; network shows "-" when no app
     * context exists. Example: "[B,N,s,R,p] T: <info> - ". info is the OBC device name for SKY and
     * the server URL for every other type.
     */
    private void addCommunicationStatePrefixIfNeeded() {
        if (!logType.isToAddInfoAboutCommunicatorState()) {
            return;
        }

        Context context = FlexApplication.getAppContext();
        String hasNet = "-";
        if (context != null) {
            hasNet = CommunicationUtility.isNetworkAvailable(context) ? "N" : "n";
        }
        String hasServer = ServerCommunicationControl.getInstance().getConnectionState() == ConnectionState.CONNECTED ? "S" : "s";
        String hasServerQuery = ServerCommunicationControl.getInstance().getRestState() == ConnectionState.CONNECTED ? "R" : "r";
        String hasServerPush = PushCommunicationControl.getInstance().getConnectionState() == ConnectionState.CONNECTED ? "P" : "p";

        String hasBluetooth = ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.CONNECTED ? "B" : "b";
        String info = logType == LogType.SKY ?
                ObcCommunicationControl.getInstance().getDeviceName() :
                ServerCommunicationControl.getInstance().getServerUrl();
        String prefix = "[" + hasBluetooth + "," + hasNet + "," + hasServer + "," + hasServerQuery + "," + hasServerPush + "] T: " + info + " - ";
        this.logging = this.logging + prefix;
    }

    public long getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogType getLogType() {
        return logType;
    }

    public String getLogging() {
        return logging;
    }

    public int getSyncStatusServer() {
        return syncStatusServer;
    }

    public int getSyncStatusSky() {
        return syncStatusSky;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public void setLogging(String logging) {
        this.logging = logging;
    }

    public void setSyncStatusServer(int syncStatusServer) {
        this.syncStatusServer = syncStatusServer;
    }

    public void setSyncStatusSky(int syncStatusSky) {
        this.syncStatusSky = syncStatusSky;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
