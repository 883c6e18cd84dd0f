/*
 * Static getters and setters over one key-value store returned by
 * SharedPreferencesWrapper.getInstance, where each setter and its matching getter share a string
 * key and the getter falls back to a fixed default when the key is absent. Some methods take the
 * caller's Context and others always use FlexApplication.getAppContext(). Device pairing data
 * lives in three keys (DeviceCredentials, DeviceName, DesiredDeviceCredentials): storeLastDevice
 * and storeDesiredDevice write them, clearLastDeviceInfo blanks them, and each change is logged
 * with presence flags instead of the credential text. A geofence planning Popup is kept as Gson
 * JSON, and the class itself holds no state.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.popup.Popup;

public abstract class SharedPrefsUtility {

    /**
     * The flag is stored as an int, not a boolean; getLoginLogoutQpActive returns -1 when nothing
     * was ever written, so callers can tell an unset key from a written value.
     */
    public static void setLoginLogoutQpActive(Context c, int bActive) {
        SharedPreferencesWrapper.getInstance(c).putInt("is_login_logout_qp_is_active", bActive);
    }

    public static int getLoginLogoutQpActive(Context c) {
        return SharedPreferencesWrapper.getInstance(c).getInt("is_login_logout_qp_is_active", -1);
    }

    /**
     * Always writes through the application context; isInspectionQpCompleted reads the same key
     * with the caller's context and returns false when it is absent.
     */
    public static void setInspectionQpCompleted(boolean bActive) {
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putBoolean("IS_INSPECTION_QP_COMPLETED", bActive);

    }

    public static boolean isInspectionQpCompleted(Context context) {
        return SharedPreferencesWrapper.getInstance(context).getBoolean("IS_INSPECTION_QP_COMPLETED", Boolean.FALSE);
    }

    public static boolean isEcmrEntry(Context c) {
        return SharedPreferencesWrapper.getInstance(c).getBoolean("ECMR_ENTRY", Boolean.FALSE);
    }

    public static void setEcmrEntry(Context c, boolean bValue) {
        SharedPreferencesWrapper.getInstance(c).putBoolean("ECMR_ENTRY", bValue);
    }

    public static void setNextViewForBusyQp(Context c, int nNextView) {
        SharedPreferencesWrapper.getInstance(c).putInt("set_next_view_for_busy_qp", nNextView);
    }

    /**
     * Returns -1 when setNextViewForBusyQp has never stored a view.
     */
    public static int getNextViewForBusyQp(Context c) {
        return SharedPreferencesWrapper.getInstance(c).getInt("set_next_view_for_busy_qp", -1);
    }

    public static boolean isSpecialSkyDevice(boolean defaultValue) {
        return isSpecialSkyDevice(FlexApplication.getAppContext(), defaultValue);
    }

    /**
     * SkyDeviceType is read as a string, and only the exact strings "5" and "24" give true.
     * defaultValue is returned only when the key is absent, so a stored empty string gives false,
     * not the default.
     */
    public static boolean isSpecialSkyDevice(Context context, boolean defaultValue) {
        String deviceType = SharedPreferencesWrapper.getInstance(context).readString("SkyDeviceType", null);
        if (deviceType == null) {
            return defaultValue;
        }

        return "5".equals(deviceType)
                || "24".equals(deviceType);

    }


    /**
     * Returns whether the stored sky device type is a supported one, or defaultValue if none is stored.
     */
    public static boolean isSupportedSkyDevice(boolean defaultValue) {
        return isSupportedSkyDevice(FlexApplication.getAppContext(), defaultValue);
    }

    /**
     * Same lookup as isSpecialSkyDevice, but matched against the list in isSupportedSkyDeviceType.
     * The two lists share no value, so one stored type is never both special and supported.
     */
    public static boolean isSupportedSkyDevice(Context context, boolean defaultValue) {
        String deviceType = SharedPreferencesWrapper.getInstance(context).readString("SkyDeviceType", null);
        if (deviceType == null) {
            return defaultValue;
        }

        return isSupportedSkyDeviceType(deviceType);
    }

    /**
     * Exact string match, so "07" or " 7" is not accepted. A null argument gives false because
     * equals is called on the literal.
     */
    public static boolean isSupportedSkyDeviceType(String skyDeviceType) {
        return "7".equals(skyDeviceType)
                || "19".equals(skyDeviceType)
                || "26".equals(skyDeviceType)
                || "20".equals(skyDeviceType)
                || "27".equals(skyDeviceType);
    }


    public static void storeDesiredDevice(Context context, String s) {
        SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
        // The old value is read before the write only so the log line can show whether an old
        // and a new value are present.
        String oldValue = sharedPref.getString("DesiredDeviceCredentials", "");

        // Only two booleans are logged, so the credential strings never reach the log; a null s
        // counts as not set.
        LogUtility.logWithTrace("SharedPreferencesUtility", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "storeDesiredDeviceInfo: OLD DesiredDevice (pair-key) set: " + !oldValue.isEmpty() + "NEW DesiredDevice set: " + (s != null && !s.isEmpty()));
        sharedPref.putStringValue("DesiredDeviceCredentials", s);
    }

    /**
     * Credentials and name are always written together. The log branch depends only on whether the
     * old credentials were non-empty, and the old name is included only in that case.
     */
    public static void storeLastDevice(Context context, String s, String deviceName) {
        SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
        String deviceCredentialsOld = sharedPref.getString("DeviceCredentials", "");
        String deviceNameOld = sharedPref.getString("DeviceName", "");

        if (!deviceCredentialsOld.isEmpty()) {
            LogUtility.logWithTrace("SharedPreferencesUtility", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "storeLastDeviceInfo: OLD LastDevice (pair-key) set: "
                    + true + "OLD LastDeviceName: " + deviceNameOld + "NEW LastDevice (pair-key) set: " + (s != null && !s.isEmpty()) + "NEW LastDeviceName: " + deviceName);
        } else {
            LogUtility.logWithTrace("SharedPreferencesUtility", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "storeLastDeviceInfo (empty old values): "
                    + "NEW LastDevice (pair-key) set: " + (s != null && !s.isEmpty()) + "NEW LastDeviceName: " + deviceName);
        }
        sharedPref.putStringValue("DeviceCredentials", s);
        sharedPref.putStringValue("DeviceName", deviceName);
    }

    /**
     * All three keys are overwritten with "" instead of removed. Since getDeviceCredentials and
     * getDeviceName default to "", a cleared entry reads the same as one never written.
     */
    public static void clearLastDeviceInfo(Context context) {
        SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
        String deviceCredentialsOld = sharedPref.getString("DeviceCredentials", "");
        String deviceNameOld = sharedPref.getString("DeviceName", "");
        String desiredDeviceOld = sharedPref.getString("DesiredDeviceCredentials", "");
        LogUtility.logWithTrace("SharedPreferencesUtility", LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "clearLastDeviceInfo: OLD LastDevice (pair-key) set: "
                + !deviceCredentialsOld.isEmpty() + "OLD LastDeviceName: " + deviceNameOld + "OLD DesiredDevice (pair-key) set: " + !desiredDeviceOld.isEmpty());
        sharedPref.putStringValue("DeviceCredentials", "");
        sharedPref.putStringValue("DeviceName", "");
        sharedPref.putStringValue("DesiredDeviceCredentials", "");
    }

    public static String getDeviceCredentials(Context context) {
        SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
        return sharedPref.readString("DeviceCredentials", "");
    }

    public static String getDeviceName(Context context) {
        SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
        return sharedPref.readString("DeviceName", "");
    }

    public static String getTechnicalConfigFromAppContext() {
        return getTechnicalConfig(FlexApplication.getAppContext());
    }

    public static String getTechnicalConfig(Context context) {
        return SharedPreferencesWrapper.getInstance(context).readString("TechnicalConfig", "");
    }

    public static void setCurrentDriveState(String s) {
        SharedPreferencesWrapper
                .getInstance(FlexApplication.getAppContext())
                .putStringValue("CurrentDriveState", s);
    }

    /**
     * Returns "UNKNOWN" until setCurrentDriveState has written a value.
     */
    public static String getCurrentDriveState() {
        return SharedPreferencesWrapper
                .getInstance(FlexApplication.getAppContext())
                .readString("CurrentDriveState", "UNKNOWN");
    }

    /**
     * With no stored timestamp, the current time at the call is returned instead of 0.
     */
    public static long getBtConnectionStateTimestamp(Context context) {
        return SharedPreferencesWrapper.getInstance(context).readLong("BTConnectionStateTimestamp", System.currentTimeMillis());
    }

    public static boolean isWaitingForIs(Context c) {
        return SharedPreferencesWrapper.getInstance(c).getBoolean("Is_waiting_for_is", Boolean.FALSE);
    }

    public static void setScanStateFilter(Context c, String scanStateFilter) {
        SharedPreferencesWrapper.getInstance(c).putString("Scan_State_Filter", scanStateFilter);
    }

    public static String getScanStateFilter(Context c) {
        // The default "0;0;0" holds three semicolon-separated fields.
        return SharedPreferencesWrapper.getInstance(c).getString("Scan_State_Filter", "0;0;0");
    }

    public static Boolean getShouldFetchMessages(Context c) {
        // The stored value is returned, or false when nothing has been stored
        Boolean shouldFetchFromIs = Boolean.FALSE;
        shouldFetchFromIs = SharedPreferencesWrapper.getInstance(c).getBoolean("should_fetch_the _messages", shouldFetchFromIs);

        return shouldFetchFromIs;
    }

    public static String getLastLogSync(Context c) {
        // The default is the string "0", not a number.
        return SharedPreferencesWrapper.getInstance(c).getString("last_log_sync", "0");
    }

    public static void resetUserScanDocumentPreferences(Context c) {
        // To reset document preferences
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(c);
        // Each of the four selection-index keys is set to -1L rather than removed.
        sharedPreferencesWrapper.putLongValue("docTYpeSelectionIndexAtWork", -1L);
        sharedPreferencesWrapper.putLongValue("docTYpeSelectionIndexPlaceLevel", -1L);
        sharedPreferencesWrapper.putLongValue("docTYpeSelectionIndexJobLevel", -1L);
        sharedPreferencesWrapper.putLongValue("docTYpeSelectionIndexProductLevel", -1L);
        Log.d("SharedPreferencesUtility", "resetting User Scan Document Preferences");
    }

    public static boolean isServerCommunicationAllowed() {
        // The flag is stored as a string. Boolean.valueOf is true only for "true" in any letter
        // case, so "TRUE" allows communication, while "1", "yes" or an absent key (default
        // "false") do not.
        String serverCommunicationAllowed =
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ServerCommunicationAllowed", "false");
        boolean serverCommAllowed = Boolean.valueOf(serverCommunicationAllowed);
        return serverCommAllowed;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static Popup getGeofencePlanningEvent(Context context) {
        Popup geofenceEvent = null;
        try {
            SharedPreferencesWrapper sharedPref = SharedPreferencesWrapper.getInstance(context);
            // An absent key yields null, and Gson.fromJson on a null string returns null, so no
            // event gives null without an exception. Malformed JSON throws; the catch logs it and
            // null is returned.
            String jsonGeofencePlanningEvent = sharedPref.getString("GeoFencePlanningEvent", null);
            geofenceEvent = new Gson().fromJson(jsonGeofencePlanningEvent, Popup.class);
        } catch (Exception e) {
            LogUtility.logException(LogType.PLAN, "getGeofencePlanningEvent", e);
        }
        return geofenceEvent;
    }

    public static void setGeofencePlanningEvent(Popup geofenceEvent) {
        String jsonGeofenceEvent = null;
        // A null event is not serialized; null is handed to putString, and
        // getGeofencePlanningEvent then returns null.
        if (geofenceEvent != null) {
            jsonGeofenceEvent = new Gson().toJson(geofenceEvent);
        }
        SharedPreferencesWrapper
                .getInstance(FlexApplication.getAppContext())
                .putString("GeoFencePlanningEvent", jsonGeofenceEvent);
    }

    public static void setMissedNotification(Context c, boolean bActive) {
        SharedPreferencesWrapper.getInstance(c).putBoolean("missedNotification", bActive);
    }

    public static Boolean getMissedNotification(Context c) {
        // Returns false when setMissedNotification has never been called.
        return SharedPreferencesWrapper.getInstance(c).getBoolean("missedNotification", Boolean.FALSE);
    }
}
