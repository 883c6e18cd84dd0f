/*
 * An abstract base activity that drives login/logout question paths from the activity lifecycle.
 * onCreate installs a crash handler and sets up shared application state, plus the database and
 * log levels outside HomeActivity. It then resumes any busy registration path and, on Android 12
 * and later, asks for exact-alarm permission. onResume checks startup permissions, clears
 * notifications, registers subscribers on the event buses and re-posts sticky popup results.
 * refreshRegistrationHistory either holds the first registration record in regAction for
 * onLoginReceived or starts its path at once; both routes go through startQuestionPath, which
 * tries resumeBusyLoginLogoutQuestionPath before opening LoginLogoutQuestionPathActivity with
 * request code 1259.
 */
package com.galdavik.txflexapp.core.views.activities;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.ui.event.StatusEvent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.PermissionsActivity;
import com.galdavik.txflexapp.controllers.PermissionsController;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.questionpath.activities.LoginLogoutQuestionPathActivity;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;

import app.dispatch.DrivingHistory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.controller.BackgroundService;
import registration.RegistrationHistory;
import app.model.PopupInfo;
import app.protocol.ActivityType;
import app.codes.ActionType;
import app.codes.CheckType;
import app.settings.AtWorkSettings;
import app.flex.FlexApplication;
import app.database2.DatabaseHelper;
import app.events.MainThreadEventBus;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.support.HomeCrashHandler;
import app.ui.event.ResultPair;
import app.ui.event.ItemsResult;
import camera.PopupEventHandler;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

public abstract class BaseActivity extends app.base.BaseActivity2 {

    /**
     * Set by refreshRegistrationHistory when an Inspection action with items is registered;
     * onLoginReceived later starts its question path. It is reset to null on each refresh that
     * passes the profile check.
     */
    public DrivingHistory regAction = null;

    /**
     * Must be set before logConnectionState runs, which calls startService on it whenever the OBC
     * link is neither connecting nor connected.
     */
    public BackgroundService sessionHelper;

    /**
     * refreshRegistrationHistory acts only on element 0 of getAll().
     */
    public RegistrationHistory registrationHistory;

    /**
     * Action category sent as fixed_action_id; -1 means none, and a busy path resumes only when it
     * is above 0.
     */
    public int fixedActionId = -1;

    /**
     * Looks at the first registration record. If the at-work value is non-zero and a registration
     * popup's action is named Inspection (any case) and has items, the record is held in regAction
     * and nothing starts. Otherwise its action category becomes fixedActionId and its question
     * path starts.
     */
    @Override
    public void refreshRegistrationHistory() {
        // Returns before the resets below, so without a selected profile fixedActionId and
        // regAction keep their earlier values.
        if (!isInstructionSetLoaded()) {
            Log.d("BaseActivity", "Instruction set is not loaded");
            return;
        }

        fixedActionId = -1;
        regAction = null;
        List<DrivingHistory> regRecords = registrationHistory.getAll();

        if (regRecords != null && !regRecords.isEmpty()) {

            if (AtWorkSettings.getInstance().getAtWorkValue() != 0) {

                List<PopupInfo> popups = questionPathProvider.getFilteredItems(ActivityType.REGISTRATION);

                for (PopupInfo popupInfo : popups) {
                    // The name is resolved from the filtered popup's id before popupInfo is
                    // replaced below.
                    String actionName = questionPathProvider.getDisplayText(ActionType.ACTION, popupInfo.getVehicleId(), true);

                    // For ids other than -1 the entry is reloaded with its path from the default
                    // source, and hasItems is then asked of that loaded entry.
                    if (popupInfo.getVehicleId() != -1) {
                        popupInfo = questionPathProvider.getActionWithPath(popupInfo.getVehicleId(), QuestionPathActivity.defaultSource);
                    }

                    // The constant comes first so a null display text simply fails the test.
                    if ("Inspection".equalsIgnoreCase(actionName) && popupInfo.hasItems()) {
                        regAction = regRecords.get(0);
                        // Returning here starts no question path; the record waits for
                        // onLoginReceived.
                        return;
                    }
                }

            }

            fixedActionId = questionPathProvider.getActionCategory(regRecords.get(0).getActionId());
            LogUtility.log("BaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP," onRegnRefresh ActionId: "+regRecords.get(0).getActionId()+", fixedActionId: "+ fixedActionId);
            // startQuestionPath may resume a busy path instead of starting this record's one.
            startQuestionPath(regRecords.get(0).getActionId(), regRecords.get(0).getStartTime());
        } else {
            Log.d("BaseActivity", "Registration history records size = 0");
        }

    }

    /**
     * Opens a new path; resumed paths use the same request code 1259, so both report back alike.
     */
    public void startLoginLogoutActivity(int actionId, final long startTime) {

        Intent intent = new Intent(BaseActivity.this, LoginLogoutQuestionPathActivity.class);

        intent.putExtra("actionId", actionId);
        intent.putExtra("actionTimestamp", startTime);

        startActivityForResult(intent, 1259);
    }

    /**
     * Both branches open HomeActivity with CALL_FOR_AT_WORK; only when paired does this activity
     * also finish.
     */
    @Override
    public void onPairingResult(boolean paired) {

        Log.d("BaseActivity", "startHomeActivity (finish current=" + paired + ")");
        Intent i = new Intent(BaseActivity.this, HomeActivity.class);
        // When paired, NEW_TASK is added alongside CLEAR_TOP, so both flags are set.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("HOME_SCREEN_LAUNCH", true);
        i.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");

        if (paired) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        } else {
            startActivity(i);
        }
    }

