package com.galdavik.txflexapp.logging;

/**
 * The feature a log line belongs to. The name is stored in the Type column, used as the logcat
 * tag, the log file prefix and the "feature" sent to the log proxy; the short name is the one the
 * LoglevelXxx preference keys use and a log file request may name.
 */
public enum LogType {
    FLEX("Flex"),
    PLAN("Plan"),
    QP("QP"),
    PROT("Prot"),
    PROT_BINARY("FProtB"),
    CRASH("Crash"),
    TRIP_TRACKING("Tts"),
    TRIP_TRACKING_LOCS("TtsLo"),
    UI("UI"),
    SERVER("Server"),
    TEXT("Text"),
    IS("IS"),
    LOGIN("Login"),
    TPI("Tpi"),
    PIC("Pic"),
    SKY("Sky"),
    BT_MESSAGE("BtMes"),
    ACTIVITY("Activi"),
    DOCUMENT("Docume"),
    GEOFENCE("Geofence"),
    ACK("Ack");

    private final String shortName;

    LogType(String shortName) {
        this.shortName = shortName;
    }

    public String getName() {
        return name();
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isCrashLog() {
        return this == CRASH;
    }

    public boolean isAboutProtocol() {
        return this == PROT || this == PROT_BINARY;
    }

    /** Lines about the OBC or server link get the connection state prefix. */
    public boolean isToAddInfoAboutCommunicatorState() {
        return this == SKY || this == SERVER || this == BT_MESSAGE || this == ACK;
    }

    /** By name or short name, ignoring case; null when none matches. */
    public static LogType getLogType(String name) {
        LogType logType = getLogTypeByName(name);
        return logType != null ? logType : getLogTypeByShortName(name);
    }

    public static LogType getLogTypeByName(String name) {
        for (LogType logType : values()) {
            if (logType.getName().equalsIgnoreCase(name)) {
                return logType;
            }
        }
        return null;
    }

    public static LogType getLogTypeByShortName(String shortName) {
        for (LogType logType : values()) {
            if (logType.shortName.equalsIgnoreCase(shortName)) {
                return logType;
            }
        }
        return null;
    }
}
