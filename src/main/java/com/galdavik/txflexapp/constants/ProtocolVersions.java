/*
 * Keeps the protocol version in effect and answers version checks against it. One shared instance
 * stores the value passed to setSkyAppProtocolVersion. The static from, is and below methods
 * compare getProtocolVersion with a given number. Named thresholds map features to version
 * numbers. Until a value from 1 to 16 is set, every check runs against 17.
 */
package com.galdavik.txflexapp.constants;

public final class ProtocolVersions {

    public static final int PROTOCOL_VERSION_1 = 1;
    public static final int PROTOCOL_VERSION_2 = 2;
    public static final int PROTOCOL_VERSION_3 = 3;
    public static final int PROTOCOL_VERSION_4 = 4;
    public static final int PROTOCOL_VERSION_5 = 5;
    public static final int PROTOCOL_VERSION_6 = 6;
    public static final int PROTOCOL_VERSION_7 = 7;
    public static final int PROTOCOL_VERSION_8 = 8;
    public static final int PROTOCOL_VERSION_9 = 9;
    public static final int PROTOCOL_VERSION_10 = 10;
    public static final int PROTOCOL_VERSION_11 = 11;
    public static final int PROTOCOL_VERSION_12 = 12;
    public static final int PROTOCOL_VERSION_13 = 13;
    public static final int PROTOCOL_VERSION_14 = 14;
    public static final int PROTOCOL_VERSION_15 = 15;
    public static final int PROTOCOL_VERSION_16 = 16;
    public static final int PROTOCOL_VERSION_17 = 17;

    public static final int PROTOCOL_VERSION_CURRENT = PROTOCOL_VERSION_17;

    /**
     * These are feature thresholds for from(); for example, from(ALARM_CLOCK) is true once the
     * effective version is 12 or higher.
     */
    public static final int ACTIVITIES_NOQP_VERSION = PROTOCOL_VERSION_8;
    public static final int PLANNINGSYNCHVERSION = PROTOCOL_VERSION_7;
    public static final int TPI_PLANNING_SUPPORTED = PROTOCOL_VERSION_9;
    public static final int REGISTRATION_WITH_METADATA_VERSION = PROTOCOL_VERSION_10;
    public static final int SEND_DOCUMENTSTATUS = PROTOCOL_VERSION_11;
    public static final int ALARM_CLOCK = PROTOCOL_VERSION_12;
    /**
     * This equals 17, so from() with it is true only while the stored version lies outside 1 to
     * 16.
     */
    public static final int QP_OF_LOGIN_LOGOUT_FOR_DRIVER_CODRIVER = PROTOCOL_VERSION_17;
    public static final int UNPLANNED_ACTIVITIES_QUESTION_PATHS = PROTOCOL_VERSION_13;

    /**
     * -1 marks that nothing has been set yet; it fails the range test in getProtocolVersion, which
     * then returns 17.
     */
    private int skyAppProtocolVersion = -1;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class ProtocolVersionsInstanceHolder {
        public static final ProtocolVersions instance = new ProtocolVersions();
    }

    public static ProtocolVersions getInstance() {
        return ProtocolVersionsInstanceHolder.instance;
    }

    public int getProtocolVersion() {
        // Only 1 to 16 are returned as stored; 0, negatives and anything from 17 up give
        // PROTOCOL_VERSION_CURRENT. For example, stored 12 gives 12 and stored 20 gives 17. The
        // upper bound is the literal 17, independent of PROTOCOL_VERSION_CURRENT.
        return (skyAppProtocolVersion > 0 && skyAppProtocolVersion < 17) ? skyAppProtocolVersion : PROTOCOL_VERSION_CURRENT;
    }

    public void setSkyAppProtocolVersion(int skyAppProtocolVersion) {
        this.skyAppProtocolVersion = skyAppProtocolVersion;
    }

    public static boolean from(int version) {
        return ProtocolVersions.getInstance().getProtocolVersion() >= version;
    }

    public static boolean is(int version) {
        return ProtocolVersions.getInstance().getProtocolVersion() == version;
    }

    public static boolean below(int version) {
        return ProtocolVersions.getInstance().getProtocolVersion() < version;
    }
}
