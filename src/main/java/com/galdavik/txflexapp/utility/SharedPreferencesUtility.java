/*
 * Reads and writes individual app settings through SharedPreferencesWrapper, with one static
 * getter or setter per key, each calling getSharedPreferencesWrapper for the given or the
 * application context. Getters supply a default when a key is unset, so most callers cannot tell
 * an unset key from a stored default; the device-type checks instead return a default chosen by
 * the caller. A getter and its setter pair up only by sharing the same key string, so renaming a
 * key in one means renaming it in its partner. The geofence planning event is the one value stored
 * as Gson JSON rather than as a plain type.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;

import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.events.SharedPreferencesWrapper;

public final class SharedPreferencesUtility {
    private static final String TAG = "SharedPreferencesUtility";

    /**
     * Throwing rather than leaving the constructor empty makes even a reflective instantiation
     * fail; all members are static.
     */
    private SharedPreferencesUtility() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Uses the application context, so it answers the same as the Context overload called with
     * that context.
     */
    public static boolean isTxGoDevice(boolean useDefaultValueIfNotSet) {
        return isTxGoDevice(FlexApplication.getAppContext(), useDefaultValueIfNotSet);
    }

    /**
     * Returns the caller's default when no device type is stored, and otherwise true only for the
     * types in isTxGoDeviceType; for example, stored "19" gives true and stored "5" gives false
     * whatever the default.
     */
    public static boolean isTxGoDevice(Context context, boolean useDefaultValueIfNotSet) {
        SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // The null default is how an unset key is told apart from any stored type string.
        String skyDeviceType = sharedPreferencesWrapper.getValue("SkyDeviceType", null);
        if (skyDeviceType == null) {
            return useDefaultValueIfNotSet;
        }
        return isTxGoDeviceType(skyDeviceType);
    }


    public static boolean isTxSkyDevice(boolean useDefaultValueIfNotSet) {
        return isTxSkyDevice(FlexApplication.getAppContext(), useDefaultValueIfNotSet);
    }

    /**
     * Reads the same key as isTxGoDevice. Since "5" is not among the Go types, the two cannot both
     * be true when a type is stored, but with the key unset both return their defaults and can
     * both be true.
     */
    public static boolean isTxSkyDevice(Context context, boolean useDefaultValueIfNotSet) {
        SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        String skyDeviceType = sharedPreferencesWrapper.getValue("SkyDeviceType", null);
        if (skyDeviceType == null) {
            return useDefaultValueIfNotSet;
        }
        return "5".equals(skyDeviceType);
    }

    /**
     * Exact string comparison with the literal on the left, so null gives false and a padded form
     * such as "07" or " 7" does not match.
     */
    public static boolean isTxGoDeviceType(String deviceType) {
        return "7".equals(deviceType) || "19".equals(deviceType) || "20".equals(deviceType);
    }

    public static String getTechnicalConfiguration(Context context) {
        SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // An unset configuration comes back as the empty-string default.
        return sharedPreferencesWrapper.getValue("TechnicalConfig", "");
    }

    public static String getTechnicalConfiguration() {
        return getTechnicalConfiguration(FlexApplication.getAppContext());
    }

    /**
     * A null popup passes null to putString for the key; otherwise the whole Popup is serialized
     * to JSON with Gson.
     */
    public static void setGeofencePlanningEvent(Popup popup) {
        String planningEventStr = null;
        if(popup != null) {
            planningEventStr = new Gson().toJson(popup);
        }
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putString("GeoFencePlanningEvent", planningEventStr);
    }

    /**
     * Gson returns null for a null string, so an unset key yields null. Malformed or incompatible
     * JSON throws, is logged under the PLAN log type and also yields null, so callers cannot tell
     * the two cases apart.
     */
    public static Popup getGeofencePlanningEvent(Context context) {
        try {
            String planningEvent =
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(context).getString("GeoFencePlanningEvent", null);
            return new Gson().fromJson(planningEvent, Popup.class);
        }catch (Exception e){
            LogUtility.logException(LogType.PLAN,"getGeofencePlanningEvent",e);
        }
        return null;
    }

    public static boolean canChangeBaseUrl() {
        // Hard-wired to false; no stored setting is consulted.
        return false;
    }

    public static boolean isServerCommunicationAllowed(Context context) {
        SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Boolean.valueOf is true only for "true" in any letter case, so "TRUE" gives true while
        // "yes", "1" or the unset default "false" all give false.
        return Boolean.valueOf(sharedPreferencesWrapper.getValue("ServerCommunicationAllowed", "false"));
    }

    public static String getDriveState() {
        final SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Reads the key that setDriveState writes; "UNKNOWN" is returned while nothing has been
        // stored.
        return sharedPreferencesWrapper.getValue("CurrentDriveState", "UNKNOWN");
    }

    public static void setDriveState(String driveState) {
        final SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Uses the application context, matching getDriveState.
        sharedPreferencesWrapper.putToSharedPreferences("CurrentDriveState", driveState);
    }

    // TODO FIXME review class location, is it an Utility method?
    public static void resetUserScanDocumentPreference(final Context context) {
        final SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper
                .getSharedPreferencesWrapper(context);
        // The long literal -1L selects the long overload of putToSharedPreferences, so all four
        // selection-index keys are stored as longs set to -1.
        sharedPreferencesWrapper.putToSharedPreferences("docTYpeSelectionIndexAtWork", -1L);
        sharedPreferencesWrapper.putToSharedPreferences("docTYpeSelectionIndexPlaceLevel", -1L);
        sharedPreferencesWrapper.putToSharedPreferences("docTYpeSelectionIndexJobLevel", -1L);
        sharedPreferencesWrapper.putToSharedPreferences("docTYpeSelectionIndexProductLevel", -1L);
        Log.d(TAG, "resetting User Scan Document Preferences");
    }

    /************************************************************************************
     * Method: storeLastDeviceInfo
     *
     * Description:
     * Store the credentials and the name of the last connected device.
     *
     * Arguments:
     * context: Application context
     * deviceCredentials: credentials of the device.
     * deviceName: name of the device.
     ************************************************************************************/
    public static void storeLastDeviceInfo(final Context context, final String deviceCredentials, final String deviceName) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Two separate writes; getLastDevice and getLastDeviceName read the credentials and the
        // name back independently.
        sharedPreferencesWrapper.putToSharedPreferences("DeviceCredentials", deviceCredentials);
        sharedPreferencesWrapper.putToSharedPreferences("DeviceName", deviceName);
    }


    public static String getLastDevice(final Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Returns the stored credentials, not the name, or "" when nothing has been stored.
        return sharedPreferencesWrapper.getValue("DeviceCredentials", "");
    }

    public static String getLastDeviceName(final Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        return sharedPreferencesWrapper.getValue("DeviceName", "");
    }

    /************************************************************************************
     * Name: getBTConnectionStateTimestamp
     *
     * Description:
     * This method returns the BTConnectionState timestamp stored in Shared Preferences
     *
     * Arguments:
     * Context: Application Context
     *
     * Returns:
     * Timestamp of the Bluetooth Connection State
     ************************************************************************************/
    public static long getBTConnectionStateTimestamp(final Context context) {
        SharedPreferencesWrapper prefsWrap = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // The default is the current time, so with no stored timestamp the result equals the
        // moment of the call, and an elapsed time computed from it comes out near 0 rather than as
        // a huge span.
        return prefsWrap.getValue("BTConnectionStateTimestamp", System.currentTimeMillis());
    }

    /* Gets and sets whether the app is waiting for the IS */
    public static boolean isWaitingForTheIS(final Context context) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Default false; setIfIsWaitingForTheIS writes the same key.
        return sharedPreferencesWrapper.getBooleanValue("Is_waiting_for_is",false);
    }

    public static void setIfIsWaitingForTheIS(final Context context,boolean value) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        sharedPreferencesWrapper.putBoolean("Is_waiting_for_is",value);
    }

    public static int getActiveLoginLogout(final Context context) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Returns -1 while setIfLoginLogoutQPIsActive has never stored a value; the key holds an
        // int, not a boolean.
        return sharedPreferencesWrapper.getInt("is_login_logout_qp_is_active",-1);
    }

    public static void setIfLoginLogoutQPIsActive(final  Context context , int value){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        sharedPreferencesWrapper.putInt("is_login_logout_qp_is_active",value);
    }
    public static void setLogoutAlreadyCompleted(final Context context , boolean value){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Paired with isLogoutAlreadyCompleted, which reads false until this stores true.
        sharedPreferencesWrapper.putBoolean("is_logout_completed",value);
    }
    public static boolean isLogoutAlreadyCompleted(final Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        return sharedPreferencesWrapper.getBooleanValue("is_logout_completed",false);
    }

    public static void setNextViewForBusyQP(final  Context context , int nextView){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Read back by getNextViewForBusyQP, which returns -1 when unset.
        sharedPreferencesWrapper.putInt("set_next_view_for_busy_qp",nextView);
    }
    public static int getNextViewForBusyQP(final  Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        return sharedPreferencesWrapper.getInt("set_next_view_for_busy_qp",-1);
    }

    public static void setPreLaunchToolUser(final Context context, boolean isPreLaunchTool){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // isPreLaunchToolUser reads false before any call here.
        sharedPreferencesWrapper.putBoolean("is_pre_launch_tool_user",isPreLaunchTool);
    }

    public static boolean isPreLaunchToolUser(final Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        return sharedPreferencesWrapper.getBooleanValue("is_pre_launch_tool_user",false);
    }

    public static void setEcmrEntry(final Context context, boolean isEcmr){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // isEcmrEntryPresent reads the same ECMR_ENTRY key, with default false.
        sharedPreferencesWrapper.putBoolean("ECMR_ENTRY",isEcmr);
    }
    public static boolean isEcmrEntryPresent(final  Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        return sharedPreferencesWrapper.getBooleanValue("ECMR_ENTRY",false);
    }

    public static void setFlashMode(final Context context, int flashMode){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        sharedPreferencesWrapper.putInt("flash_mode",flashMode);
    }
    public static int getFlashMode(final  Context context){
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(context);
        // Returns 2 while setFlashMode has never stored a value.
        return sharedPreferencesWrapper.getInt("flash_mode",2);
    }
    public static boolean isTermsOfServiceAccepted() {
        final SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // False until acceptTermsOfService runs.
        return sharedPreferencesWrapper.getBooleanValue("TermsOfServiceAccepted", false);
    }

    public static void acceptTermsOfService() {
        final SharedPreferencesWrapper sharedPreferencesWrapper =
                SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        // Only ever writes true; nothing in this class sets the flag back to false.
        sharedPreferencesWrapper.putBoolean("TermsOfServiceAccepted", true);
    }
}
