package com.galdavik.txflexapp.logging;

/**
 * Log record that carries a whole session-data archive (base64) to the server. Unlike LoggingInfo,
 * the message is kept whole, without the communication-state prefix and the line-size cut.
 */
public class SessionLoggingInfo extends LoggingInfo {

    public SessionLoggingInfo(LogLevel logLevel, LogType logType, String logMessage) {
        super(logLevel, logType, "");
        this.logging = logMessage;
    }
}