    /**
     * After the parent logs the state, restarts the background service whenever the OBC link is
     * neither connecting nor connected.
     */
    @Override
    public void logConnectionState() {
        super.logConnectionState();
        if (!ObcCommunicationControl.getInstance().isConnectingOrConnected()) {
            sessionHelper.startService(getApplicationContext());
        }
    }


    /**
     * Prefers a busy registration record; a busy activity record counts only while a login/logout
     * path id is stored in shared preferences. For a registration record, fixedActionId is its
     * action category, or the stored id when the category is 0 and an id is stored. For example,
     * category 0 with stored id 5 resumes with 5, but with no stored id (-1) fixedActionId becomes
     * 0 and nothing resumes.
     */
    public final boolean resumeBusyLoginLogoutQuestionPath() {

        BusyQuestionPath busyActivityRecord, registrationActivityRecord = null, activityRecord = null;

        registrationActivityRecord = serviceBinder.findBusy(ActivityType.REGISTRATION);
        activityRecord = serviceBinder.findBusy(ActivityType.ACTIVITY);

        if (registrationActivityRecord != null && registrationActivityRecord.getId() > 0) {
            busyActivityRecord = registrationActivityRecord;
            int questionPathId = SharedPrefsUtility.getLoginLogoutQpActive(getApplicationContext());
            if (questionPathId != -1) {

                if (questionPathProvider.getActionCategory(registrationActivityRecord.getActionId()) != 0) {
                    fixedActionId = questionPathProvider.getActionCategory(registrationActivityRecord.getActionId());
                } else {
                    fixedActionId = SharedPrefsUtility.getLoginLogoutQpActive(getApplicationContext());
                }

            } else {
                fixedActionId = questionPathProvider.getActionCategory(registrationActivityRecord.getActionId());
            }

        } else if (SharedPrefsUtility.getLoginLogoutQpActive(getApplicationContext()) != -1 && activityRecord != null && activityRecord.getId() > 0) {
            busyActivityRecord = activityRecord;
            fixedActionId = SharedPrefsUtility.getLoginLogoutQpActive(getApplicationContext());
        } else {
            busyActivityRecord = null;
        }

        if (busyActivityRecord != null && busyActivityRecord.getId() > 0 && fixedActionId > 0) {
            LogUtility.log("BaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Busy question path found for action " + busyActivityRecord.getActionId() + " and timestamp " + busyActivityRecord.getActionTimestamp() + " for Login/Logout . Resuming busy question path.");
            resumeBusyQuestionPath(busyActivityRecord, fixedActionId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resumes by busy path id rather than action id, under the same request code 1259 as a new
     * path.
     */
    public final void resumeBusyQuestionPath(BusyQuestionPath activityRecord, int fixedActionId) {
        Intent i = new Intent(BaseActivity.this, LoginLogoutQuestionPathActivity.class);
        i.putExtra("busyQuestionPathId", activityRecord.getId());
        i.putExtra("fixed_action_id", fixedActionId);
        i.putExtra("actionType", ActivityType.REGISTRATION);

        startActivityForResult(i, 1259);
    }

    /**
     * True once the question path provider has a selected profile; refreshing and starting paths
     * wait for it.
     */
    public boolean isInstructionSetLoaded() {
        return questionPathProvider.hasSelectedProfile();
    }

    /**
     * Unlike onPairingResult, sets no flags and keeps this activity, so it stays on the back
     * stack.
     */
    public void openHomeAtHome() {
        Log.d("BaseActivity", "atHome pressed");

        Intent i = new Intent(BaseActivity.this, HomeActivity.class);
        i.putExtra("HOME_SCREEN_LAUNCH", true);
        i.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_HOME");
        startActivity(i);
    }

    public void startQuestionPath(int actionId, long actionTimestamp) {

        // resumeBusyLoginLogoutQuestionPath may itself launch the resumed path; only when it returns false
        // and the instruction set is loaded does a new one start.
        if (!resumeBusyLoginLogoutQuestionPath() && isInstructionSetLoaded()) {
            startLoginLogoutActivity(actionId, actionTimestamp);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.QP, "BaseActivity : QP is busy or Waiting for the IS to get parsed and launch LoginQP");
        }
    }

    /**
     * Shows the exact-alarm request text in a Popup with request code 1269; onActivityResult opens
     * the exact-alarm settings when it returns RESULT_OK.
     */
    public void requestAlarmsPermissionDialog() {

        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Alarms and Reminders request dialog created");

        Intent intent = new Intent(BaseActivity.this, Popup.class);
        intent.putExtra("POPUP_TITLE", this.getResources().getString(R.string.request_alarm_dialog_title));
        intent.putExtra("POPUP_TEXT", this.getResources().getString(R.string.request_alarm_dialog_detail));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
        intent.putExtra("FeatureType", CheckType.NONE.toString());
        intent.putExtra("NO_EMPTY_COMMENT", 0);

        startActivityForResult(intent, 1269);
    }

    /** The bus's subscriber for UI update events; a public class, as the bus calls its method by reflection. */
    public class UiUpdateSubscriber {
        @Subscribe
        public void onUpdateUserInterfaceEvent(StatusEvent e) {
            updateUi(e);
        }
    }

    /**
     * onCreate sets pendingTask to a UiUpdateSubscriber; the check lets every onResume call this
     * without registering it twice.
     */
    public void registerBusProvider() {
        if (!MainThreadEventBus.getInstance().isRegistered(pendingTask)) {
            MainThreadEventBus.getInstance().register(pendingTask);
        } else {
            Log.d("BaseActivity", "wants to register BusProvider but was already registered!");
        }
    }

    /**
     * After login, a held-back regAction starts its question path in two cases: when the
     * inspection flag is false and the OBC device name differs from the stored one, or whenever
     * its category is 20 to 24.
     */
    @Override
    public void onLoginReceived() {
        super.onLoginReceived();

        boolean isInspectionQPRunning = SharedPrefsUtility.isInspectionQpCompleted(BaseActivity.this);
        // Reset even when regAction is null, so a login always clears any earlier category.
        fixedActionId = -1;
        if (regAction != null) {
            fixedActionId = questionPathProvider.getActionCategory(regAction.getActionId());
            LogUtility.log("BaseActivity", LogLevel.LOGLEVEL_NORMAL, LogType.QP," onLoginReceived RegAction: "+regAction+", fixedActionId: "+ fixedActionId);
            List<Integer> selectivelyLaunchedQPList = new ArrayList<>();
            selectivelyLaunchedQPList.add(20);
            selectivelyLaunchedQPList.add(21);
            selectivelyLaunchedQPList.add(22);
            selectivelyLaunchedQPList.add(23);
            selectivelyLaunchedQPList.add(24);

            // && binds tighter than ||, so category 22 starts the path even when the device names
            // match.
            if (!isInspectionQPRunning && !ObcCommunicationControl.getInstance().getDeviceName().equalsIgnoreCase(SharedPrefsUtility.getDeviceName(FlexApplication.getAppContext())) || selectivelyLaunchedQPList.contains(fixedActionId)) {
                startQuestionPath(regAction.getActionId(), regAction.getStartTime());
            }
        }
    }

    /**
     * Result code 779 from any request re-runs refreshRegistrationHistory, which can start the
     * next question path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == 779) {
            refreshRegistrationHistory();
        }
        // OK on the exact-alarm request popup opens the "Alarms & reminders" screen.
        if (requestCode == 1269 && resultCode == RESULT_OK) {
            AlarmUtility.openExactAlarmSettings(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate so a crash during the rest of creation also reaches
        // HomeCrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new HomeCrashHandler(this, getClass().toString()));
        super.onCreate(savedInstanceState);
        // Kept so onResume can tell a fresh start (null) from a recreation.
        savedState = savedInstanceState;
        FlexApplication.setAppContext(getApplicationContext());
        PackageUtility.saveAppVersionInfo(FlexApplication.getAppContext());
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_CAMERA_OPENED", "false");
        lastResultCode = getResources().getConfiguration().orientation;
        userSession = (FlexApplication) getApplicationContext();
        popupShown = false;
        statusListener = new PopupEventHandler(this);

        // bus
        pendingTask = new UiUpdateSubscriber();

        // The database and log levels are set up outside HomeActivity, and only while
        // DatabaseHelper reports no instance yet.
        if (!(BaseActivity.this instanceof HomeActivity)) {
            if (!DatabaseHelper.isInstanceCreated()) {
                Log.d("BaseActivity", "onCreate activity - initializing DB, log level, OBC " + " and server communication" + getClass().toString());
                DatabaseHelper.getInstance(FlexApplication.getAppContext());
                LoggingController.getInstance().initializeLogLevels();
            }
        }

        // The result only decides whether to log; the resume itself is started inside the call.
        if (resumeBusyLoginLogoutQuestionPath()) {
            android.util.Log.e("BaseActivity", "showQuestionPath: in handleBusyQuestionPath()");
        }


        // The exact-alarm permission exists only from Android 12 (API level S), so older releases
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean isPermissionsGranted = AlarmUtility.canScheduleExactAlarms(this);
            if (!isPermissionsGranted) {
                android.util.Log.d("BaseActivity", "onResume: callAlarmOrRemindersSettingsScreen");
                requestAlarmsPermissionDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android passes empty arrays when the request is interrupted; these are ignored for every
        // request code, including ones meant for the parent.
        if (permissions.length <= 0) {
            return;
        }

        switch (requestCode) {
            case PermissionsController.PERMISSION_STARTUP:
                // The startup request opens PermissionsActivity while any required permission is
                // still missing.
                if (!permissionChecker.hasStartupPermissions()) {
                    startActivity(new Intent(this, PermissionsActivity.class));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        applySettings();

        // Every activity except PermissionsActivity, which asks on its own, requests startup
        // permissions here while any is missing.
        if (permissionChecker.hasStartupPermissions()) {
            // Already granted. if OK
        } else if (BaseActivity.this instanceof PermissionsActivity) {
            // Requesting in activity, if NOK
        } else {
            permissionChecker.requestStartupPermissions(BaseActivity.this);
        }

        checkMandatoryBlock();
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_INSPECTION_POPUP_SHOWN", "false");

        // The notification sound stops on plain resumes; the first resume after a recreation only
        // clears savedState, so later resumes stop it again.
        if (savedState == null) {
            NotificationSoundUtility.stopNotificationSound();
        } else {
            savedState = null;
        }
        userSession.setCurrentActivity(BaseActivity.this);
        AppConstants.setIsActivityVisible(true);

        Log.d("BaseActivity", "isActivityVisible OnResume:  " + AppConstants.isActivityVisible());
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Local notification clean up
        Log.d("BaseActivity", "Notification- onResume : " + AppConstants.isActivityVisible());
        NotificationManager notifyMgr = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyMgr != null) {
            notifyMgr.cancel(1010);
        }

        registerBusProvider();
        if (!MainThreadEventBus.getInstance().isRegistered(statusListener)) {
            MainThreadEventBus.getInstance().register(statusListener);
        } else {
            Log.d("BaseActivity", "wants to register BusProvider but was already registered!");
        }

        String activityDescription = getClass().toString();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Opening activity " + activityDescription);
        LogUtility.logDisplayRotationState(BaseActivity.this, activityDescription);
        // OBC and server messages go to this activity's messageHandler while it is in front.
        ObcCommunicationControl.getInstance().setHandler(messageHandler);
        ServerCommunicationControl.getInstance().setHandler(messageHandler);

        // greenrobot EventBus throws if a subscriber is registered twice. Registering before the
        // sticky re-posts below lets this activity receive them.
        if (!EventBus.getDefault().isRegistered(BaseActivity.this)) {
            EventBus.getDefault().register(BaseActivity.this);
        } else {
            Log.d("BaseActivity", "wants to register eventbus but was already registered!");
        }

        // init popup
        getPopupManager().initialize(getApplicationContext());

        // re-post sticky popup events so they are shown again
        ResultPair resultPair = EventBus.getDefault().getStickyEvent(ResultPair.class);
        if (resultPair != null) {
            // Posting then removing delivers each result once to the current subscribers and keeps
            // it from being delivered again on a later registration.
            EventBus.getDefault().post(resultPair);
            EventBus.getDefault().removeStickyEvent(resultPair);
        }

        ItemsResult itemsResult = EventBus.getDefault().getStickyEvent(ItemsResult.class);
        if (itemsResult != null) {
            EventBus.getDefault().post(itemsResult);
            EventBus.getDefault().removeStickyEvent(itemsResult);
        }

        statusListener.reset();

        UiEventQueue.getInstance().postDelayedEvents();

        // start events
        PopupEventQueue.getInstance().dispatchHighestPriority();

        settingsManager.onAlarmTriggered(BaseActivity.this);
    }

    @Override
    public void onInstructionSetUpdated() {
        // refreshRegistrationHistory returns early until a profile is selected, so a newly loaded
        // instruction set can start a waiting question path.
        refreshRegistrationHistory();
    }
}
