/*
 * Base activity that prepares itself on creation and rewires its listeners on every resume. On
 * creation it injects dependencies and installs a crash handler. It also locks tablets to
 * landscape when requested, builds an update-UI listener, and sets up the database and log levels
 * if DatabaseHelper is not yet initialized. On each resume it registers the update-UI and popup
 * listeners with the main-thread event bus if they are not already registered, hands a fresh
 * BaseActivityHandler to the OBC and server communication singletons, and then has the event
 * wrappers check their events. The bundle field links the two phases: it records whether onCreate
 * received saved state.
 */
package com.galdavik.txflexapp.core.views.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.HomeActivity;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.controllers.IGeofencePlanningController;
import com.galdavik.txflexapp.core.UncaughtExceptionHandler;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.handlers.PopupEventHandler;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;
import app.events.MainThreadEventBus;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public abstract class FragmentBaseActivity extends BaseFragmentBaseActivity {
    private static final String TAG = FragmentBaseActivity.class.getSimpleName();

    @Inject
    protected IGeofencePlanningController geofencePlanningController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fields injected into this activity and its base
        // class are already set when the base class's onCreate runs.
        AndroidInjection.inject(this);
        // Replaces the default handler for every thread in the process. Each created activity
        // installs its own, so the most recently created one wins.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this, getClass().toString()));
        super.onCreate(savedInstanceState);

        bundle = savedInstanceState;
        FlexApplication.setAppContext(getApplicationContext());
        flexApplication = (FlexApplication) getApplicationContext();
        fragmentManager = getSupportFragmentManager();

        FlexApplication.setAppContext(getApplicationContext());

        LogUtility.logDisplayRotationState(this, getClass().toString());
        
        // forceLandscape is honoured only on tablets, and phones keep their requested orientation.
        if (isTablet()) {
            if (forceLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        container1 = (FrameLayout) findViewById(R.id.container1);
        container2 = (FrameLayout) findViewById(R.id.container2);

        popupEventHandler = new PopupEventHandler(this);

        // One listener object is created per activity instance, so the identity check in
        // subscribeUpdateUiEventHandler recognises it on later resumes. Its subscriber method only
        // forwards to handleUpdateUiEvent.
        updateUiEventListener = new Object() {
            @Subscribe
            public void onUpdateUserInterfaceEvent(UpdateUIEvent event) {
                handleUpdateUiEvent(event);
            }
        };

        if (!DatabaseHelper.isInitialized()) {
            Log.d(TAG, "onCreate activity - initializing DB, loglevel, OBC  and server communication" + this.getClass().toString());
            DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
            LoggingController.getInstance().initializeLogLevels();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext()).putToSharedPreferences("IS_INSPECTION_POPUP_SHOWN", "false");

        // With no saved state, the sound is stopped on every resume. After a recreation, the first
        // resume only clears bundle, so later resumes stop it. Example: a rotation passes a
        // bundle, so resume one keeps the sound and resume two stops it.
        if (bundle == null) {
            NotificationSoundUtility.stopNotificationSound();
        } else {
            // Saved state only skips stopping the sound on the first resume
            bundle = null;
        }
        flexApplication.setCurrentActivity(this);
        AppConstants.setIsActivityVisible(true);
        Log.d(TAG, "Notification" + "- onResume : " + AppConstants.isActivityVisible());
        NotificationManager mNotifyMgr = (NotificationManager) FlexApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) mNotifyMgr.cancel(1010);

        subscribeUpdateUiEventHandler();

        // onResume runs each time the activity returns to the front, so the registration is
        // guarded to avoid registering the same handler twice.
        if (!MainThreadEventBus.getInstance().isRegistered(popupEventHandler)) {
            MainThreadEventBus.getInstance().register(popupEventHandler);
        } else {
            Log.d(TAG, "wants to register BusProvider but was already registered!");
        }

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Opening activity " + this.getClass().toString());
        // A new handler is built on each resume and given to both communication singletons.
        // Looper.getMainLooper() makes the messages it handles run on the UI thread.
        updater = new BaseActivityHandler(this, driveStateController, Looper.getMainLooper());
        ObcCommunicationControl.getInstance().setupHandler(updater);
        ServerCommunicationControl.getInstance().setupHandler(updater);

        getBaseActivityLogic().startCommunicationServiceIfNeeded(getApplicationContext());

        // The wrappers are checked only after both listeners are registered and the popup
        // handler's busy state is cleared.
        popupEventHandler.clearBusy();
        UpdateUiEventBusWrapper.getInstance().checkEvents();
        PopupEventBusWrapper.getInstance().checkEvents();
    }

    /**
     * Unlike startHomeActivity, this does not call finish(). FLAG_ACTIVITY_CLEAR_TOP closes the
     * activities stacked above an existing HomeActivity in the task.
     */
    protected void goToHomeActivity() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, TAG + " home_logo pressed");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        intent.putExtra("HOME_SCREEN_LAUNCH", true);
        intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
        startActivity(intent);
    }

    public void startHomeActivity(){
        Log.d(TAG,"startHomeActivity");
        // Calling finish() first removes this activity even when HomeActivity is not already below
        // it in the task.
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        intent.putExtra("HOME_SCREEN_LAUNCH", true);
        intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
        startActivity(intent);
    }

    @Override
    public void subscribeUpdateUiEventHandler() {
        if (!MainThreadEventBus.getInstance().isRegistered(updateUiEventListener)) {
            MainThreadEventBus.getInstance().register(updateUiEventListener);
        } else {
            Log.d(TAG, "wants to register BusProvider but was already registered!");
        }
    }

    @Override
    public void updateConnectionState() {
        super.updateConnectionState();
        // The base update runs first. The geofence planning alarm is then stopped whenever the OBC
        // link reports no connection.
        if (!ObcCommunicationControl.getInstance().isConnected()) {
            geofencePlanningController.stopGeoFencePlanningAlarm(getApplicationContext());
        }
    }
}
