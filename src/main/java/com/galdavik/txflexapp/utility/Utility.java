/*
 * Shared helpers for reading planning settings and shared preferences, formatting and parsing
 * times, turning the technical configuration JSON into update, customer and permission values, and
 * launching Popup activities. Update handling runs from parseTechnicalConfig or
 * parseTechnicalConfigUpdate into handleUpdateInfo, then isUpdateNeeded and
 * isRequiredVersionLower, and ends in startUpdatePopup. A four-element array of download URL,
 * flag, required version and current version carries the data along that path. Mutable static
 * fields keep process-wide state behind plain getters and setters, while AppConstants' saved
 * background status is set by forceAppToForeground and then read and reset by the navigation and
 * sound popups. Helpers that need injected collaborators build a throwaway Utility, whose
 * constructor fills the instance fields from the application component.
 */
package com.galdavik.txflexapp.utility;

import app.controller.WorkItemView;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import app.base.HomeBaseActivity;
import app.codes.CheckType;
import app.controller.LanguageController;
import app.database2.PictureDal;
import com.galdavik.txflexapp.constants.AppConstants;
import app.document.DocumentRecord;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import app.helper.FeatureSwitch;
import app.instructionset.InstructionSetService;
import org.apache.commons.io.FileUtils;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.pallet.ProductScanInfo;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.planning.list.FeatureFlags;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningNotifier;
import com.galdavik.txflexapp.planning.models.db.PlanningEntryDAL;
import app.planning3.PlanningConfig;
import app.planning3.PlanningConfigDal;
import app.settings.GeneralSettings;
import app.ui.event.ItemsResult;
import app.xml.SecureDocumentFactory;
import barcode.BarcodeReaderUtility;
import androidx.core.content.ContextCompat;
import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class Utility {
    /**
     * Monitor used by getOrCreateUuid so that only one thread at a time can create and store the
     * app id.
     */
    public static final Object uuidLock = new Object();
    /**
     * Process-wide flag read by isSuppressed and reset by clearSuppressed; this class only reads
     * it and sets it back to false.
     */
    public static boolean suppressed = false;
    /**
     * Filled by the component injection in the constructor; static helpers reach it through a new
     * Utility instance, as clearUserSession does.
     */
    public AtHomePlanningContract sessionManager;
    /**
     * Injected source of the pending scan document types that showSelectionPopup lists.
     */
    public PlanningNotifier planningRepository;
    public InstructionSetService settingsProvider;
    /**
     * Injected lookup whose findDocument gives the record that showNewDocumentPopups passes to
     * each popup.
     */
    public WorkItemView formatter;
    public static int processedIndex;
    public static String currentConfig;
    public static boolean pendingUpdate = false;

    /**
     * Reads three preference keys for the unplanned action, and all three must be non-empty with
     * the state equal to "UA_STARTING". canStartWithoutBluetooth runs first on every call, so its
     * log line is written even when no unplanned action is stored. Example: id and time set and
     * state "UA_STARTING", but the Bluetooth link connected and on, gives false.
     */
    public static boolean isUnplannedActionStarting() {
        boolean bluetoothCondition = Utility.canStartWithoutBluetooth();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String temp_id = prefs.readString("UnplannedActionId", null);
        String selected_time = prefs.readString("UnplannedActionSelectionTime", null);
        String temp_state = prefs.readString("UnplannedActionState", null);
        boolean hasUA = !TextUtils.isEmpty(temp_id) && !TextUtils.isEmpty(selected_time) && !TextUtils.isEmpty(temp_state);
        return bluetoothCondition && hasUA && "UA_STARTING".equals(temp_state);
    }

    /**
     * The injection fills the instance fields, and each new Utility() runs it again, which is why
     * showNewDocumentPopups builds one instance and reuses it for every record.
     */
    public Utility() {
        (FlexApplication.getInstance()).getComponent().inject(this);
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static int getProcessedIndex(){
        return processedIndex;
    }

    public static void setProcessedIndex(int processedIndex) {
        Utility.processedIndex = processedIndex;
    }

    public static String getCurrentConfig(){
        return currentConfig;
    }

    public static void setCurrentConfig(String currentConfig) {
        Utility.currentConfig = currentConfig;
    }

    /**
     * Looks up the global setting array for code and reads one position through parseConfigInt, so
     * a missing setting gives 0 rather than an error.
     */
    public static int getConfigInt(String code, int index) {
        PlanningConfig configDb = PlanningConfigDal.getInstance();
        String[] configs_temp = configDb.getGlobalSettings(code);
        return parseConfigInt(configs_temp, index);
    }

    /** getConfigInt and parseConfigInt under the name the controllers and helpers call them by. */
    public static int getProcessedConfig(String code, int index) {
        return getConfigInt(code, index);
    }

    public static int getProcessedConfig(String[] configValues, int index) {
        return parseConfigInt(configValues, index);
    }

    /**
     * Returns 0 for a null or empty array, an index past the end, an empty entry, or text that
     * Integer.parseInt rejects; only that last case is logged. Surrounding whitespace is trimmed
     * before parsing. Example: {"5", " 12 "} with index 1 gives 12, and with index 2 gives 0.
     */
    public static int parseConfigInt(String[] configValues, int index) {
        int counter = 0;

        if (!(configValues == null || configValues.length == 0)) {
            if (configValues.length >= index + 1) {
                if (!TextUtils.isEmpty(configValues[index])) {
                    try {
                        counter = Integer.parseInt(configValues[index].trim());
                    } catch (NumberFormatException e) {
                        Log.e(Utility.class.getSimpleName(), "Exception while parsing integer", e);
                    }

                    if( index == 18){
                        android.util.Log.d("abcd" , "getProcessedConfig: index = " + index);
                    }

                }
            }
        }

        return counter;
    }

    /**
     * Converts a UTC time to local time by adding the offset of the device time zone.
     *
     * @param timeInMilliSec UTC time in ms
     * @return local time in ms
     */
    public static long toLocalMillis(long timeInMilliSec) {
        // The offset is taken at the given instant, so daylight saving is applied as of that
        // moment; for a zone at UTC+1 at that instant, 0 becomes 3,600,000. The round trip through
        // the zone id and a Date only returns the same sum.
        String locale = Calendar.getInstance().getTimeZone().getID();
        Date convertedDateTime = new Date(timeInMilliSec + TimeZone.getTimeZone(locale).getOffset(timeInMilliSec));
        return convertedDateTime.getTime();
    }

    /**
     * Returns null for a null or empty array, and also when the single item cannot be read as an
     * object with a name, because the catch falls through to the final return. With exactly one
     * item, a blank name gives the unknown-action string; two or more items give the
     * more-than-one-item string without reading any names.
     */
    public static String getFirstItemName(Context context, JSONArray contextItems) {
        if (!(contextItems == null || contextItems.length() <= 0)) {
            if (contextItems.length() == 1) {
                try {
                    JSONObject item = contextItems.getJSONObject(0);
                    String itemName = item.get("name").toString();
                    if (!(itemName == null || TextUtils.isEmpty(itemName.trim()))) {
                        return itemName;
                    }
                    return context.getString(R.string.action_name_unknown);
                } catch (JSONException e) {
                    Log.e(Utility.class.getSimpleName(), "JSON exception", e);
                }
            } else{
                return context.getResources().getString(R.string.more_than_one_item);
            }
        }
        return null;
    }

    /**
     * Items that throw JSONException, such as a non-object entry or one without a name, are logged
     * and skipped, so the list can be shorter than the array. Blank names are replaced by the
     * unknown-action string, and a null or empty array gives an empty list.
     */
    public static ArrayList<String> getItemNames(JSONArray contextItems, Context context) {
        ArrayList<String> names = new ArrayList<String>();
        if (!(contextItems == null || contextItems.length() <= 0)) {
            for (int i = 0; i<contextItems.length(); i++) {
                try {
                    JSONObject item = contextItems.getJSONObject(i);
                    String itemName = item.getString("name");
                    if (TextUtils.isEmpty(itemName.trim())) {
                        names.add(context.getString(R.string.action_name_unknown));
                    } else {
                        names.add(itemName);
                    }
                } catch (JSONException e) {
                    Log.e(Utility.class.getSimpleName(), "JSON exception", e);
                }
            }
        }
        return names;
    }

    /**
     * The SIM is only checked when devMode is true; otherwise the method reports ready at once. A
     * missing TelephonyManager counts the same as an absent SIM and is logged as critical, while
     * other SIM states, such as locked, count as ready because only SIM_STATE_ABSENT is tested.
     */
    public static boolean isSimReady(boolean devMode) {
        if (!devMode) {
            return true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) FlexApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        boolean simReady = true;
        if (telephonyManager == null || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            simReady = false;
        }
        if (!simReady) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.SERVER, "SIM card is not present so not connecting to server");
        }
        return simReady;
    }

    public static boolean isValidUrl(String url) {
        // matches() needs the whole string to be a URL, so a URL inside other text gives false.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Toggles the foreground state and brings the app's launch activity to the front.
     */
    public static void forceAppToForeground() {
        // Stores the inverse of the current visibility, so the saved status is true when the app
        // was in the background; showNavigationPopup and showSoundPopup put it into
        // EXTRA_BG_FG_STATUS and then reset it to false.
        AppConstants.setSavedBackgroundStatus(!AppConstants.isActivityVisible());
        Context context = FlexApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // With no launch intent nothing is started, but the saved background status above has
        // already been changed.
        if (launchIntent != null) {
            // setPackage(null) drops the package restriction, while the component from
            // getLaunchIntentForPackage still picks the activity.
            launchIntent.setPackage(null);
            // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
            // starts it; RESET_TASK_IF_NEEDED brings an existing task to the front.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            LogUtility.log(Utility.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Forcing app to the foreground: " + packageName);
            FlexApplication.getAppContext().startActivity(launchIntent);
        }
    }

    /**
     * Shows the navigation popup in the foreground, and in the background only when the general settings allow it.
     *
     * @param activityface the calling activity
     * @param sound        sound priority of the popup
     */
    public static void showPopupIfAllowed(Activity activityface, int sound) {
        boolean isBackground = !AppConstants.isActivityVisible();
        // In the background, the popup appears only when isBackgroundAllowed is true. In the
        // foreground it always appears.
        if (isBackground) {
            if (GeneralSettings.getInstance().isBackgroundAllowed()) {
                showNavigationPopup(activityface, sound);
            }
        }
        else {
            showNavigationPopup(activityface, sound);
        }
    }

    /**
     * Expects updateData as laid out by the two parse methods: [0] download URL, [1] version flag,
     * [2] required version, [3] current version. A shorter array throws on indexing, and a null
     * array returns before anything is logged or posted.
     */
    public static void handleUpdateInfo(Context context, String[] updateData, boolean calledFromTCParse) {
        Log.d(Utility.class.getSimpleName(), "Parsing Technical Configuration...");
        if (updateData == null) {
            return;
        }
        String downloadUrl = updateData[0], currentVersion = updateData[3], requiredVersion = updateData[2];
        String versionFlag = updateData[1];
        // if  current version == required version clear popup if needed
        if (currentVersion.equals(requiredVersion)) {
            Log.d(Utility.class.getSimpleName(), "sending event CLEAR_POPUP");
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
            return;
        }
        // Developer-signed builds return here after the equality check, so no event is posted and
        // no popup is prepared for them.
        if (Utility.isDeveloperSigned(context)) {
            return;
        }
        // no required version configured: clear the popup
        if (requiredVersion.isEmpty()) {
            Log.d(Utility.class.getSimpleName(), "sending event CLEAR_POPUP");
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
            return;
        }
        // This check only chooses the log message, and the decision is made again by
        // isUpdateNeeded below; a non-numeric version part makes Integer.parseInt throw out of
        // this method.
        if (Utility.isRequiredVersionLower(currentVersion, requiredVersion)) {
            Log.d(Utility.class.getSimpleName(), "Checking versions: requiredversion is lower than current version");
        } else {
            Log.d(Utility.class.getSimpleName(), "Checking versions: requiredversion is higher than current version");
        }
        // The intent is built for every flag but started only when startUpdatePopup is told both
        // to show it and to start at once.
        Intent intent = new Intent(context, Popup.class);
        intent.putExtra("POPUP_TITLE", context.getString(R.string.operation_install));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_DOWNLOAD_NEW_VERSION.getCode());
        intent.putExtra("POPUP_TEXT", requiredVersion);
        intent.putExtra("POPUP_CURRENT_VERSION", currentVersion);
        intent.putExtra("downloadURL", downloadUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("versionFlag", versionFlag);
        intent.putExtra("task_id", 11116);
        // The rotation extra is added only when the context is a HomeBaseActivity with rotation
        // locked; any other context leaves it out.
        if (context instanceof HomeBaseActivity) {
            if (((HomeBaseActivity) context).isRotationLocked()) {
                intent.putExtra("DISALLOWROTATE", 1);
            }
        }
        // flag 0 and 2: pop up only if the required version is not lower than the current one
        // flag 1 and 3: always pop up
        boolean startPopup = false;
        // Any flag other than "0" to "3" leaves startPopup false, and then startUpdatePopup does
        // nothing. Flags "0" and "2" go through isUpdateNeeded, which also posts event CLEAR_REMOTEUPDATEPOPUP when
        // the required version is lower.
        if (versionFlag.equalsIgnoreCase("0")) {
            startPopup = Utility.isUpdateNeeded(currentVersion, requiredVersion);
        }
        if (versionFlag.equalsIgnoreCase("1")) {
            startPopup = true;
        }
        if (versionFlag.equalsIgnoreCase("2")) {
            startPopup = Utility.isUpdateNeeded(currentVersion, requiredVersion);
        }
        if (versionFlag.equalsIgnoreCase("3")) {
            startPopup = true;
        }
        // calledFromTCParse is passed as startImmediately, which decides between starting this
        // intent directly and posting events.
        Utility.startUpdatePopup(context, startPopup, calledFromTCParse, intent);
    }

    /**
     * If the version saved from the TC is lower than the Current one don't allow the update
     *
     * @param currentVersion  the current version
     * @param requiredVersion the new required version from TC
     * @return true if update is allowed
     */
    public static boolean isUpdateNeeded(final String currentVersion, final String requiredVersion) {
        // Equal versions and versions with different part counts both count as not lower, so they
        // report an update as needed. Example: current "2.1" with required "2.0" gives false, and
        // with required "2.3" gives true.
        if (!isRequiredVersionLower(currentVersion, requiredVersion)) {
            return true;
        } else {
            // Returning false also posts event CLEAR_REMOTEUPDATEPOPUP as a side effect, so every caller triggers
            // that event whenever the required version is lower.
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_REMOTEUPDATEPOPUP);
            return false;
        }
    }

    /**
     * Compares dot-separated parts as integers from left to right, and the first differing part
     * decides. Example: current "1.10.0" and required "1.9.5" stop at the second part, where 9 <
     * 10, and return true. Different part counts, as "1.2" against "1.2.0", return false without
     * comparing, and a non-numeric part throws NumberFormatException.
     */
    public static boolean isRequiredVersionLower(final String currentVersion, final String requiredVersion) {
        // split takes a regular expression, so the dot must be escaped; an unescaped dot would
        // match every character.
        String[] currentVer = currentVersion.split("\\.");
        String[] requiredVer = requiredVersion.split("\\.");
        if (requiredVer.length == currentVer.length) {
            for (int i = 0; i < requiredVer.length; i++) {
                if ((Integer.parseInt(currentVer[i])) != Integer.parseInt(requiredVer[i])) {
                    return (Integer.parseInt(requiredVer[i]) < Integer.parseInt(currentVer[i]));
                }
            }
        }
        return false;
    }

    public static void startUpdatePopup(Context context, boolean startPopup, boolean startImmediately, Intent intent) {
        // With startPopup false nothing happens and the prepared intent is dropped.
        if (startPopup) {
            // startImmediately is true only on the parseTechnicalConfigUpdate path. The
            // parseTechnicalConfig path posts the events CLEAR_POPUP and REMOTEUPDATEPOPUP instead of starting the
            // activity.
            if (startImmediately) {
                Log.d(Utility.class.getSimpleName(), "starting activity popup update");
                context.startActivity(intent);
            } else {
                Log.d(Utility.class.getSimpleName(), "sending ottobusevent CLEAR_POPUP");
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.CLEAR_POPUP);
                Log.d(Utility.class.getSimpleName(), "sending ottobusevent REMOTEUPDATEPOPUP");
                UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.REMOTEUPDATEPOPUP);
            }
        }
    }

    /**
     * Formats a start timestamp, and optionally an end timestamp, in the configured time zone.
     *
     * @param timestampUTC    start timestamp in seconds
     * @param endTimestampUTC end timestamp in seconds, may be null or 0
     * @return formatted String
     */
    public static String formatTimestamp(final Long timestampUTC, final Long endTimestampUTC) {
        // Timestamps count seconds from TimeUtility.Y2K_EPOCH_MILLIS, not from the Unix epoch:
        // 3600 becomes 3,600,000 ms plus that offset. A null or 0 start gives an empty string,
        // whatever the end value is.
        String formattedTimestamp = "";
        if (timestampUTC != null && timestampUTC != 0L) {
            final long Y2K_EPOCH_MILLIS = TimeUtility.Y2K_EPOCH_MILLIS;
            long dateMillis = timestampUTC * 1000 + Y2K_EPOCH_MILLIS;
            Date dateTemp = new Date(dateMillis);
            String timeZoneId = TimeZone.getDefault().getID();
            final String TIME_ZONE = "TimeZone";
            // The stored "TimeZone" preference wins, and the device zone is only the fallback when
            // none is stored.
            timeZoneId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString(TIME_ZONE, timeZoneId);
            String isoCode = LanguageController.getInstance().getPrimaryIsoCode();
            // The locale follows the primary language, so "EEE" prints the day abbreviation of
            // that language.
            Locale languageLocale= new Locale(isoCode);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd/MM HH:mm", languageLocale);
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            formattedTimestamp = dateFormat.format(dateTemp);
            if (endTimestampUTC != null && endTimestampUTC != 0L) {
                formattedTimestamp = formatEndTimestamp(endTimestampUTC, timeZoneId, formattedTimestamp, dateFormat, languageLocale);
            } else {
                // Without an end time, a start at exactly midnight is shown as date only: "Mon,
                // 05/03 00:00" becomes "Mon, 05/03 " with the trailing space kept.
                if (formattedTimestamp.contains("00:00")) {
                    formattedTimestamp = formattedTimestamp.substring(0, formattedTimestamp.indexOf("00:00"));
                }
            }
        }
        return formattedTimestamp;
    }

    /**
     * Appends the end timestamp to an already formatted start timestamp.
     */
    public static String formatEndTimestamp(Long endTimestampUTC, String timeZone, String formattedTimestamp, DateFormat dateFormat, Locale locale) {
        // Reuses the caller's dateFormat for the end time, so start and end share one pattern and
        // locale; setTimeZone changes that shared formatter object.
        long endDateMillis = endTimestampUTC * 1000L + TimeUtility.Y2K_EPOCH_MILLIS;
        Date dateTemp = new Date(endDateMillis);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        String formattedTimestampEndDate = dateFormat.format(dateTemp);
        String result;
        // The first ten characters hold the day name and date when the day abbreviation has three
        // letters, as in "Mon, 05/03"; equal prefixes mean start and end fall on the same day.
        if (formattedTimestampEndDate.substring(0, 10).equals(formattedTimestamp.substring(0, 10))) {
            // Same day and both at midnight: only the start date is kept, as in the start-only
            // case.
            if (formattedTimestamp.contains("00:00") && formattedTimestampEndDate.contains("00:00")) {
                result = formattedTimestamp.substring(0, formattedTimestamp.indexOf("00:00"));
            } else {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
                timeFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
                // Same day otherwise: the end is shown as time only, as in "Mon, 05/03 08:00 -
                // 17:30".
                result = formattedTimestamp + " - " + timeFormat.format(dateTemp);
            }
        } else {
            if (formattedTimestamp.contains("00:00") && formattedTimestampEndDate.contains("00:00")) {
                // Different days, both at midnight: two dates without times. The end string is cut
                // at the index of "00:00" found in the start string; both come from one pattern,
                // so with day names of equal length that index is the same in both.
                result = formattedTimestamp.substring(0, formattedTimestamp.indexOf("00:00")) + " - "
                        + formattedTimestampEndDate.substring(0, formattedTimestamp.indexOf("00:00"));
            } else {
                // Different days with a time on either side: both full strings joined by " - ".
                result = formattedTimestamp + " - " + formattedTimestampEndDate;
            }
        }
        return result;
    }

    /**
     * Treats the value as seconds from TimeUtility.Y2K_EPOCH_MILLIS, like formatTimestamp, and a
     * null argument fails on unboxing. Unlike formatTimestamp, the fallback zone when no
     * "TimeZone" preference is stored is the fixed id "Etc/Utc" rather than the device zone, and
     * the pattern comes from dateStyle.
     */
    public static String formatDate(Long dateInMs, String dateStyle) {
        final long Y2K_EPOCH_MILLIS = TimeUtility.Y2K_EPOCH_MILLIS;
        long dateMillis = dateInMs * 1000 + Y2K_EPOCH_MILLIS;
        Date dateTemp = new Date(dateMillis);
        String timeZoneId = "Etc/Utc";
        final String TIME_ZONE = "TimeZone";
        timeZoneId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString(TIME_ZONE, timeZoneId);
        String isoCode = LanguageController.getInstance().getPrimaryIsoCode();
        Locale languageLocale = new Locale(isoCode);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateStyle, languageLocale);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        return dateFormat.format(dateTemp);
    }

    /**
     * Checks whether the given time is at or below the minimum sentinel value.
     *
     * @param time UTC time in ms
     * @return boolean
     */
    public static boolean isMinSentinel(long time) {
        // True for any value at or below a fixed negative constant; filterByType applies it to
        // product ids to split scanned items into two groups.
        return time <= -8070450532247928833L;
    }

    /**
     * Clears only the planning entry tables, while clearPlanningAfterCleanDb also empties the
     * picture store.
     */
    public static void clearPlanningEntryTables() {
        Log.d(Utility.class.getSimpleName(), "clearPlanningEntryTables");
        PlanningEntryDAL repository = PlanningEntryDAL.getInstance();
        repository.clearPlanningEntryTables();
    }

    public static void clearPlanningAfterCleanDb() {
        Log.d(Utility.class.getSimpleName(), "clearPlanningAfterCleanDb");
        PlanningEntryDAL.getInstance().clearPlanningEntryTables();
        PictureDal.getInstance().clearAll();
    }

    public static void clearSuppressed() {
        suppressed = false;
    }

    /**
     * Passes false, so the user is cleared only when the "atHome" setting reads 0, which includes
     * a missing setting.
     */
    public static void resetCurrentUser() {
        clearUserSession(false);
    }

    /**
     * Setting the calendar's zone does not move the instant, so getTime returns the same moment as
     * date, and the UTC formatter alone makes the text; one second after the Unix epoch formats as
     * "1970-01-01T00:00:01.000Z".
     */
    public static String toUtcIsoString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(currentDate);
    }

    /**
     * Parses the text, taking a missing year, or a missing date, from the current date.
     */
    public static Date parseWithCurrentDate(SimpleDateFormat sdf, String text) throws ParseException {
        // Chooses a prefix from the pattern: no "d" adds today's full date, a "d" without "y" adds
        // only the current year, and a pattern with both is parsed by sdf as given. Example:
        // pattern "HH:mm" and text "14:30" are parsed as today's yyyy-MM-dd text, a space and
        // "14:30" with pattern "yyyy-MM-dd HH:mm". The letter checks look anywhere in the pattern,
        // quoted text included.
        String pattern = sdf.toPattern();
        String prefixPattern = !pattern.contains("d") ? "yyyy-MM-dd" : !pattern.contains("y") ? "yyyy" : null;
        if (prefixPattern == null) {
            return sdf.parse(text);
        }
        // The prefix and combined formatters are new ones with default zone and locale, so sdf's
        // own time zone and lenience apply only when no prefix is added.
        String prefix = new SimpleDateFormat(prefixPattern).format(new Date());
        return new SimpleDateFormat(prefixPattern + " " + pattern).parse(prefix + " " + text);
    }

    public static boolean isPendingUpdate() {
        return pendingUpdate;
    }

    public static void setPendingUpdate(boolean pendingUpdate) {
        Utility.pendingUpdate = pendingUpdate;
    }

    public static void clearUserSession(boolean isServerReset) {
        // Index 1 of the "atHome" setting is read, and parseConfigInt turns a missing or
        // unreadable value into 0, so the session is also cleared when the setting is absent.
        final int TRUE = 1;
        // clear the current user when the "atHome" setting is 0 or on a server reset
        if (Utility.getConfigInt("atHome", TRUE) == 0 || isServerReset) {
            Context context =  FlexApplication.getAppContext();
            SharedPreferencesWrapper spw = SharedPreferencesWrapper.getInstance(context);
            // The user is cleared by storing an empty string, not by removing the key.
            spw.putStringValue("CURRENT_USER", "");
            // A new Utility is built only to get the injected AtHomePlanningContract for clearing
            // pending updates.
            Utility util = new Utility();
            AtHomePlanningContract sessionManager = util.sessionManager;
            sessionManager.clearPendingUpdates();
        }
    }

    /**
     * A null value fails on unboxing at the comparison. Long.MIN_VALUE stays negative, because its
     * negation overflows in two's complement.
     */
    public static long absoluteValue(Long value) {
        long result;
        if (value < 0) {
            result = value * -1L;
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Positive values are negated, while zero and negative values come back unchanged: 5 gives -5
     * and -5 stays -5.
     */
    public static long toNegative(long value) {
        return value > 0L ? value * -1L : value;
    }

    /**
     * Three names give "a, b and c" with the needed string, and two give "a and b" with
     * arenNeeded. Every other size uses only the first name, so four names drop the last three and
     * an empty list throws from get(0).
     */
    public static String buildNamesText(List<String> contextItemNames) {
        String text;
        if (contextItemNames.size() == 3) {
            text = FlexApplication.getAppContext().getString(R.string.atHome) + " " + contextItemNames.get(0) + ", "
                    + contextItemNames.get(1) + " " + FlexApplication.getAppContext().getString(R.string.and) + " "
                    + contextItemNames.get(2) + " " + FlexApplication.getAppContext().getString(R.string.needed);
        } else if (contextItemNames.size() == 2) {
            text = FlexApplication.getAppContext().getString(R.string.atHome) + " " + contextItemNames.get(0) + " "
                    + FlexApplication.getAppContext().getString(R.string.and) + " " + contextItemNames.get(1) + " "
                    + FlexApplication.getAppContext().getString(R.string.arenNeeded);
        } else {
            text = FlexApplication.getAppContext().getString(R.string.atHome) + " " + contextItemNames.get(0) + " "
                    + FlexApplication.getAppContext().getString(R.string.arenNeeded);
        }
        return text;
    }

    public static String parseToUtcIso(CharSequence s) {
        // Parses "dd-MM-yyyy HH.mm" in the device zone and formats the same instant as UTC ISO
        // text with milliseconds. If parsing fails the input text is returned unchanged, so
        // callers can get either form; "not a date" comes back as "not a date".
        String date = s.toString();
        SimpleDateFormat fromUser = new SimpleDateFormat("dd-MM-yyyy HH.mm");
        // This starting value is replaced by a successful parse, and a failed parse leaves through
        // the catch, so it is not used for the result.
        Date dateTemp = new Date();
        try {
            dateTemp = fromUser.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (dateTemp != null) {
                calendar.setTime(dateTemp);
            }
            Date currentDate = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utc = sdf.format(currentDate);
            return utc;
        } catch (ParseException | PatternSyntaxException e) {
            if (e.getMessage() != null) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Utc or pattern syntax error " + Log.getStackTraceString(e));
            }
        }
        return date;
    }

    /**
     * Does nothing when FeatureSwitch is off or context is null. Unlike parseTechnicalConfig, it
     * reads "TechnicalConfig" straight from preferences with "" as default, takes the version from
     * PackageUtility.getAppVersionName, and passes true so handleUpdateInfo may start the popup
     * activity directly.
     */
    public static void parseTechnicalConfigUpdate(Context context) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String technicalConfig = prefs.readString("TechnicalConfig", "");

        if (context != null) {
            String[] updateData = null;
            String current_version = PackageUtility.getAppVersionName();
            // The array order matches what handleUpdateInfo reads: URL, flag, required version,
            // current version.
            String[] versions = new String[4];
            try {
                // the "Update" object holds "VersionRequired", "DownloadURL" and "VersionFlag"
                JSONObject jsonObj = new JSONObject(technicalConfig);
                String versionRequired = null, downloadUrl = null, versionFlag = null;
                versionRequired = jsonObj.getJSONObject("Update").getString("VersionRequired");
                downloadUrl = jsonObj.getJSONObject("Update").getString("DownloadURL");
                versionFlag = jsonObj.getJSONObject("Update").getString("VersionFlag");
                versions[0] = downloadUrl;
                versions[1] = versionFlag;
                versions[2] = versionRequired;
                versions[3] = current_version;

                // Both versions are stored before handleUpdateInfo runs, so they are saved even
                // when no popup follows.
                prefs.putStringValue("current_version", current_version);
                prefs.putStringValue("required_version", versionRequired);
                updateData = versions;

                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Required Version: " + versionRequired + " - Download URL: " + downloadUrl + " - VersionFlag: " + versionFlag
                        + " - current version: " + current_version);

                handleUpdateInfo(context, updateData, true);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    if (!(e.getMessage().equals("No value for Update") || e.getMessage().equals("End of input at character 0 of "))) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the update configuration in json " + Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * Parses the technical configuration: update info, customer id, interface permissions and,
     * for some callers, the additional scan models.
     */
    public static void parseTechnicalConfig(Context context, int taskId) {
        // Update info is handled only with a non-null context, but customer id and interface
        // permissions are stored regardless. Each part parses the config text again in its own try
        // block, so a failure in one does not stop the others.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "Utility.ParseTechnicalConfig called from " + taskId);
        String technicalConfig = SharedPrefsUtility.getTechnicalConfigFromAppContext();
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        if (context != null) {
            String[] updateData = null;
            // The version comes from PackageUtility.readVersionName(context) here, not from
            // getAppVersionName as in parseTechnicalConfigUpdate.
            String current_version = PackageUtility.readVersionName(context);
            String[] versions = new String[4];
            try {
                JSONObject jsonObj = new JSONObject(technicalConfig);
                String versionRequired = null, downloadUrl = null, versionFlag = null;
                versionRequired = jsonObj.getJSONObject("Update").getString("VersionRequired");
                downloadUrl = jsonObj.getJSONObject("Update").getString("DownloadURL");
                versionFlag = jsonObj.getJSONObject("Update").getString("VersionFlag");
                versions[0] = downloadUrl;
                versions[1] = versionFlag;
                versions[2] = versionRequired;
                versions[3] = current_version;
                prefs.putStringValue("current_version", current_version);
                prefs.putStringValue("required_version", versionRequired);
                updateData = versions;
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Required Version: " + versionRequired + " - Download URL: " + downloadUrl + " - VersionFlag: " + versionFlag
                        + " - current version: " + current_version);
                // false makes startUpdatePopup post CLEAR_POPUP and REMOTEUPDATEPOPUP instead of
                // starting the popup.
                handleUpdateInfo(context, updateData, false);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    if (!(e.getMessage().equals("No value for Update") || e.getMessage().equals("End of input at character 0 of "))) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the update configuration in json " + Log.getStackTraceString(e));
                    }
                }
            }
        }
        Utility.storeCustomerId(technicalConfig, prefs);
        Utility.storeInterfacePermissions(technicalConfig, prefs);
        // Only task ids 35 and 9 also load the additional scan model names into
        // BarcodeReaderUtility.
        if (taskId == 35 || taskId == 9) {
            try {
                JSONObject jsonObject = new JSONObject(technicalConfig);
                LogUtility.log(Utility.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.TEXT, "Generic settings Technical Configuration json- " + jsonObject.toString());
                JSONArray jsonArray = jsonObject.getJSONArray("AdditionalScanModel");
                BarcodeReaderUtility.setAdditionalModelNames(jsonArray);
            } catch (JSONException e) {
                if (e.getMessage() != null) {
                    if (!(e.getMessage().equals("No value for AdditionalScanModel") || e.getMessage().equals("End of input at character 0 of "))) {
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the AdditionalScanModel in json " + Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * isBackgroundRestricted exists from API level 28 (P), so below that the builder comes back
     * empty; otherwise it holds the flag followed by ", ".
     */
    public static StringBuilder getBackgroundRestrictionInfo(Context context) {
        StringBuilder debugString = new StringBuilder();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            debugString.append("isBackgroundRestricted = ").append(activityManager.isBackgroundRestricted()).append(", ");
        }

        return debugString;
    }

    /**
     * A missing preference defaults to "0", so false means unset or explicitly "0"; any other
     * text, including an empty string, counts as set.
     */
    public static boolean isPictureSizeSet() {
        SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String pictureSetting = prefs.readString("SettingPictureSize", "0");
        if (pictureSetting.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks if the Unplanned action locations, can start without bluetooth connection.
     *
     * @return boolean
     */
    public static boolean canStartWithoutBluetooth() {
        // True only when background processing and server communication are both allowed and
        // ObcCommunicationControl reports no link that is connected and on. The three values are
        // logged on each call.
        boolean isBackgroundProcessingAllowed = GeneralSettings.getInstance().isBackgroundAllowed();
        boolean isServerCommunicationAllowed = ServerCommunicationControl.getInstance().isCommunicationAllowed();
        boolean isBluetoothOnAndConnected = ObcCommunicationControl.getInstance().isConnectedAndOn();

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, " canStartPlaceWithoutBluetooth: " + isBackgroundProcessingAllowed
                + " , ServerCommunicationAllowed: "
                + isServerCommunicationAllowed + " , isBluetoothOnAndConnected: " + isBluetoothOnAndConnected);
        return isBackgroundProcessingAllowed && isServerCommunicationAllowed && !isBluetoothOnAndConnected;
    }

    /**
     * Returns "WifiData" or "MobileData" for the active network, and an empty string when none is
     * active or it is of another type.
     */
    public static String getNetworkType(Context context) {
        String mType = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mType = "WifiData";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                mType = "MobileData";
            }
        }
        return mType;
    }

    /**
     * Joins action, data string and each extra as key=value plus a space, and null fields appear
     * as "null"; a null intent gives an empty string. Example: action "X", no data and extra a=1
     * give "action: X data: null extras: a=1 ".
     */
    public static String describeIntent(Intent intent) {
        String intentDescription = "";
        if (intent == null) {
            return intentDescription;
        }
        intentDescription = "action: " + intent.getAction() + " data: " + intent.getDataString() + " extras: ";
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                intentDescription += key + "=" + intent.getExtras().get(key) + " ";
            }
        }
        return intentDescription;
    }

    /**
     * calculateSignalLevel with 10 levels returns 0 to 9, so the percentage runs from 0 to 90 in
     * steps of 10: level 7 gives 7 / 10 * 100 = 70.0. level is a double, so the division keeps its
     * fraction. Any exception gives 0.0.
     */
    public static double getWifiSignalPercent(Context context) {
        double signalPercent = 0.0;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            double level = WifiManager.calculateSignalLevel(info.getRssi(), 10);
            signalPercent = level / 10 * 100l;
        } catch (Exception e) {
            return 0.0;
        }
        return signalPercent;
    }

    /**
     * @param src     source content uri
     * @param desPath absolute path of the destination file
     */
    public static void copyImageUriToPath(Context context, Uri src, String desPath) {
        // try-with-resources closes the stream even when the copy fails, and
        // FileUtils.copyInputStreamToFile creates missing parent folders and overwrites an
        // existing file. Errors are only logged, so the caller cannot tell whether the copy
        // happened.
        try (InputStream in = context.getContentResolver().openInputStream(src)) {
            FileUtils.copyInputStreamToFile(in, new File(desPath));
        } catch (Exception e) {
            Log.e(Utility.class.getSimpleName(), "copyImageUriToPath()", e);
        }
    }

    /**
     * A missing file is not an error; a failed delete is logged at the always level, and
     * exceptions, such as one from a null path, are caught and logged.
     */
    public static void deleteTempFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (!file.delete()) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Utility - deleteDocumentFromPath - file could not be deleted: " + filePath);
                }
            }
        } catch (Exception e) {
            Log.e(Utility.class.getSimpleName(), "Exception while deleting temp file", e);
        }
    }

    /**
     * Line breaks are removed first because the leading group in matchesKeyPattern uses '.', which
     * does not match line terminators. When a 207 entry is found, the result is the copy without
     * line breaks and with the entry removed; otherwise the original text, line breaks included,
     * is returned. Example: Load ["207":12] now becomes "Load  now".
     */
    public static String stripPacket207(String commentToSend) {
        String prepared = commentToSend.replaceAll("\\R", "");
        Utility u = new Utility();

        if (u.matchesKeyPattern(prepared, "\"207\"")) {
            return u.removeKeyValue(prepared, "[\"207\":");
        }

        return commentToSend;
    }


    /**
     * Get packet 207 value. Either the configured setting or, when that is 0, the value from the comment field.
     *
     * @param workItemId    work item id
     * @param planningLevel planning level
     * @param planningItem  entry to check
     * @return packet 207 value
     */
    public static int getPacket207Value(long workItemId, PlanningLevel planningLevel, PlanningItemBase planningItem) {
        // The configured "207" value wins, and the comment is searched only when that value is
        // empty or parses to 0. Example: no setting and comment Gate ["207":4] give 4, while a
        // setting of "9" gives 9 without reading the comment. Text that Integer.parseInt rejects,
        // in either place, throws NumberFormatException to the caller.
        final PlanningConfig config = PlanningConfigDal.getInstance();
        final int INDEXZERO = 0;
        int packet207 = 0;
        String packet207Str = config.getValues("207", workItemId, planningLevel)[INDEXZERO]; // "" when not configured
        if (!packet207Str.isEmpty()) {
            packet207 = Integer.parseInt(packet207Str);
        }
        // if the setting is not configured, try to get it from the comment
        if (packet207 == 0) {
            String comment = planningItem.getComment();
            // Line breaks are dropped for the same reason as in stripPacket207, so a key on a
            // later line still matches.
            comment = comment.replaceAll("\\R", "");
            Utility u = new Utility();
            String packet207FromComment = u.extractCode207(comment);
            if (!TextUtils.isEmpty(packet207FromComment)) {
                packet207 = Integer.parseInt(packet207FromComment);
            }
        }
        return packet207;
    }

    /**
     * Show selection popup.
     *
     * @param callerActivity calling activity
     * @param previousType   previous selected type
     * @param planningEntry  entry whose types are listed
     * @param typePrompt     popup title
     */
    public static void showSelectionPopup(Activity callerActivity, long previousType, PlanningEntry planningEntry, final String typePrompt) {
        // Lists the labels of the records that planningRepository.getPendingRecords returns, in
        // that order. A null result shows nothing, while an empty list still opens the popup with
        // no choices. The request code is also put in the extras, and the result reaches
        // callerActivity's onActivityResult with that code.
        ArrayList<String> types = new ArrayList<>();
        Utility u = new Utility();
        List<ScanDocTypeAtPlanning> planningTypes = u.planningRepository.getPendingRecords(planningEntry);
        if (planningTypes == null) {
            return;
        }
        types.ensureCapacity(planningTypes.size());
        for (ScanDocTypeAtPlanning record : planningTypes) {
            types.add(record.label);
        }
        Intent popup = new Intent(callerActivity, Popup.class);
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        popup.putStringArrayListExtra("POPUP_LIST", types);
        // Only the title is trimmed; a null typePrompt throws here before the popup starts.
        String type = typePrompt.trim();
        popup.putExtra("POPUP_TITLE", type);
        popup.putExtra("POPUP_TEXT", callerActivity.getResources().getString(R.string.prompt_type_desc));
        popup.putExtra("POPUP_LIST_PREVIOUSSELECTION", previousType);
        popup.putExtra("KEY_MUST_CHOICE", true);
        popup.putExtra("NO_EMPTY_COMMENT", 0);
        popup.putExtra("REQ_CODE", 1253);
        popup.putExtra("KEY_DAILOG", 7);
        callerActivity.startActivityForResult(popup, 1253);
    }

    /**
     * Puts the saved background status into the popup and resets it to false right away, so a
     * status set by forceAppToForeground reaches only the next navigation or sound popup. When
     * FeatureSwitch is off, nothing is shown and the saved status stays as it is.
     */
    public static void showNavigationPopup(Activity ownerActivity, int sound) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        Intent popup = new Intent(ownerActivity, Popup.class);
        boolean bgState = AppConstants.isSavedBackgroundStatus();
        popup.putExtra("EXTRA_BG_FG_STATUS", bgState);
        AppConstants.setSavedBackgroundStatus(false);
        popup.putExtra("EXTRA_BEEP", true);
        popup.putExtra("EXTRA_OK_NAVIGATION", true);
        popup.putExtra("EXTRA_SOUND_PRIORITY", sound);
        popup.putExtra("POPUP_TITLE", ownerActivity.getResources().getString(R.string.app_name));
        popup.putExtra("POPUP_TEXT", ownerActivity.getResources().getString(R.string.new_text_message));
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        popup.putExtra("INTENT_POPUP_TEXTMESSAGING_TTS_BUTTON_ALLOWED", true);
        if (ownerActivity instanceof HomeBaseActivity) {
            if (((HomeBaseActivity) ownerActivity).isRotationLocked()) {
                popup.putExtra("DISALLOWROTATE", 1);
            }
        }
        popup.putExtra("POPUP_REQ_CODE", 1008);
        ownerActivity.startActivityForResult(popup, 1008);
    }

    /**
     * Show new document popup.
     */
    public static void showNewDocumentPopups(Activity ownerActivity, ItemsResult docResult) {
        // Starts one Popup per document, each with FLAG_ACTIVITY_CLEAR_TOP, and a null item list
        // shows nothing. The record that formatter.findDocument returns, not docRecord itself, is
        // sent as "PopupValue".
        Log.d("APP_FRONT ", "showNewDocumentPopup Called");
        List<DocumentRecord> docs = docResult.getItems();
        if (docs == null) {
            return;
        }
        Utility docRecordus = new Utility();
        for (DocumentRecord docRecord : docs) {
            Intent popup = new Intent(ownerActivity, Popup.class);
            popup.putExtra("POPUP_TITLE", ownerActivity.getString(R.string.newDocument));
            popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            popup.putExtra("POPUP_TEXT", ownerActivity.getString(R.string.scandocumentSuccess));
            popup.putExtra("EXTRA_OK_NAVIGATION", true);
            popup.putExtra("EXTRA_BEEP", true);
            // The background status here comes from docResult.isEnabled(), not from the saved
            // status used by the other popups.
            popup.putExtra("EXTRA_BG_FG_STATUS", docResult.isEnabled());
            popup.putExtra("FeatureType", CheckType.DOCUMENT.toString());
            DocumentRecord docName = docRecordus.formatter.findDocument(docRecord.getIdentification());
            popup.putExtra("PopupValue", docName);
            popup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ownerActivity.startActivity(popup);
        }
    }

    /**
     * Removing the Document unwanted tags
     *
     * @param docRecord document record
     */
    public static String stripLanguageTags(DocumentRecord docRecord) {
        // Removes every "[L]" when one is present, and otherwise every "[l]", so a name with both
        // keeps its lowercase tags. Example: "Invoice [L]" becomes "Invoice " with the space kept.
        String stripedDocName = docRecord.getIdentification().getName();
        if (docRecord.getIdentification().getName().contains("[L]")) {
            stripedDocName = docRecord.getIdentification().getName().replace("[L]", "");
        } else if (docRecord.getIdentification().getName().contains("[l]")) {
            stripedDocName = docRecord.getIdentification().getName().replace("[l]", "");
        }
        return stripedDocName;
    }

    /**
     * False for null and for an empty array, true for any array with at least one entry.
     */
    public static boolean hasItems(JSONArray contextItems) {
        boolean hasItems = false;
        if (!(contextItems == null || contextItems.length() <= 0)) {
            hasItems = true;
        }
        return hasItems;
    }

    /**
     * Same saved-status handoff as showNavigationPopup, but with the performance text, the
     * text-to-speech button turned off, FLAG_ACTIVITY_CLEAR_TOP, and no POPUP_REQ_CODE extra.
     * FeatureSwitch off shows nothing.
     */
    public static void showSoundPopup(Activity ownerActivity, int soundType) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        Intent popup = new Intent(ownerActivity, Popup.class);
        boolean bgState = AppConstants.isSavedBackgroundStatus();
        popup.putExtra("EXTRA_BG_FG_STATUS", bgState);
        AppConstants.setSavedBackgroundStatus(false);
        popup.putExtra("EXTRA_BEEP", true);
        popup.putExtra("EXTRA_OK_NAVIGATION", true);
        popup.putExtra("EXTRA_SOUND_PRIORITY", soundType);
        popup.putExtra("POPUP_TITLE", ownerActivity.getResources().getString(R.string.app_name));
        popup.putExtra("POPUP_TEXT", ownerActivity.getResources().getString(R.string.egnite_performance));
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        popup.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        popup.putExtra("INTENT_POPUP_TEXTMESSAGING_TTS_BUTTON_ALLOWED", false);
        popup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (ownerActivity instanceof HomeBaseActivity) {
            if (((HomeBaseActivity) ownerActivity).isRotationLocked()) {
                popup.putExtra("DISALLOWROTATE", 1);
            }
        }

        ownerActivity.startActivityForResult(popup, 1005);
    }

    /**
     * @return true if application is a developer signed application
     */
    public static boolean isDeveloperSigned(Context context) {
        // Compares the hash that SignatureHasher gives for this package with the fixed
        // ENG_SIGNATURE text, and any other value, null included, gives false. handleUpdateInfo
        // skips update handling when this is true.
        final String packageName = context.getPackageName();
        final String ENG_SIGNATURE = "70:5E:C8:08:D3:C8:58:C7:EA:30:EE:55:A3:EB:B5:5C";
        final String signature = SignatureHasher.hashPackageSignature(packageName, context);
        return ENG_SIGNATURE.equals(signature);
    }

    /**
     * Double-checked creation: the first read takes no lock, and the second read inside uuidLock
     * makes a thread that waited return the id another thread just stored instead of making a
     * second one. Only the creating call logs the id and passes it to CrashlyticsLogger; later
     * calls only read it.
     */
    public static String getOrCreateUuid() {
        SharedPreferencesWrapper sw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        String id = sw.readString("UNIQUE_APP_ID", null);
        if (id == null) {
            synchronized (uuidLock) {
                id = sw.readString("UNIQUE_APP_ID", null);
                if (id != null) {
                    return id;
                }
                id = UUID.randomUUID().toString();
                LogUtility.log(Utility.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Retrieve UUID -> id = " + id);
                sw.putString("UNIQUE_APP_ID", id);
                // also forward to crashlytics
                CrashlyticsLogger.setInstanceId(id);
            }
        }
        return id;
    }

    public static String getLastLanguageCode() {
        SharedPreferencesWrapper sw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Falls back to "en" when the key is missing or empty, and the preference is read up to
        // three times.
        String id = "en";
        if (sw.getString("getLastPrimaryLanguageCode", null) == null) {
            // Do nothing
        } else if (sw.getString("getLastPrimaryLanguageCode", null).isEmpty()) {
            // Do nothing
        } else {
            id = sw.getString("getLastPrimaryLanguageCode", null);
        }
        return id;
    }

    public static String getLastLanguageName() {
        SharedPreferencesWrapper sw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Same fallback rule as getLastLanguageCode, with "English" as the default.
        String id = "English";
        if (sw.getString("getLastPrimaryLanguageByName", null) == null) {
            // Do nothing
        } else if (sw.getString("getLastPrimaryLanguageByName", null).isEmpty()) {
            // Do nothing
        } else {
            id = sw.getString("getLastPrimaryLanguageByName", null);
        }
        return id;
    }

    /**
     * Each entry is split on ";" and its third part picks one flag: "0" selected, "1" enabled, "2"
     * visible, with a missing or empty third part counted as "0". Flags are only set, never
     * cleared, so entries add up. An entry with fewer than two parts ends the loop and returns the
     * flags gathered so far. Example: {"a;b;1", "c;d"} gives enabled and selected, while {"x",
     * "a;b;2"} gives none.
     */
    public static FeatureFlags parseConfigValues(String[] configValue) {
        FeatureFlags featureFlags = new FeatureFlags();
        if (!(configValue == null || configValue.length == 0)) {
            for (String configVal : configValue) {
                String configParts[] = configVal.split(";");
                if (configParts.length < 2) {
                    return featureFlags;
                }
                String conSymbol;
                if (configParts.length != 2 && !TextUtils.isEmpty(configParts[2])) {
                    conSymbol = configParts[2];
                } else {
                    conSymbol = "0";
                }
                if (conSymbol.equalsIgnoreCase("0")) {
                    featureFlags.setSelected(true);
                }
                if (conSymbol.equalsIgnoreCase("1")) {
                    featureFlags.setEnabled(true);
                }
                if (conSymbol.equalsIgnoreCase("2")) {
                    featureFlags.setVisible(true);
                }
            }
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "ConfigValue is NUll or ZERO");
        }
        return featureFlags;
    }

    /**
     * Parse XML elements using Getelements method.
     *
     * @param tagElement tag element name
     * @param data       data input
     * @return return DOM
     */
    public static NodeList parseXmlElements(String tagElement, String data) {
        // Returns null on any parse failure, so callers must check for it; on success the list
        // holds every element with that tag name in document order, or is empty when there is
        // none. getBytes uses the platform default charset, and normalize merges adjacent text
        // nodes before the lookup.
        Document document;
        NodeList nodeElements = null;
        try {
            DocumentBuilderFactory dbFactory = SecureDocumentFactory.createDocumentBuilderFactory();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource(new ByteArrayInputStream(data.getBytes()));
            document = dBuilder.parse(is);
            document.getDocumentElement().normalize();
            nodeElements = document.getElementsByTagName(tagElement);
        } catch (Exception e) {
            Log.e(Utility.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return nodeElements;
    }

    /**
     * Formats now in UTC to whole seconds and parses it back with the same formatter, so the
     * result is the current epoch time with milliseconds dropped: 1,234,567 ms becomes 1,234,000.
     * Epoch milliseconds do not depend on the zone, so the UTC step does not shift the value. A
     * failed parse gives 0.
     */
    public static long getCurrentUtcMillis() {
        Date time = new Date();
        long utcMilliSec = 0;
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeString = sdf.format(time);
        try {
            Date utcTime = sdf.parse(timeString);
            utcMilliSec = utcTime.getTime();
        } catch (Exception exception) {
            Log.e(Utility.class.getSimpleName(), Log.getStackTraceString(exception));

        }
        return utcMilliSec;
    }

    /**
     * Get network signal strength in dBm of the registered cell
     *
     * @param context
     * @return int
     */
    public static int getCellSignalDbm(Context context) {
        int cellsignalDbm = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int permsissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permsissionStatus != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
            List<CellInfo> cellInfo = tm.getAllCellInfo();
            if (null == cellInfo) {
                return cellsignalDbm;
            }
            if (cellInfo.isEmpty()) {
                return cellsignalDbm;
            }
            for (int p = 0; p < cellInfo.size(); p++) {
                if (cellInfo.get(p).isRegistered()) {
                    if (cellInfo.get(p) instanceof CellInfoWcdma) {
                        CellInfoWcdma wcdma = (CellInfoWcdma) cellInfo.get(p);
                        cellsignalDbm = wcdma.getCellSignalStrength().getDbm();
                    } else if (cellInfo.get(p) instanceof CellInfoGsm) {
                        CellInfoGsm gsm = (CellInfoGsm) cellInfo.get(p);
                        cellsignalDbm = gsm.getCellSignalStrength().getDbm();
                    } else if (cellInfo.get(p) instanceof CellInfoLte) {
                        CellInfoLte lte = (CellInfoLte) cellInfo.get(p);
                        cellsignalDbm = lte.getCellSignalStrength().getDbm();
                    } else if (cellInfo.get(p) instanceof CellInfoCdma) {
                        CellInfoCdma cdma = (CellInfoCdma) cellInfo.get(p);
                        cellsignalDbm = cdma.getCellSignalStrength().getDbm();
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e(Utility.class.getSimpleName(), e.toString());

        }
        return cellsignalDbm;

    }

    /**
     * The whole input must fit: any text, then "[", packetId, ":" and one or more digits, an
     * optional "]", and at least one more character. Load ["207":12] now matches, and ["207":12]
     * alone also matches because the closing bracket itself can be that last character. packetId
     * goes into the regex unescaped, and the "207" key used here has no metacharacters.
     */
    public final boolean matchesKeyPattern(String input, String packetId) {
        String pattern = "^(.+?)?\\[" + packetId + "\\:\\d+\\]?((.|\\n)+?)";
        Pattern compiledPattern = java.util.regex.Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher matcher = compiledPattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Returns "" when the comment has no 207 entry, which getPacket207Value treats as no value.
     */
    public String extractCode207(String comment) {
        String result = "";
        String KEY = "\"207\"";
        if (matchesKeyPattern(comment, KEY)) {
            String KEYCODE = "[\"207\":";
            result = extractValue(comment, KEYCODE);
        }
        return result;
    }

    /**
     * Uses the first occurrence of key only, so later entries with the same key are not read.
     */
    public final String extractValue(String comment, String key) {
        int length = key.length();
        // The value runs from just after the key up to the first ']' that follows the key. For
        // example, "Load [\"207\":12] now" with key "[\"207\":" gives "12".
        String value = comment.substring(comment.indexOf(key) + length, comment.indexOf(']', comment.indexOf(key) + length));
        return value;
    }

    /**
     * Reads the value of the first entry, then removes every exact copy of that key, value and
     * closing bracket; entries with the same key but another value stay. Example: a ["207":3] b
     * becomes "a  b".
     */
    public final String removeKeyValue(String comment, String key) {
        String extractedValue = extractValue(comment, key);
        String removedValue = comment.replace(key + extractedValue + "]", "");
        return removedValue;
    }

    /**
     * Filters scanned items by the scan filter setting.
     *
     * @param workItems scanned items
     * @return the filtered items, or all items when every or no filter option is set
     */
    public static List filterByType(List workItems) {
        // Each setting field is "0" or "1" and is read by position: [0] keeps unscanned items, [1]
        // keeps scanned items whose product id passes isMinSentinel, [2] keeps all other
        // scanned items. For example, "1;0;0" keeps only unscanned items.
        String config_fullFilter = "0;0;0";
        String config_emptyFilter = "1;1;1";
        // When neither shortcut below applies, the stored value must have at least three
        // ";"-separated fields, because fields 0 to 2 are indexed directly.
        String configValue = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
        String[] str_configValue = configValue.split(";");
        // Both the all-zero and the all-one settings return the list passed in, the same object,
        // without looking at its items.
        if (config_fullFilter.equals(configValue)) {
            // 0 0 0
            return workItems;
        }
        if (config_emptyFilter.equals(configValue)) {
            // 1 1 1
            return workItems;
        }
        List<ProductScanInfo> filteredItems = new ArrayList<>();
        // The raw list is cast element by element, so every item must be a ProductScanInfo.
        for (ProductScanInfo worksItem : (List<ProductScanInfo>) workItems) {
            // Items with a scan count of 0 or less count as unscanned and depend only on field 0;
            // the sentinel check is never reached for them.
            if (!(worksItem.getScanCount() > 0)) {
                if (str_configValue[0].equals("1")) {
                    filteredItems.add(worksItem);
                }
                continue;
            }
            if (Utility.isMinSentinel(worksItem.getProductInfo().getProductId())) {
                if (str_configValue[1].equals("1")) {
                    filteredItems.add(worksItem);
                }
                continue;
            }
            if (str_configValue[2].equals("1")) {
                filteredItems.add(worksItem);
            }
        }
        return filteredItems;
    }

    /**
     * Toggles one option of the scan filter setting.
     *
     * @param xPosition index of the option
     */
    public static void toggleScanOption(int xPosition) {
        // Flips one field between "0" and "1" and writes all fields back joined by ";". Example:
        // "1;0;0" with xPosition 1 becomes "1;1;0". Any value other than "0" becomes "0", and an
        // xPosition outside the fields throws before anything is saved.
        String configValue = SharedPrefsUtility.getScanStateFilter(FlexApplication.getAppContext());
        String[] str_configValue = configValue.split(";");
        if (str_configValue[xPosition].equals("0")) {
            str_configValue[xPosition] = "1";
        } else {
            str_configValue[xPosition] = "0";
        }
        StringBuilder inputSb = new StringBuilder();
        for (int i = 0; i <= str_configValue.length - 1; i++) {
            inputSb.append(str_configValue[i]);
            if (i != str_configValue.length - 1) {
                inputSb.append(";");
            }
        }
        SharedPrefsUtility.setScanStateFilter(FlexApplication.getAppContext(), inputSb.toString());
    }

    /**
     * Stores customerId from the the TC.
     */
    public static void storeCustomerId(String technicalConfig, final SharedPreferencesWrapper sharedPref) {
        // CustomerId is read with getLong, so the stored text is the decimal form of that long,
        // and the same text goes to CrashlyticsLogger. A missing key or an empty config is not
        // logged; any other failure is.
        try {
            JSONObject jObject = new JSONObject(technicalConfig);
            long customerId = jObject.getLong("CustomerId");
            String customerIdString = String.valueOf(customerId);
            sharedPref.putStringValue("CustomerID", customerIdString);
            CrashlyticsLogger.setCustomerId(customerIdString);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                if (!(e.getMessage().equals("No value for CustomerId") || e.getMessage().equals("End of input at character 0 of "))) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the CustomerID configuration in json " + Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Same handling as storeCustomerId for the "interfacePermissions" key: the value is stored
     * under the same name, and a missing key or an empty config is not logged.
     */
    public static void storeInterfacePermissions(String technicalConfig, final SharedPreferencesWrapper sharedPref) {
        try {
            JSONObject jObject = new JSONObject(technicalConfig);
            String interfacePermissions = jObject.getString("interfacePermissions");
            sharedPref.putStringValue("interfacePermissions", interfacePermissions);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                if (!(e.getMessage().equals("No value for interfacePermissions") || e.getMessage().equals("End of input at character 0 of "))) {
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "ParseTechnicalConfig crashes on parsing the interfacePermissions configuration in json "
                            + Log.getStackTraceString(e));
                }
            }
        }
    }

}
