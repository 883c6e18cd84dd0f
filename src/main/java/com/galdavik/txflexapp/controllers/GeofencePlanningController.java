package com.galdavik.txflexapp.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.domainModel.popup.Popup;
import com.galdavik.txflexapp.domainModel.popup.PopupParameter;
import com.galdavik.txflexapp.events.PlanningStatusChangeEventForGeofence;
import com.galdavik.txflexapp.events.RemovePopupEvent;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.receivers.GeofencePlanningAlarmReceiver;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.MainThreadEventBus;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Decides whether the geofence auto-start planning popup may show. It keeps the popup details in
 * shared preferences and schedules the alarm that raises it again.
 */
public class GeofencePlanningController implements IGeofencePlanningController {

    private static final String TAG = "GeofencePlanningController";

    @Inject
    IPlanningController planningController;

    @Inject
    IDriverController driverController;

    /**
     * Fields are injected after this constructor, but registration happens here. A sticky
     * DriveStateEvent can be delivered during registration, and onDrivestateEvent touches no
     * injected field.
     */
    @Inject
    public GeofencePlanningController() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!MainThreadEventBus.getInstance().isRegistered(this)) {
            MainThreadEventBus.getInstance().register(this);
        }
    }

    @Override
    public boolean isEligibleForDialog(Context context) {
        Popup popupDetails = getGeofencePlanningEvent(context);
        return isEligibleForDialog(popupDetails);
    }

    /**
     * Eligibility for Geofence based auto start planning pop up validation contains following steps:
     * 1. Check if a driver is logged in on TX.Flex
     * 2. Check if the requested place exists, is not in a final state and the customer setting allows the popup
     * 3. Check The TX.Flex may not be in a driving status
     * 4. Check If any different planning place(Different from current planning place) is in Busy / active state.
     * <p>
     * If all the conditions (1,2,3,4) comes as true then we can consider popup is eligible
     */

    @Override
    public boolean isEligibleForDialog(Popup popup) {
        boolean isEligibleForDialog = false;

        if (popup == null) {
            Log.i(TAG, "isEligibleForDialog(Popup popup) ==> popup reference is null");
            return false;
        }

        boolean isDriverLoggedIn = driverController.isDriverLoggedIn();

        // Case-sensitive comparison with the stored drive state.
        boolean isDriving = SharedPreferencesUtility.getDriveState().equals("DRIVING");

        long requestedPlanningId = getPlanningId(popup);

        PlaceItem busyPlace = planningController.getBusyPlace();

        // A busy place with the same id as the requested one does not block the popup.
        boolean isAnyPlaceActive = busyPlace != null && requestedPlanningId != busyPlace.getPlaceId();

        boolean validAutoPlanningCustomerSetting = false;

        StringBuilder sb = new StringBuilder("isEligibleForDialog");
        sb.append("Driver logged in = ").append(isDriverLoggedIn);
        sb.append(", isDriving = ").append(isDriving);
        sb.append(", isAnyPlaceActive = ").append(isAnyPlaceActive);

        // A missing or final place leaves the customer setting false, which makes the popup
        // ineligible.
        PlaceItem place = planningController.getPlace(requestedPlanningId);
        if (place != null && !PlanningStatus.isFinalState(place.getExternalStatus())) {
            validAutoPlanningCustomerSetting = validateAutoPlanningCustomerSetting(requestedPlanningId);
            sb.append(", Customer setting = ").append(validAutoPlanningCustomerSetting);
        } else {
            sb.append(", Place not found with Id = ").append(requestedPlanningId);
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, sb.toString());

        if (isDriverLoggedIn && validAutoPlanningCustomerSetting && !isDriving && !isAnyPlaceActive) {
            isEligibleForDialog = true;
        }
        return isEligibleForDialog;
    }

    /**
     * This is used to validate the Auto planning customer setting for the requested planning place
     *
     * @param requestedPlanningId planning id from popup details
     * @return true if the customer setting does not disable the popup else false
     */
    public boolean validateAutoPlanningCustomerSetting(long requestedPlanningId) {
        boolean isValidCustomerSetting = false;
        try {
            int customerSetting = PlanningConfigDAL.getInstance().getAutoPlanningStartConfiguration("AutoPlanning", requestedPlanningId,
                    PlanningLevel.PLACE).getInt(AppConstants.KEY_AUTOP_START_PLANNING_POPUP);
            // Any non-zero setting allows the popup. Any exception while reading the setting
            // counts as not allowed.
            isValidCustomerSetting = customerSetting != 0;
        } catch (Exception e) {
            Log.i(TAG, "validateAutoPlanningCustomerSetting() " + Log.getStackTraceString(e));
        }
        return isValidCustomerSetting;
    }

    /**
     * This is used to check geofence alarm need to be setup or not based on the geofence popup details
     *
     * @param context Android context
     * @return true if alarm need to be setup else false
     */
    private boolean hasRepeatingPopupConfigured(Context context) {
        // True only for an eligible popup whose setting is 2. Other non-zero values allow the
        // popup but no repeat. Exceptions yield false.
        boolean isRepetingPopup = false;
        try {
            Popup popupDetails = getGeofencePlanningEvent(context);
            if (popupDetails != null) {
                if (isEligibleForDialog(popupDetails)) {
                    int requestedNotification = PlanningConfigDAL.getInstance().getAutoPlanningStartConfiguration("AutoPlanning", getPlanningId(popupDetails),
                            PlanningLevel.PLACE).getInt(AppConstants.KEY_AUTOP_START_PLANNING_POPUP);
                    isRepetingPopup = requestedNotification == 2;
                }
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.PLAN, "hasRepeatingPopupConfigured() " + Log.getStackTraceString(e));
        }
        return isRepetingPopup;
    }


    /**
     * Start a alarm manager call which will create a new geofence planning popup
     *
     * @param context, Android context
     */
    @Override
    public void startGeoFencePlanningCallAlarm(Context context) {
        // Any earlier alarm for the same PendingIntent is cancelled first, so at most one is
        // scheduled.
        PendingIntent pendingIntent = getPendingIntent(context);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(pendingIntent);

            // Worked example: a config value of 3 gives 30 s, so 30000 ms. A value of 0 means no
            // alarm.
            int seconds = Utility.getProcessedConfig("general", 1) * 10;

            boolean isNotificationRepeating = hasRepeatingPopupConfigured(context);

            if (seconds != 0 && isNotificationRepeating) {
                long milliSeconds = seconds * 1000L;
                long alarmTime = SystemClock.elapsedRealtime() + milliSeconds;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // setExact fires once, so each later popup needs this method to be called
                    // again.
                    alarm.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, pendingIntent);

                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startGeoFencePlanningCallAlarm, Alarm set with setExact (KITKAT and above devices) Seconds: " + seconds);
                } else {
                    // Repeats at the same interval as the first delay.
                    alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, milliSeconds, pendingIntent);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, "startGeoFencePlanningCallAlarm, Alarm set with setRepeating (Below KITKAT devices) Seconds: " + seconds);
                }
            } else {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.UI, String.format("startGeoFencePlanningCallAlarm, alarm not set - seconds = %d, hasRepeatingPopupConfigured = %s so clearing event details", seconds, isNotificationRepeating));
                // When no alarm is scheduled, the stored popup is cleared so later checks find no
                // popup.
                SharedPreferencesUtility.setGeofencePlanningEvent(null);
            }
        }
    }


    /**
     * Stop the alarm if it has already set.
     *
     * @param context, Android context
     */
    @Override
    public void stopGeoFencePlanningAlarm(Context context) {
        // Cancelling is harmless if no alarm was set. The remove event is posted even when the
        // AlarmManager is unavailable.
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.GEOFENCE, "GeofencePlanningController" + "stopGeoFencePlanningAlarm() stopping geofence alarm and posting remove popup event");
        PendingIntent pendingIntent = getPendingIntent(context);

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(pendingIntent);
        }
        postRemovePopupEvent();
    }

    /**
     * Get and return Popup object from shared preferences
     *
     * @param context Android context
     * @return Popup object stored in shared preferences
     */
    @Override
    public Popup getGeofencePlanningEvent(Context context) {
        return SharedPreferencesUtility.getGeofencePlanningEvent(context);
    }

    @Override
    public void storePopupDetails(Popup popupDetails) {
        SharedPreferencesUtility.setGeofencePlanningEvent(popupDetails);
    }

    /**
     * Call this method to get the intent which launches the planning overview activity with
     * an extra "GeoFencePlanningEvent"
     *
     * @return Intent For launching planning overview
     */

    @Override
    public Intent getTargetActionIntent() {
        Intent intent = new Intent(FlexApplication.getAppContext(), PlanningOverview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GeoFencePlanningEvent", true);
        return intent;
    }


    /**
     * Get and return Planning Id from the stored geofence popup
     *
     * @param context Android context
     * @return planning id of the stored popup, 0 if none
     */
    @Override
    public long getPlanningId(Context context) {
        Popup popup = getGeofencePlanningEvent(context);
        return getPlanningId(popup);
    }

    /**
     * Takes the planning id from the parameter at position 2; if there are several, the last one
     * wins. Returns 0 when there is no popup or parameter. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    private long getPlanningId(Popup popup) {
        long planningId = 0;
        if (popup != null && popup.getParameters() != null && !popup.getParameters().isEmpty()) {
            for (PopupParameter parameter : popup.getParameters()) {
                // The parameter at position 2 holds the planning id
                if (parameter.getPosition() == 2L) {
                    planningId = Long.parseLong(parameter.getValue());
                }
            }
        }
        return planningId;
    }

    /**
     * Start and stop must build the same intent and request code so that cancel matches the
     * scheduled alarm.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, GeofencePlanningAlarmReceiver.class);

        return PendingIntent.getBroadcast(context, 1012, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Subscribe
    public void onRemovePopupEvent(RemovePopupEvent removePopupEvent) {
        // Matches the same 89 and 802 values that postRemovePopupEvent sends.
        if (removePopupEvent.getPopupType() == 89 || removePopupEvent.getPopupId() == 802) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.GEOFENCE, "GeofencePlanningController onRemovePopupEvent() : cleared geofence event details");
            SharedPreferencesUtility.setGeofencePlanningEvent(null);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDrivestateEvent(final DriveStateEvent driveStateEvent) {
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.GEOFENCE, "GeofencePlanningController onDrivestateEvent() Drive state = " + driveStateEvent.getState().name());
        // Compares the enum name with "DRIVING", the same text checked in isEligibleForDialog.
        if ("DRIVING".equals(driveStateEvent.getState().name())) {
            stopGeoFencePlanningAlarm(FlexApplication.getAppContext());
        }
    }

    protected void postRemovePopupEvent() {
        // Uses the 802 and 89 values that onRemovePopupEvent matches.
        RemovePopupEvent removePopupEvent = new RemovePopupEvent(802L, 89L, -1L);
        MainThreadEventBus.getInstance().postOnMainThread(removePopupEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanningStatusChangeEvent(PlanningStatusChangeEventForGeofence planningStatusChangeEvent) {
        long planningId = getPlanningId(FlexApplication.getAppContext());

        // Planning id 0 means no stored popup, so there is nothing to remove.
        if (planningId > 0) {
            // If the place is not found or is in a final state then the popup should be removed
            PlaceItem place = planningController.getPlace(planningId);
            if (place == null || PlanningStatus.isFinalState(place.getExternalStatus())) {
                postRemovePopupEvent();
            }
        }
    }
}
