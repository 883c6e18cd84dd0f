/*
 * Shared create and resume logic for home-style activities. onCreate injects dependencies,
 * installs a crash handler, finds both pane containers and builds the two bus subscribers;
 * onResume registers them, points the ObcCommunicationControl and ServerCommunicationControl
 * singletons at a fresh StatusHandler, and flushes delayed UI and popup events.
 * FragmentBaseActivity.onPause unregisters the same subscribers, so each resume registers them
 * again. When the connection state changes, the service held in homeFlow is restarted unless a
 * link is connecting or connected.
 */
package app.base;

import app.controller.BackgroundService;
import app.database2.DatabaseHelper;
import app.events.MainThreadEventBus;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.AppConstants;
import app.support.HomeCrashHandler;
import app.ui.event.StatusEvent;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import camera.PopupEventHandler;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.utility.NotificationSoundUtility;

import org.greenrobot.eventbus.Subscribe;

public abstract class HomeBaseActivity extends FragmentBaseActivity {

    /**
     * Set through HomeBaseActivityMembersInjector and used in updateConnectionState.
     */
    public BackgroundService homeFlow;

    /**
     * Builds the same intent as startHomeActivity but does not finish this activity.
     */
    public void openHomeFromLogo() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "FragmentBaseActivity home_logo pressed");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_SCREEN_LAUNCH", true);
        intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
        startActivity(intent);
    }

    public void startHomeActivity() {
        Log.d("FragmentBaseActivity", "startHomeActivity");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_SCREEN_LAUNCH", true);
        intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
        startActivity(intent);
        finish();
    }

    /**
     * Checks registration first, so a repeated call only logs instead of registering twice.
     */
    public void registerBus() {
        if (!MainThreadEventBus.getInstance().isRegistered(busListener)) {
            MainThreadEventBus.getInstance().register(busListener);
        } else {
            Log.d("FragmentBaseActivity", "wants to register BusProvider but was already registered!");
        }
    }

    /** The bus's subscriber for UI update events; a public class, as the bus calls its method by reflection. */
    public class UiUpdateSubscriber {
        @Subscribe
        public void onUpdateUserInterfaceEvent(StatusEvent status) {
            updateUi(status);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fields such as navigator and androidInjector
        // are set before any lifecycle code reads them.
        dagger.android.AndroidInjection.inject(this);
        // Replaces the process-wide default uncaught exception handler every time such an activity
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new HomeCrashHandler(this, getClass().toString()));
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        FlexApplication.setAppContext(getApplicationContext());
        appInstance = (FlexApplication) getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        FlexApplication.setAppContext(getApplicationContext());
        LogUtility.logDisplayRotationState(this, getClass().toString());
        // The landscape lock applies only on tablet layouts, and only when lockOrientation is
        // already true by the time this line runs.
        if (isTabletLayout() && lockOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // These lookups run after super.onCreate has applied the layout. A layout without pane B
        // leaves rightPane null, which gives single-pane behaviour.
        leftPane = (FrameLayout) findViewById(R.id.fl_container_pane_a);
        rightPane = (FrameLayout) findViewById(R.id.fl_container_pane_b);
        busSubscriber = new PopupEventHandler(this);
        // Forwards user-interface events from the bus to updateUi
        busListener = new UiUpdateSubscriber();
        // The database and log levels are initialised only while no database instance exists,
        // normally for the first such activity in the process.
        if (!DatabaseHelper.isInstanceCreated()) {
            Log.d("FragmentBaseActivity", "onCreate activity - initializing DB, loglevel, OBC  and server communication" + getClass().toString());
            DatabaseHelper.getInstance(FlexApplication.getAppContext());
            LoggingController.getInstance().initializeLogLevels();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        if (!locales.isEmpty()) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(locales);
        }
        refreshSession();
        SharedPreferencesWrapper.getInstance(getApplicationContext()).putStringValue("IS_INSPECTION_POPUP_SHOWN", "false");
        // A null savedState, on a fresh start or any later resume, stops the notification sound.
        // The first resume after a recreation skips this once and clears the bundle, so later
        // resumes stop the sound.
        if (savedState == null) {
            NotificationSoundUtility.stopNotificationSound();
        } else {
            savedState = null;
        }
        // Paired with clearActiveActivity in onPause and onDestroy.
        appInstance.setCurrentActivity(this);
        AppConstants.setIsActivityVisible(true);
        Log.d("FragmentBaseActivity", "Notification- onResume : " + AppConstants.isActivityVisible());
        NotificationManager notificationManager = (NotificationManager) FlexApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(1010);
        }
        registerBus();
        if (!MainThreadEventBus.getInstance().isRegistered(busSubscriber)) {
            MainThreadEventBus.getInstance().register(busSubscriber);
        } else {
            Log.d("FragmentBaseActivity", "wants to register BusProvider but was already registered!");
        }
        LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
        LogType logType = LogType.UI;
        LogUtility.log(logLevel, logType, "Opening activity " + getClass().toString());
        // A new handler on the main looper, built from the current configManager, replaces the one
        // the communication singletons held before.
        handler = new StatusHandler(this, configManager, Looper.getMainLooper());
        ObcCommunicationControl.getInstance().setHandler(handler);
        ServerCommunicationControl.getInstance().setHandler(handler);
        getProgressDialog().initialize(getApplicationContext());
        // Resets the popup subscriber after it has been registered for this resume.
        busSubscriber.reset();
        // Delayed UI events are posted only after both subscribers are registered, so the events
        // are received. Then the highest-priority queued popup is dispatched.
        UiEventQueue.getInstance().postDelayedEvents();
        PopupEventQueue.getInstance().dispatchHighestPriority();
    }

    @Override
    public void updateConnectionState() {
        super.updateConnectionState();
        // Starts the background service only when the ObcCommunicationControl link is neither
        // connecting nor connected.
        if (!ObcCommunicationControl.getInstance().isConnectingOrConnected()) {
            homeFlow.startService(getApplicationContext());
        }
    }
}
