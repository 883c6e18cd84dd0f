/*
 * Log levels with numeric values from 0 to 15 and lower-case names, where a larger value lets more
 * messages through. The static block builds two TreeMaps that map each name and each value back to
 * its constant. Both convert methods fall back to LOGLEVEL_NORMAL when a lookup misses, so
 * convert(5) returns NORMAL instead of null.
 */
package com.galdavik.txflexapp.logging;

import java.util.Map;
import java.util.TreeMap;

public enum LogLevel {
    // Higher the number of this enum, means more messages will be logged

    LOGLEVEL_ALWAYS(0, "always"),

    LOGLEVEL_CRITICAL(1, "critical"),

    LOGLEVEL_CRITICAL_SEND_IMMEDIATELY(2, "critical_and_send_immediatly"),

    LOGLEVEL_NORMAL(8, "normal"),

    LOGLEVEL_INCREASED(12, "increased"),

    LOGLEVEL_MAXIMUM(15, "maximum");


    private int logLevel;
    private String name;

    LogLevel(int ll, String name) {
        this.logLevel = ll;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public int getValue() {
        return logLevel;
    }

    private static Map<String, LogLevel> namesToLogLevelMap = new TreeMap<String, LogLevel>();
    private static Map<Integer, LogLevel> intValuesToLogLevelMap = new TreeMap<Integer, LogLevel>();
    static {
        for (LogLevel logLev : LogLevel.values()) {
            namesToLogLevelMap.put(logLev.getName(), logLev);
            intValuesToLogLevelMap.put(logLev.getValue(), logLev);
        }
    }

    public static LogLevel convert(String name) {
        LogLevel ll = namesToLogLevelMap.get(name);
        // A null name is not caught, because TreeMap.get(null) throws NullPointerException under
        // natural ordering.
        return ll == null ? LOGLEVEL_NORMAL : ll;
    }

    public static LogLevel convert(int logLevel) {
        LogLevel ll = intValuesToLogLevelMap.get(logLevel);
        // Only the six values 0, 1, 2, 8, 12 and 15 resolve; for example, 10 maps to NORMAL.
        return ll == null ? LOGLEVEL_NORMAL : ll;
    }
}
