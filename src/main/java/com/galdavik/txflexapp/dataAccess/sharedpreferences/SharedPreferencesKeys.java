package com.galdavik.txflexapp.dataAccess.sharedpreferences;

/**
 * This class provides the keys that are used to store values in the shared preferences.
 */
public final class SharedPreferencesKeys {
    /** Time of the last service time update */
    public static final String SERVICETIMES_LASTUPDATE = "ST_LASTUPDATE";
    /** Time of the last service time update for the co-driver */
    public static final String SERVICETIMES_LASTUPDATE_CODRV = "ST_LASTUPDATE_CODRV";
    /** Time when service times were last synced. */
    public static final String SERVICETIMES_SYNCTIME = "ST_SYNCTIME";
    /** Time when the co-driver's service times were last synced. */
    public static final String SERVICETIMES_SYNCTIME_CODRV = "ST_SYNCTIME_CODRV";
    /** Sync state of the service times. */
    public static final String SERVICETIMES_SYNCSTATE = "ST_SYNCSTATE";
    /** Sync state of the co-driver's service times. */
    public static final String SERVICETIMES_SYNCSTATE_CODRV = "ST_SYNCSTATE_CODRV";
    /** Shared preferences key for the last app update time. */
    public static final String LAST_APP_UPDATE_TIME = "LAST_APP_UPDATE_TIME";
    /** Shared preferences key for the last planning transfer id over bluetooth. */
    public static final String LAST_PLANNING_TRANSFER_ID_BT = "LastPlanningTransferIdBt";
    /** Shared preferences key for the bluetooth pairing session id. */
    public static final String BLUETOOTH_PAIRING_SESSION_ID = "BLUETOOTH_PAIRING_SESSION_ID";
    /**
     * Shared preferences key for a stored file name. Values are looked up by this exact string, so
     * changing it leaves any value saved under the old key unreadable and makes the app behave as
     * if nothing were stored.
     */
    public static final String FILENAME_IS_XML_FILE = "Filename_IS";
}
