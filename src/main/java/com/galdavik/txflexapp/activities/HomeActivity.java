/*
 * Drives the app's launcher grid in three modes chosen by the KEY_HOME_SCREEN intent extra: top
 * level (null), at-home and at-work. onCreate starts the communication foreground service, parses
 * technical configuration, watches network changes and binds ScheduledRestService. onResume and
 * callbacks such as new messages or logins lead to updateUi, which rebuilds the grid items through
 * configureAdapterItems and repaints the top-bar connection icons. Tile taps open other screens,
 * some through startActivityForResult, and onActivityResult dispatches their results by request
 * code. Static flags shared by all instances keep some setup to once per process and let a resume
 * cancel a pending delayed shutdown.
 */
package com.galdavik.txflexapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activitymanagement.controllers.IDriveStateController;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.adapters.HomeScreenGridAdapter;
import com.galdavik.txflexapp.barcodeReader.BarcodeReaderUtility;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockSyncService;
import com.galdavik.txflexapp.controllers.alarm.IAlarmClockController;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.controllers.settings.ITechnicalConfigurationController;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.core.communication.communicationTypes.Communication;
import com.galdavik.txflexapp.core.communication.rest.ScheduledRestService;
import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.Customer;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import com.galdavik.txflexapp.domainModel.instructionSet.DocTypeAtWork;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.HomeScreenItems;
import com.galdavik.txflexapp.events.PopupEvent;
import com.galdavik.txflexapp.events.UpdateUIEvent;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.helpers.CamScannerHelper;
import com.galdavik.txflexapp.instructionset.controllers.InstructionSetFileController;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.LoggingInfo;
import com.galdavik.txflexapp.logging.SessionLoggingInfo;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.PopupOnActivityResultBus;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.SharedPreferencesUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.wrappers.PopupEventBusWrapper;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.w3c.dom.Node;

/**
 * Each grid cell's view carries its drawable resource id as tag, and both listeners switch on that
 * id to choose the action.
 */
public final class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Pairing spinner dialog; created lazily by showProgressDialog and set back to null when
     * cancelled or when the activity stops.
     */
    private Dialog mProgress = null;
    /**
     * Upper bound for the spinner: the timeout runnable checks once a second and closes the dialog
     * once more than 15000 ms have passed since startTimeoutInterval.
     */
    private static final long TIMEOUT_INTERVAL_MILLIS = 15000;

    private View topbar = null;
    private View bth = null;
    private View wifi = null;

    private GridView mGridView = null;
    private TextView textConnection = null;
    private TextView textuserConnection = null;
    private ImageView imgAlarmTopIcon = null;
    private HomeScreenGridAdapter gridAdapter = null;
    /**
     * Cleared and refilled by configureAdapterItems on every UI refresh, then handed to a new
     * HomeScreenGridAdapter.
     */
    private ArrayList<HomeScreenItems> homescreenItemsPresent;
    /**
     * Static, so the ScheduledRestService binding in onCreate happens once per process while it
     * stays true, not once per HomeActivity instance.
     */
    private static boolean mBound;

    private View sync = null;
    /**
     * Records whether this instance registered the network callback or broadcast receiver, so
     * onDestroy unregisters only what onCreate registered.
     */
    private boolean registeredReceiver = false;
    /**
     * Null at top level, or the KEY_HOME_SCREEN value "CALL_FOR_AT_HOME" or "CALL_FOR_AT_WORK" in
     * a sub-menu instance; it decides grid items, top-bar icons and back behaviour.
     */
    private String callFor = null;
    /**
     * Sync state seen on the previous updateSync call; a change from true to false triggers
     * sending pending pictures.
     */
    boolean previousSync = false;

    private OBLABEXInspection oblabexInspection;

    /**
     * Static guard so Utility.ParseTechnicalConfig with this activity as context runs once per
     * process, shared by onCreate and onResume.
     */
    private static boolean downloadPopUpLaunched = false;
    private List<TextMessage> textMessages;

    /**
     * The one running timer for the earliest expiring delivered message; startCountdownTimer
     * replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Inject
    protected IDriveStateController driveStateController;

    /**
     * Trailer name for the OBLABEX inspection, filled from a popup result or a sensor value and
     * set back to null once an inspection starts, so the next click reads it again.
     */
    private String trailerName;

    @Inject
    protected LoggingCommunicationTarget loggingCommunication;

    @Inject
    ISensorController sensorController;

    @Inject
    IAlarmClockController alarmClockController;

    @Inject
    InstructionSetFileController instructionSetFileController;

    @Inject
    IPictureController pictureController;

    @Inject
    IInstructionsetController instructionsetController;

    @Inject
    ITextMessageController textMessageController;

    @Inject
    IAtWorkScanDocumentController atWorkScanDocumentController;

    @Inject
    IInspectionController inspectionController;

    @Inject
    ITechnicalConfigurationController technicalConfigurationController;

    private Disposable disposable;
    /**
     * Set true by onActivityResult; once true, the PopupOnActivityResultBus subscription made in
     * onResume stops forwarding results into onActivityResult.
     */
    private boolean isOnActivityResultEventHandled;
    /**
     * Static and read by ShutdownHandler: exit paths set it false right before posting
     * DELAYEDSHUTDOWN, and onResume sets it true, so returning to any HomeActivity before a
     * delayed shutdown fires makes the handler skip it.
     */
    private static boolean ignoreNextShutdown = false;

    /**
     * Asks MainService to start server communication, with calledfrom extra 9. From Android O on,
     * startForegroundService is required for starting a service that must run while the app may be
     * in the background; the service then has to call startForeground.
     */
    private void startCommunicationService() {
        final Intent foregroundServiceIntent1 = new Intent(this, MainService.class);
        foregroundServiceIntent1.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
        foregroundServiceIntent1.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", 9);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(foregroundServiceIntent1);
        } else {
            startService(foregroundServiceIntent1);
        }
    }

    @Override
    public void onBackPressed() {

        // Are we in a sub menu? Then restart the top level home screen
        if (callFor != null) {
            ActivityCompat.finishAffinity(HomeActivity.this);
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            // Top level: default back handling, the activity is marked not visible, and a closeApp
            // extra additionally finishes every activity in the task.
            super.onBackPressed();
            AppConstants.setIsActivityVisible(false);
            Log.d(TAG, "Notification- onBackPressed : " + AppConstants.isActivityVisible());
            if (getIntent().hasExtra("closeApp")) {
                ActivityCompat.finishAffinity(this);
            }
        }
    }

    /**
     * Reacts to connectivity changes. The screen is always re-rendered, but the REST scheduling
     * below runs only in the top-level instance and only while a network is available.
     */
    private void handleNetworkState() {
        renderView();

        // Sub-menu instances and offline states stop here, leaving ScheduledRestService as it was.
        if (callFor != null || !CommunicationUtility.isNetworkAvailable(getApplicationContext())) {
            return;
        }

        SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String serverCommunication = preferences.getValue("ServerCommunicationAllowed", "false");
        // Only the exact string "true" counts; the default "false" or any other stored value stops
        // the service instead.
        if (serverCommunication.equals("true")) {
            Intent intent = new Intent(getApplicationContext(), ScheduledRestService.class);
            intent.setAction("scheduleService");
            startService(intent);
            // The same Intent is reused: after the start carrying the scheduleService action,
            // clearing the action sends a second, plain start request to the service.
            intent.setAction(null);
            startService(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), ScheduledRestService.class);
            stopService(intent);
        }
    }

    /**
     * With the launch_in_background extra, the task goes behind other apps right after the layout
     * is set, so the activity still initialises but is not left in front.
     */
    private void checkBootStartup() {
        if (getIntent() != null && getIntent().hasExtra("launch_in_background")) {
            moveTaskToBack(true);
            Log.e("BootComplete", "HomeActivity App move background");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        checkBootStartup();

        // Database and logging are set up first so that the controller calls and log lines later
        // in onCreate run against an initialised database and log levels.
        DatabaseHelper.getDBInstance(FlexApplication.getAppContext());
        LoggingController.getInstance().initializeLogLevels();
        instructionSetFileController.doesInstructionSetNeedToBeValidated(); // check for obsolete message files
        pictureController.doPicturesNeedToBeValidated(); // check for obsolete picture files
        pictureController.doScanDocumentNeedToBeValidated(); // check for obsolete scan document files

        callFor = null;
        Intent intent = getIntent();
        // A missing extra or a null value both leave callFor null, which selects top-level mode.
        if (intent.hasExtra("KEY_HOME_SCREEN")) {
            String hasScreen = intent.getStringExtra("KEY_HOME_SCREEN");
            if (hasScreen != null) {
                callFor = intent.getStringExtra("KEY_HOME_SCREEN");
            }
        }

        if (callFor == null) {
            // We are at top level : Startup of the application in normal mode, the main screen is shown
            // We need to initialise the communication at this point.
            startCommunicationService();
            // The null-context call runs on every top-level create; only the call with this
            // activity as context is limited by downloadPopUpLaunched.
            Utility.ParseTechnicalConfig(null, 9);
            // The boolean downloadPopUpLaunched is used to ensure no more than one executes the ParseTechnicalConfig process
            if (!downloadPopUpLaunched) {
                Utility.ParseTechnicalConfig(this, 9);
                downloadPopUpLaunched = true;
            } else {
                Log.d(TAG, "in onCreate but the boolean downloadPopUpLaunched is already true");
            }
        }

        topbar = findViewById(R.id.top_bar);
        imgAlarmTopIcon = findViewById(R.id.imgAlarmTopIcon);
        bth = findViewById(R.id.bth);
        wifi = findViewById(R.id.wifi);
        textConnection = (TextView)findViewById(R.id.connection);
        textuserConnection = (TextView)findViewById(R.id.connection_user);
        sync = findViewById(R.id.sync);
        sync.setVisibility(View.GONE);

        if (!registeredReceiver) {
            // From API 24 a default-network callback is used instead of the CONNECTIVITY_ACTION
            // broadcast; both routes end in handleNetworkState.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
                connectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
                registeredReceiver=true;
            } else {
                // Register the ConnectivityChange handler once
                Context context = FlexApplication.getAppContext();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (context != null) {
                    try {
                     // avoid registering the receiver several times
                     context.unregisterReceiver(mReceiver);
                    } catch (IllegalArgumentException ignore) {
                    }
                    Log.d(TAG, "registering Receiver");
                    // Registered on the application context, so onDestroy must unregister from
                    // that same context; registeredReceiver records that it happened.
                    context.registerReceiver(mReceiver, filter);
                    registeredReceiver = true;
                } else {
                    Log.d(TAG, "context is null registering Receiver");
                }
            }
        }

        // Bind the scheduled rest service once
        if (!mBound) {
            // Binding on the application context with BIND_AUTO_CREATE creates the service if
            // needed and keeps the binding independent of this activity's lifetime; mConnection
            // receives the binder.
            Intent serviceIntent = new Intent(getApplicationContext(), ScheduledRestService.class);
            getApplicationContext().bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            // Called only together with the first binding, so it also runs once per process while
            // mBound stays true.
            driveStateController.checkWhatHappens();
            mBound = true;
        }

        BarcodeReaderUtility.hasSeperateBarcodeReader();

        // Logs app version, OS release and the name returned by
        // ObcCommunicationControl.connectedTo() under the CRASH log type.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.CRASH, "Onresume homeactivity. Version of the tx-flex "+PackageUtility.getPackageVersion(this)+ " - os version " + android.os.Build.VERSION.RELEASE+ " - connected obc "+ObcCommunicationControl.getInstance().connectedTo());
    }

    /**
     * Rebuilds the grid item list for the current mode and installs a fresh adapter. Since
     * updateUi calls it on every refresh, it can also launch screens (Bluetooth-off, pairing, card
     * ID popup); setting FLAG_ACTIVITY_CLEAR_TOP on this activity's own intent marks that such a
     * launch already happened so later refreshes skip it.
     */
    private void configureAdapterItems() {

        if (this.homescreenItemsPresent == null) {
            this.homescreenItemsPresent = new ArrayList<HomeScreenItems>();
        } else {
            this.homescreenItemsPresent.clear();
        }

        // callFor is recomputed from the intent on every refresh, so it always matches the extra
        // the activity was started with.
        callFor = null;
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_HOME_SCREEN")) {
            String hasScreen = intent.getStringExtra("KEY_HOME_SCREEN");
            if (hasScreen != null) {
                callFor = intent.getStringExtra("KEY_HOME_SCREEN");
            }
        }

        final int atHomeEnabled = Utility.getProcessedConfig(PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("atHome"), 0);
        final int generalConfig = Utility.getProcessedConfig(PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("general"), 0);

        if (callFor == null) {
            updateTopBarUI(false, null);
            // Example: atHome = 2 gives ATHOME, ATWORK, SETTINGS, plus EXIT when general is
            // non-zero; atHome = 0 gives only ATWORK and SETTINGS (and EXIT if allowed).
            if (atHomeEnabled == 1 || atHomeEnabled == 2) {
                this.homescreenItemsPresent.add(HomeScreenItems.ATHOME);
            }
            this.homescreenItemsPresent.add(HomeScreenItems.ATWORK);
            this.homescreenItemsPresent.add(HomeScreenItems.SETTINGS);

            if (generalConfig != 0) {
                this.homescreenItemsPresent.add(HomeScreenItems.EXIT);
            }

            int contextFlag = getIntent().getFlags();
            // Exact comparison: the Bluetooth-off screen is skipped only when the flags equal
            // FLAG_ACTIVITY_CLEAR_TOP with no other bit set.
            boolean clearHistory = contextFlag == Intent.FLAG_ACTIVITY_CLEAR_TOP;
            // Bluetooth off, startup permissions granted and no earlier launch: the flag is set
            // before starting the screen so the next refresh does not open it again.
            if (!ObcCommunicationControl.getInstance().isBluetoothOn() && !clearHistory && permissionsController.hasStartupPermissions()) {
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent btintent = new Intent(this, BluetoothOffActivity.class);
                startActivity(btintent);
            }
        } else {
            if (callFor.equals("CALL_FOR_AT_HOME")) {
                configureAtHomeMenus();
            } else if (callFor.equals("CALL_FOR_AT_WORK")) {
                configureAtWorkMenus();
            }
        }

        // Removing HOME_SCREEN_LAUNCH after the sub-menu setup means configureAtWorkMenus sees it
        // only on the first refresh after the at-work tile is tapped, so automatic pairing starts
        // at most once per launch.
        getIntent().removeExtra("HOME_SCREEN_LAUNCH");

        mGridView = (GridView) findViewById(R.id.gridView);

        // A new adapter is built on each call and bound to the grid together with the click and
        // long-click listeners.
        gridAdapter = new HomeScreenGridAdapter(this, homescreenItemsPresent);
        mGridView.setAdapter(gridAdapter);

        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        // Handling Implementation of Alarm Clock
        int AtWorkEnabled = Utility.getProcessedConfig("atWork", 9);
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String alarmClockmessage = sharedPreferencesWrapper.getValue("key_alarm_message", "false");
        // Alarm expiry popup needs getProcessedConfig("atWork", 9) equal to 1, key_alarm_message
        // "true", the controller reporting it is time, and a non-null message.
        if (AtWorkEnabled == 1 && alarmClockmessage.equals("true")) {
            String driverName = driverController.getDriverName();
            String alarmmessage = alarmClockController.getAlarmMessage(driverName);
            if (alarmClockController.isTimeForAlarmExpireDialog()) {
                if (alarmmessage != null) {
                    PopupEventBusWrapper.getInstance().postEvent(new PopupEvent(getResources().getString(R.string.alarm), alarmmessage, false, false, false, 0, 0xFF));
                    // After posting, the message flag, alarm definition (reset to "{}") and
                    // pending flag are cleared so the popup is not posted again on the next
                    // refresh.
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext()).putToSharedPreferences("key_alarm_message", "false");
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext()).putToSharedPreferences("AlarmClockDefinition", "{}");
                    SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("key_alarm_pending", "false");
                }
            }
        }
    }

    /**
     * Adds at-home tiles: PLANNING always, then CARDID_TACHO for atHome = 1 (popup argument 1) or
     * CARDID_ANY for atHome = 2 (popup argument 0). With no CURRENT_USER stored, the matching card
     * popup opens on its own once, unless returning from a popup or the intent flags already equal
     * CLEAR_TOP, which is set right after opening it.
     */
    private void configureAtHomeMenus() {
        final int atHomeEnabled = Utility.getProcessedConfig(PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("atHome"), 0);
        final String cardId = SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext()).getValue("CURRENT_USER", "");

        updateTopBarUI(true, getString(R.string.athome));

        homescreenItemsPresent.add(HomeScreenItems.PLANNING);

        if (atHomeEnabled == 1) {
            // CARDID_TACHO
            homescreenItemsPresent.add(HomeScreenItems.CARDID_TACHO);
            if (isNotReturnFromPopup() && TextUtils.isEmpty(cardId) && getIntent().getFlags() != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
                // launch directly  the popup to enter the driver card number
                showPopupCardID(1);
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else if (atHomeEnabled == 2) {
            // CARDID_ANY
            homescreenItemsPresent.add(HomeScreenItems.CARDID_ANY);
            if (isNotReturnFromPopup() && TextUtils.isEmpty(cardId) && getIntent().getFlags() != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
                // launch directly  the popup to enter the driver card number
                showPopupCardID(0);
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // The return-from-popup marker is reset whatever branch ran, so only the refresh right
        // after a popup skips the automatic card prompt.
        resetReturnFromPopup();
    }

    /**
     * Builds the at-work tiles in a fixed order: eight standard tiles, optional
     * unplanned-activities and OBLABEX tiles, the document scanner, then the alarm tile when
     * enabled. It can also start pairing on its own and sets the top-bar alarm icon.
     */
    private void configureAtWorkMenus() {
        updateTopBarUI(true, getString(R.string.atwork));
        homescreenItemsPresent.add(HomeScreenItems.DOCUMENTS);
        homescreenItemsPresent.add(HomeScreenItems.PAIRING);
        homescreenItemsPresent.add(HomeScreenItems.PLANNING);
        homescreenItemsPresent.add(HomeScreenItems.RDD);
        homescreenItemsPresent.add(HomeScreenItems.PICTURES);
        homescreenItemsPresent.add(HomeScreenItems.MESSAGES);
        homescreenItemsPresent.add(HomeScreenItems.SERVICE_TIMES);
        homescreenItemsPresent.add(HomeScreenItems.ECO_ASSISTANT);

        boolean unplannedActivitiesEnabled = false;
        // Unplanned activities need all three: isTxGoDevice true, getProcessedConfig("atWork", 5)
        // of at least 1, and protocol version 8 or higher.
        if (SharedPreferencesUtility.isTxGoDevice(getApplicationContext(), false)) {
            int AtWorkActivityModeEnabled = Utility.getProcessedConfig("atWork", 5);
            if (AtWorkActivityModeEnabled >= 1) {
                unplannedActivitiesEnabled = true;
            }
            if (unplannedActivitiesEnabled && ProtocolVersions.below(8)) {
                unplannedActivitiesEnabled = false;
            }
        }

        // Unplanned Activities Handling
        if (unplannedActivitiesEnabled) {
            homescreenItemsPresent.add(HomeScreenItems.UNPLANNED_ACTIVITIES);
        }

        // OBLABEX Inspection Handling
        if (technicalConfigurationController.isInspectionFeatureSupported()) {
            homescreenItemsPresent.add(HomeScreenItems.OBLABEX_IA);
        }

        // Trigger the pairing screen if the last device is empty
        String lastDevice = SharedPreferencesUtility.getLastDevice(getApplicationContext());
        // Pairing starts automatically only with no stored last device, HOME_SCREEN_LAUNCH still
        // present, and CLEAR_TOP not among the intent's flags; here the flag is tested as a bit,
        // not by exact equality as in configureAdapterItems.
        if (TextUtils.isEmpty(lastDevice) && getIntent().hasExtra("HOME_SCREEN_LAUNCH")) {
            // avoid launching the pairing if already requested to clear the top
            int contextFlag = getIntent().getFlags();
            boolean clearHistory = (contextFlag & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP;
            if (!clearHistory) {
                launchPairing();
            }
        }

        // Document scanner Handling
        homescreenItemsPresent.add(HomeScreenItems.DOC_SCANNER);

        // Handling of the Alarm Clock
        int AtWorkEnabled = Utility.getProcessedConfig("atWork", 9);
        // The alarm tile needs getProcessedConfig("atWork", 9) equal to 1 and protocol version 12
        // or later; a reminder stored as pending is rescheduled each time this runs.
        if (AtWorkEnabled == 1 && ProtocolVersions.from(12)) {
            homescreenItemsPresent.add(HomeScreenItems.ALARM);
            SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
            String reminderpending = sharedPreferencesWrapper.getValue("key_alarm_pending", "false");
            if (reminderpending != null) {
                if (reminderpending.equals("true")) {
                    AlarmClockSyncService.scheduleAlarm(this);
                }
            }
            // Show the ALARM icon on the HomeActivity only when the ALARM is ACTIVATED
            boolean isAlarmActive = alarmClockController.isAlarmActive();
            if (isAlarmActive) {
                imgAlarmTopIcon.setVisibility(View.VISIBLE);
            } else {
                imgAlarmTopIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE keeps the icon's space in the top bar, so the layout does not shift when
            // the alarm toggles.
            imgAlarmTopIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "HomeActivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onresume so removing shutdownmsg");
        // Setting this here cancels any delayed shutdown that is still queued when the user comes
        // back.
        ignoreNextShutdown = true;

        // Reached only when no earlier create ran the context-bearing configuration parse, for
        // example a sub-menu instance created first in the process; the caller code is 10 here.
        if (!downloadPopUpLaunched) {
            Utility.ParseTechnicalConfig(this, 10);
            Log.d(TAG, "onResume , Checking TechnicalConfiguration..");
            downloadPopUpLaunched = true;
        }

        // Subscribed on each resume and disposed in onPause, so at most one subscription is live
        // while the activity is in front.
        disposable = PopupOnActivityResultBus.getInstance().toObservable().subscribe(new Consumer<PopupOnActivityResultBus.ActivityResultData>() {
            @Override
            public void accept(PopupOnActivityResultBus.ActivityResultData resultData) throws Exception {
                if (!isOnActivityResultEventHandled) {
                    onActivityResult(resultData.requestCode, resultData.resultCode, resultData.data);
                }
            }
        });

        renderView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the subscription in onResume; without disposing, each resume would add
        // another forwarding subscriber.
        if(disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The expiry timer is cancelled first so its onFinish cannot touch the grid adapter after
        // destruction.
        stopCountdown();

        if (registeredReceiver) {
            Context context = FlexApplication.getAppContext();
            // Unregisters through the same API branch onCreate used, and only if this instance
            // registered something.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectionManager != null) {
                    connectionManager.unregisterNetworkCallback(mNetworkCallback);
                }
                registeredReceiver = false;
            } else if (context != null) {
                Log.d(TAG, "unregistering Receiver");
                context.unregisterReceiver(mReceiver);
                registeredReceiver = false;
            } else {
                Log.d(TAG, "context is null unregistering Receiver");
            }
        }

        ObcCommunicationControl.getInstance().setupHandler(null);
        ServerCommunicationControl.getInstance().setupHandler(null);
    }

    /*
    Update the UI immediately
     */
    @Override
    protected void renderView() {
        super.renderView();

        updateUi();
    }

    /*
    The bluetooth state changed
     */
    @Override
    public void updateBluetoothState(boolean isOn) {
        Log.d(TAG, "updateBluetoothState to " + isOn);
        renderView();
    }

    /*
    We have a real change in obc connection happening
     */
    @Override
    public void updateConnectionState() {
        Log.d(TAG, "updateConnectionState");
        super.updateConnectionState();

        // The pairing spinner stays up while the connection is still searching; any other state
        // closes it before the 15 s timeout.
        if (ConnectionState.SEARCHING != ObcCommunicationControl.getInstance().getConnectionState()) {
            cancelProgressDialog();
        }

        renderView();
    }

    /**
     * Server syncing counts only when server communication is allowed; the unit's own sync always
     * counts. Example: server syncing, unit idle, server communication not allowed gives false.
     */
    private boolean isDataSyncBusy(){
        if(ServerCommunicationControl.getInstance().communicationAllowed()){
            return (ServerCommunicationControl.getInstance().isSyncing() || ObcCommunicationControl.getInstance().isSyncing());
        } else {
            return ObcCommunicationControl.getInstance().isSyncing();
        }
    }

    /**
     * Toggles the sync indicator and detects the end of a sync. Example: previousSync true and
     * nothing syncing now sends pending pictures, then previousSync becomes false.
     */
    @Override
    public void updateSync() {
        Log.d(TAG, "updateSync received");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,"updateSync received");

        if (!isDataSyncBusy() && previousSync) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC,"sendPendingPictures called.");
            pictureController.sendPendingPictures();
        }

        // The indicator is visible only while busy in the at-work sub-menu; the other two branches
        // both hide it.
        if (isDataSyncBusy() && callFor != null &&  callFor.equals("CALL_FOR_AT_WORK")) {
            sync.setVisibility(View.VISIBLE);
        }
        else if (isDataSyncBusy()){
            sync.setVisibility(View.GONE);
        }
        else{
            sync.setVisibility(View.GONE);
        }
        // previousSync changes only on an actual transition, which also limits the log line to
        // transitions.
        if (isDataSyncBusy() != previousSync) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI, "HomeActivity updating syncicon to " + isDataSyncBusy());
            previousSync = isDataSyncBusy();
        }
    }

    /*
    Update the UI with the true info
     */
    private void updateUi() {
        configureAdapterItems();

        //clear all the selected backgrounds
        cleanup();

        // Texts are reset to the "nothing" string before the mode-specific values below replace
        // them.
        textConnection.setText(getText(R.string.nothing));
        textuserConnection.setText(getText(R.string.nothing));
        String userConnectionText = "";

        View separator = findViewById(R.id.separator);

        ImageView iconimageView = (ImageView) findViewById(R.id.driverIcon);
        Drawable iconDrawableView = ContextCompat.getDrawable(getApplicationContext(), R.drawable.connectivity_user);
        if (iconDrawableView != null) {
            // Both branches tint the icon by multiplying its colours with the theme colour:
            // BlendModeColorFilter from API 29, the PorterDuff overload before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter filter = new BlendModeColorFilter(getThemeColorCompat(), BlendMode.MODULATE);
                iconDrawableView.setColorFilter(filter);
            } else {
                iconDrawableView.setColorFilter(getThemeColorCompat(), PorterDuff.Mode.MULTIPLY);
            }
            iconimageView.setImageDrawable(iconDrawableView);
        }

        ImageView vehicleiconimageView = (ImageView) findViewById(R.id.vehicleIcon);
        Drawable vehicleiconDrawableView = ContextCompat.getDrawable(getApplicationContext(), R.drawable.connectivity_vehicle);
        if (vehicleiconDrawableView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter filter = new BlendModeColorFilter(getThemeColorCompat(), BlendMode.MODULATE);
                vehicleiconDrawableView.setColorFilter(filter);
            } else {
                vehicleiconDrawableView.setColorFilter(getThemeColorCompat(), PorterDuff.Mode.MULTIPLY);
            }
            vehicleiconimageView.setImageDrawable(vehicleiconDrawableView);
        }

        // Top level hides every connection indicator; at-home shows only user icon and text;
        // at-work shows user, vehicle, separator and Bluetooth indicator.
        if (callFor == null) {
            separator.setVisibility(View.GONE);
            iconimageView.setVisibility(View.GONE);
            vehicleiconimageView.setVisibility(View.GONE);
            textuserConnection.setVisibility(View.GONE);
            textConnection.setVisibility(View.GONE);
            sync.setVisibility(View.GONE);
            wifi.setVisibility(View.GONE);
            bth.setVisibility(View.GONE);
        } else {
            if (callFor.equals("CALL_FOR_AT_HOME")) {
                separator.setVisibility(View.GONE);
                iconimageView.setVisibility(View.VISIBLE);
                vehicleiconimageView.setVisibility(View.GONE);
                textuserConnection.setVisibility(View.VISIBLE);
                textConnection.setVisibility(View.GONE);
                bth.setVisibility(View.GONE);
            } else if (callFor.equals("CALL_FOR_AT_WORK")) {
                separator.setVisibility(View.VISIBLE);
                iconimageView.setVisibility(View.VISIBLE);
                vehicleiconimageView.setVisibility(View.VISIBLE);
                textuserConnection.setVisibility(View.VISIBLE);
                textConnection.setVisibility(View.VISIBLE);
                bth.setVisibility(View.VISIBLE);
            }
        }

        final int atHomeEnabled = Utility.getProcessedConfig(PlanningConfigDAL.getInstance().getGlobalSettingsConfiguration("atHome"), 0);
        // At top level, an atHome value other than 1 or 2 hides the user icon and text; at work,
        // they are hidden for protocol versions below 4.
        if (callFor == null) {
            if ((atHomeEnabled == 1) || (atHomeEnabled == 2)) {
                // Nothing to do
            } else {
                iconimageView.setVisibility(View.GONE);
                textuserConnection.setVisibility(View.GONE);
            }
        } else if (callFor.equals("CALL_FOR_AT_WORK")) {
            if (ProtocolVersions.below(4)) {
                iconimageView.setVisibility(View.GONE);
                textuserConnection.setVisibility(View.GONE);
            }
        }

        // The adapter gets the current theme colour and settings, then the grid is told its data
        // changed and redrawn.
        if (mGridView != null) {
            int backgroundColor = super.getColor();
            ((HomeScreenGridAdapter) mGridView.getAdapter()).updateColor(backgroundColor);
            ((HomeScreenGridAdapter) mGridView.getAdapter()).updateSettings();
            ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            mGridView.invalidateViews();
        }

        //Displays the name of the connected device
        ConnectionState connectionState = ObcCommunicationControl.getInstance().getConnectionState();
        // Shows the live connection name when a connection state exists and a name is known;
        // otherwise the stored DeviceName, or the "nothing" text when none is stored.
        if (connectionState != ConnectionState.NONE && !ObcCommunicationControl.getInstance().connectedTo().isEmpty()) {
            textConnection.setText(ObcCommunicationControl.getInstance().connectedTo());
        } else {
            SharedPreferencesWrapper preferences = SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext());
            String deviceName = preferences.getValue("DeviceName", "");
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = getText(R.string.nothing).toString();
            }
            textConnection.setText(deviceName);
        }

        if (callFor != null) {
            if (callFor.equals("CALL_FOR_AT_WORK")) {
                // Example: driver "A" and co-driver "B" give "A - B"; an empty co-driver name
                // leaves just "A". The combined text is also saved as current_driver.
                String driverName = driverController.getDriverName();
                String coDriverName = driverController.getCoDriverName();
                if (!coDriverName.isEmpty()) {
                    driverName += " - " + coDriverName;
                }

                SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext()).putToSharedPreferences("current_driver", driverName);
                userConnectionText = driverName;
            } else if (callFor.equals("CALL_FOR_AT_HOME")) {
                userConnectionText = authenticationController.getAtHomeUserName(getApplicationContext());
            }
        }

        if (userConnectionText.length() == 0) {
            textuserConnection.setText(getText(R.string.nothing));
        } else {
            if (callFor != null) {
                if (callFor.equals("CALL_FOR_AT_WORK")) {
                    textuserConnection.setText(userConnectionText);
                } else if (callFor.equals("CALL_FOR_AT_HOME")) {
                    // At home the stored user string is turned into a Customer and only its
                    // customer name is shown.
                    Customer customer = Customer.create(userConnectionText);
                    textuserConnection.setText(customer.getCustName());
                }
            }
        }

        Log.d(TAG,"bluetoothstate "+ connectionState);

        // Vehicle icon: off when Bluetooth is off, not-ok while searching or with no connection,
        // ok for any other state.
        int bthResource = R.drawable.connectivity_vehicle_off;
        if (ObcCommunicationControl.getInstance().isBluetoothOn()) {
            bthResource = R.drawable.connectivity_vehicle_nok;
            if (connectionState == ConnectionState.SEARCHING || connectionState == ConnectionState.NONE) {
                bthResource = R.drawable.connectivity_vehicle_nok;
            } else {
                bthResource = R.drawable.connectivity_vehicle_ok;
            }
        }

        // The click listener is cleared on each refresh and added again below only when the server
        // link is down.
        wifi.setOnClickListener(null);

        int wifiResource = R.drawable.connectivity_server_off;
        // At home the server icon follows the FlexLink connection status; elsewhere it follows the
        // general server connection state and is shown only when server communication is allowed
        // and a sub-menu is open.
        if (callFor != null && callFor.equals("CALL_FOR_AT_HOME")) {
            wifi.setVisibility(View.VISIBLE);

            if (isNetworkConnectionOk()) {
                ConnectionState homeScreenConnectionStateFlexLink = ServerCommunicationControl.getInstance().getFlexLinkConnectionStatus();
                if (ConnectionState.CONNECTED == homeScreenConnectionStateFlexLink) {
                    wifiResource=R.drawable.connectivity_server_ok;
                } else {
                    wifiResource=R.drawable.connectivity_server_nok;
                }
            } else {
                wifiResource = R.drawable.connectivity_server_off;
            }
            layerView(wifi, wifiResource);
        } else {
            if (!ServerCommunicationControl.getInstance().communicationAllowed()) {
                wifi.setVisibility(View.GONE);
            } else {
                if (callFor == null) {
                    wifi.setVisibility(View.GONE);
                } else {
                    wifi.setVisibility(View.VISIBLE);
                }

                if (isNetworkConnectionOk()) {
                    // Show the connection state message when tapped while not connected to the server
                    ConnectionState networkState = ServerCommunicationControl.getInstance().getConnectionState();
                    if (networkState != ConnectionState.SEARCHING && networkState != ConnectionState.NONE) {
                        wifiResource =R.drawable.connectivity_server_ok;
                    } else {
                        wifiResource = R.drawable.connectivity_server_nok;
                        // Tapping the not-ok icon shows the controller's connection state message
                        // as a toast.
                        wifi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        String message = ServerCommunicationControl.getInstance().getConnectionStateMessage();
                                        ToastUtility.showToastMessage(HomeActivity.this, message);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    wifiResource = R.drawable.connectivity_server_off;
                }
                layerView(wifi, wifiResource);
            }
        }

        // Top bar colour and the Bluetooth icon are applied in every mode; updateSync runs last so
        // its choice decides the final visibility of the sync icon.
        setTopBarColor(topbar);
        layerView(bth, bthResource);
        UIUtils.changeScrollbarColor(mGridView, getColor(), getApplicationContext());

        updateSync();
    }

    /**
     * Returns true when the device has a cellular or Wi-Fi connection; isNoWifi holds the running
     * result. From API 23 it inspects the active network's transports, cellular first and Wi-Fi
     * only if that failed; older versions read per-type NetworkInfo and for Wi-Fi also require
     * WifiManager to report Wi-Fi enabled. No active network gives false.
     */
    private boolean isNetworkConnectionOk() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNoWifi = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network activeNetwork = connManager.getActiveNetwork();
            if (activeNetwork == null) {
                isNoWifi = false;
            } else {
                final NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(activeNetwork);
                isNoWifi = (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        } else {
            //for older than marshmallow version
            isNoWifi = connManager != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && NetworkInfo.State.CONNECTED == connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }

        if (!isNoWifi) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final Network activeNetwork = connManager.getActiveNetwork();
                if (activeNetwork == null) {
                    isNoWifi = false;
                } else {
                    final NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(activeNetwork);
                    isNoWifi = (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            } else {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                boolean isWifiOn = wifiManager != null && wifiManager.isWifiEnabled();
                isNoWifi = isWifiOn && connManager != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && NetworkInfo.State.CONNECTED == connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            }
        }
        return  isNoWifi;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dropping the reference makes the next showProgressDialog build a new dialog for the new
        // window.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * Shows a non-cancellable spinner on a transparent background, reusing an existing instance,
     * and starts the 15 s timeout. It ends through cancelProgressDialog from a connection-state
     * change or the timeout runnable, or through onStop.
     */
    private void showProgressDialog() {

        Log.d(TAG, "showProgressDialog()");

        if (mProgress == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

            builder.setView(R.layout.progressbar);
            mProgress = builder.create();
            Window window = mProgress.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        mProgress.show();
        mProgress.setCancelable(false);
        mProgress.setContentView(R.layout.progressbar);

        startTimeoutInterval();
    }

    /**
     * 0 means no timeout is running; the runnable closes the dialog when it sees 0.
     */
    private long milliSecondsStart = 0;

    /**
     * Records the start time and schedules the first check one second later; the runnable
     * reschedules itself until the interval is over.
     */
    private void startTimeoutInterval() {
        milliSecondsStart = System.currentTimeMillis();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Created during construction on the main thread, so it uses the main looper; it also carries
     * the timeout runnable.
     */
    private final Handler handler = new ShutdownHandler(this);

    /**
     * Static nested class holding only a weak reference, so a queued message such as a delayed
     * shutdown does not keep a finished activity alive.
     */
    private static class ShutdownHandler extends Handler {

        private final WeakReference<HomeActivity> activityWeakReference;

        ShutdownHandler(HomeActivity activity) {
            this.activityWeakReference = new WeakReference<HomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // DELAYEDSHUTDOWN is acted on only while ignoreNextShutdown is false; a resume in
            // between turns a still-queued message into a no-op.
            if (msg.what == AppConstants.DELAYEDSHUTDOWN && !ignoreNextShutdown) {
                Log.d(TAG, "exit processed");
                shutdown();
            }
        }

        /**
         * Sends MainService the stopforeground action; if the activity has already been collected,
         * only the log lines are written.
         */
        private void shutdown() {
            Log.d(TAG, "shutdown");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Shutting down");

            HomeActivity activity = activityWeakReference.get();
            if (activity != null) {
                Intent foregroundServiceIntent1 = new Intent(activity, MainService.class);
                foregroundServiceIntent1.setAction("com.galdavik.txflexapp.mainservice.action.stopforeground");
                activity.startService(foregroundServiceIntent1);
            }
        }
    }

    /**
     * True while tile taps are accepted; onItemClick clears it and re-arms it 2 s later, dropping
     * taps in between.
     */
    private boolean doublePressedOnce = true;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Keeps ticking while a start time is set, at most 15000 ms have passed, and the clock
            // has not moved backwards. Example: started at T, a check at T+16000 sees 16000 >
            // 15000 and closes the dialog; a clock set earlier than T also closes it.
            if (milliSecondsStart != 0 && System.currentTimeMillis() - milliSecondsStart <= TIMEOUT_INTERVAL_MILLIS && System.currentTimeMillis() >= milliSecondsStart) {
                Log.d(TAG, "Scheduling next run of the timer");
                handler.postDelayed(this, 1000);
            } else {
                Log.d(TAG, "Closing progress dialog");
                cancelProgressDialog();
            }
        }
    };

    /**
     * Acts only when the dialog is showing: it stops the timer, clears the start time and drops
     * the dialog. If the window is already gone, the caught IllegalArgumentException path still
     * stops the timer.
     */
    public void cancelProgressDialog() {

        try {
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.cancel();
                    mProgress.dismiss();
                    milliSecondsStart = 0;
                    handler.removeCallbacks(runnable);
                    mProgress = null;
                }
            }
        } catch (IllegalArgumentException e) {
            milliSecondsStart = 0;
            handler.removeCallbacks(runnable);
            Log.d(TAG, "cancelProgressDialog IllegalArgumentException due to the window being destroyed");
        }
    }

    /**
     * Removes earlier backgrounds from the top bar and both status icons before updateUi applies
     * new ones through setTopBarColor and layerView.
     */
    public void cleanup() {
        if (topbar != null) {
            topbar.setBackground(null);
        }
        if (bth != null) {
            bth.setBackground(null);
        }
        if (wifi != null) {
            wifi.setBackground(null);
        }
    }

    /**
     * A two-second lock follows every recognised tap; unknown tags reset the lock at once so they
     * never block the next tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (doublePressedOnce) {
            doublePressedOnce = false;
        } else {
            return;
        }

        final int viewId = (Integer) v.getTag();
        switch (viewId) {
            case R.drawable.landingcardidtacho: {
                Log.d(TAG, "landingcardid pressed");
                // While an authentication request runs, the card popup is not opened; a toast
                // tells the user instead.
                if (authenticationController.isRequestInProgress()) {
                    ToastUtility.showToastMessage(this, getString(R.string.authentication_in_progress));
                    break;
                }
                showPopupCardID(1);
                break;
            }
            case R.drawable.landingcardidany: {
                Log.d(TAG, "landingcardid pressed");
                if (authenticationController.isRequestInProgress()) {
                    ToastUtility.showToastMessage(this, getString(R.string.authentication_in_progress));
                    break;
                }
                showPopupCardID(0);
                break;
            }
            case R.drawable.landingatwork: {
                Log.d(TAG, "atWork pressed");
                // Opens a second HomeActivity in at-work mode; HOME_SCREEN_LAUNCH lets that
                // instance start pairing on its first refresh.
                final Intent i_atWork = new Intent(this, HomeActivity.class);
                i_atWork.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
                i_atWork.putExtra("HOME_SCREEN_LAUNCH", true);
                startActivity(i_atWork);
                break;
            }
            case R.drawable.landingathome: {
                launchAtHomeActivity();
                break;
            }
            case R.drawable.landingsetting: {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"Homeactivity: Settingsmodule clicked");
                final Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.drawable.landingdocscanner: {
                Log.d(TAG, "atWork doc scanner pressed");
                final Intent intent = new Intent(this, DocScannerGalleryActivity.class);
                intent.putExtra("PLANNING_LEVEL", PlanningLevel.NONE.getValue());
                intent.putExtra("PICTURE_GALLERY_SOURCE", "");
                startActivity(intent);
                break;
            }
            case R.drawable.landingrdd: {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"Homeactivity: RDDmodule clicked");
                final Intent rdd_intent = new Intent(this, RDDActivity.class);
                startActivity(rdd_intent);
                break;
            }
            case R.drawable.landingplanning:{
                // Forwards this instance's KEY_HOME_SCREEN value, null at top level, so the
                // planning screen gets the mode it was opened from.
                final Intent intent = getIntent();
                String hasScreen = null;
                if (intent.hasExtra("KEY_HOME_SCREEN")) {
                    hasScreen = intent.getStringExtra("KEY_HOME_SCREEN");
                    if (hasScreen != null) {
                        hasScreen = intent.getStringExtra("KEY_HOME_SCREEN");
                    }
                }
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"Homeactivity: Planningsmodule clicked");
                final Intent i_planning = new Intent(this, PlanningOverview.class);

                i_planning.putExtra("KEY_HOME_SCREEN", hasScreen);
                startActivity(i_planning);
                break;
            }
            case R.drawable.landingmessages: {
                Log.d(TAG, "landingmessages pressed");
                final Intent i_messages = new Intent(this, TextmessagesActivity.class);
                startActivity(i_messages);
                break;
            }
            case R.drawable.landingpictures: // for Normal Mode
            case R.drawable.landingpictures_check:  // for check mode
            {
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"Homeactivity: Picturemodule clicked");
                // The gallery needs mounted external storage; otherwise only a toast and a log
                // line result.
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    final Intent i_pictures = new Intent(this, PicturesGalleryActivity.class);
                    i_pictures.putExtra("PLANNING_LEVEL", PlanningLevel.NONE.getValue());
                    i_pictures.putExtra("PICTURE_GALLERY_SOURCE", "");
                    startActivity(i_pictures);
                } else {
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.FLEX,"Homeactivity: can't start picturegallery because there is no SD card detected");
                    Toast.makeText(this, getResources().getString(R.string.sd_card_no_mounted), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.drawable.landingdocument: {
                Log.d(TAG, "atWork document pressed");
                final Intent i_pictures = new Intent(this, DocumentMasterActivity.class);
                startActivity(i_pictures);
                break;
            }
            case R.drawable.button_exit: {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL,LogType.UI,"exit pressed");

                ObcCommunicationControl controller = ObcCommunicationControl.getInstance();
                // Exit asks for confirmation only while a connection with a known name exists: a
                // sync warning when busy, the plain exit text otherwise. Both popups return under
                // request code 789.
                if (controller.getConnectionState() != ConnectionState.NONE && !controller.connectedTo().isEmpty()) {

                    boolean isSyncing = isDataSyncBusy();

                    if (isSyncing) {
                        final Intent intent = new Intent(this, Popup.class);
                        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.exit_caps));

                        if (ObcCommunicationControl.getInstance().connectedTo().isEmpty()) {
                            intent.putExtra("POPUP_TEXT", getResources().getString(R.string.sync_no_vehicle));
                        } else {
                            intent.putExtra("POPUP_TEXT", getResources().getString(R.string.sync_first) + " " + ObcCommunicationControl.getInstance().connectedTo() + getResources().getString(R.string.sync_last));
                        }
                        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                        intent.putExtra("task_id", 789);
                        startActivityForResult(intent, 789);
                        break;
                    }

                    final Intent intent = new Intent(this, Popup.class);
                    intent.putExtra("POPUP_TITLE", getResources().getString(R.string.exit_caps));
                    intent.putExtra("POPUP_TEXT", getResources().getString(R.string.exit_text));
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
                    intent.putExtra("task_id", 789);
                    startActivityForResult(intent, 789);
                } else {
                    // do not show popup when not connected
                    Utility.performClearUserDataIfRequired();
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity do not show popup when not connected and shut down immediately");
                    ignoreNextShutdown = false;
                    // ignoreNextShutdown is cleared first so the handler acts on this message,
                    // which it processes after this click returns.
                    handler.sendEmptyMessage(AppConstants.DELAYEDSHUTDOWN);
                    finish();
                }
                break;
            }
            case R.drawable.button_debug: {
                Log.d(TAG, "Debug button pressed");
                final Intent debugintent = new Intent(this, DebugActivity.class);
                startActivity(debugintent);
                break;
            }
            case R.drawable.landingpairing: {
                launchPairing();
                break;
            }
            case R.drawable.landingshare:{
                Log.d(TAG, "landing share  pressed");

                // The third-party module settings decide which external intent, if any, is
                // launched.
                processIntentCall(PlanningConfigDAL.getInstance().getThirdPartyModulesSettings());
                break;
            }
            case R.drawable.button_service_times:{
                Log.d(TAG, "service_times pressed");
                final Intent serviceTimeIntent = new Intent(this, ServiceTimesActivity.class);
                startActivity(serviceTimeIntent);
                break;
            }
            case R.drawable.landingactivities: {
                Log.d(TAG, "unplanned activities pressed");
                final Intent i_activities = new Intent(this, UnplannedActivitiesActivity.class);
                startActivity(i_activities);
                break;
            }
            case R.drawable.button_alarm: {
                Log.d(TAG, "at work alarm pressed");
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"HomeActivity: Alarm Clock module clicked");
                final Intent alarmClockIntent = new Intent(this, AlarmClockActivity.class);
                startActivity(alarmClockIntent);
                break;
            }
            case R.drawable.button_oblabex_inspection: {
                onInspectionMenuClicked();
                break;
            }
            case R.drawable.button_eco_assistant: {
                Log.d(TAG, "ecoassistant pressed");
                final Intent ecoAssistantIntent = new Intent(this, EcoAssistantActivity.class);
                startActivity(ecoAssistantIntent);
                break;
            }
            default:
                doublePressedOnce = true;
                break;
        }

        // Accept clicks again after a short delay
        if (!doublePressedOnce) {
            // Posted on the main looper, so the flag is only changed on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doublePressedOnce = true;
                }
            }, 2000);
        }
    }

    /**
     * Starts at-work document scanning. No communication connection shows a popup;
     * CamScannerHelper reporting the scanner active but unavailable returns silently. A stored
     * index other than -1 is reused directly; otherwise more than one type opens the picker, and
     * zero or one type scans with index 0.
     */
    private void docScannerMenuAction() {
        if (!CommunicationUtility.isAnyCommunicationConnectionAvailable()) {
            showNotifyUserPopup();
            return;
        }

        if (CamScannerHelper.isCamScannerActiveButNotAvailable(this, true)) {
            // show popup cam scanner no avaialbile
            return;
        }

        // First ask User for the DocumentType
        Intent intent = null;
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(getApplicationContext());
        final long docTYpeSelectionIndex = sharedPreferencesWrapper.getValue("docTYpeSelectionIndexAtWork", -1L);
        if (docTYpeSelectionIndex != -1) {
            intent = new Intent(this, AtWorkScanDocumentActivity.class);
            intent.putExtra("docTYpeSelectionIndexAtWork", docTYpeSelectionIndex);
            startActivity(intent);
        } else {
            boolean codrive = false;
            List<DocTypeAtWork> docTypeAtWorkList = instructionsetController.getDocTypesAtWork(codrive);
            if (docTypeAtWorkList.size() > 1) {
                // Show list to user
                showDocumentTypePopup(docTYpeSelectionIndex);
            } else {
                intent = new Intent(this, AtWorkScanDocumentActivity.class);
                intent.putExtra("docTYpeSelectionIndexAtWork", 0L);
                startActivity(intent);
            }
        }
    }

    /**
     * Started without a request code, so nothing from this popup reaches onActivityResult.
     */
    private void showNotifyUserPopup() {
        final Intent intent = new Intent(this, Popup.class);
        intent.putExtra("POPUP_TITLE", getString(R.string.document_scanner));
        intent.putExtra("POPUP_TEXT", getString(R.string.msg_not_possible_to_enter_when_not_paired_to_vehicle));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        intent.putExtra("NO_EMPTY_COMMENT", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.home_logo: {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "home_logo pressed");
                // The home logo behaves like the back key, so in a sub-menu it restarts the
                // top-level grid.
                onBackPressed();
                break;
            }
        }
    }

    /**
     * Dispatches by request code: 1001 pairing, 1719 settings QR scan, 1000 comment popup, 789
     * exit confirmation, 1258 trailer name, 1253 document type. The base class is called
     * afterwards for every code, handled or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "popup onActivityResult");

        isOnActivityResultEventHandled = true;

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // PAIRINGACT_ACTION defaults to 0 when absent, which counts as a correct scan: 0
                // shows the spinner and uploads stored session archives, 1 shows the incorrect-QR
                // toast, 2 only logs.
                int pairingResult = data.getIntExtra("PAIRINGACT_ACTION", 0);

                if (pairingResult == 0) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity REQUEST_SCAN_QRCODE correct barcode");
                    showProgressDialog();
                    sendAndClearSessionData();
                } else if (pairingResult == 1) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_SCAN_QRCODE false barcode");
                    Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.incorrect_QRcode), Toast.LENGTH_SHORT).show();
                } else if (pairingResult == 2) {
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_SCAN_QRCODE same barcode");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_SCAN_QRCODE false barcode");
                Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.incorrect_QRcode), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1719) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity REQUEST_SCAN_SETTING_QRCODE correct barcode");
                processSpecialConfig(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_SCAN_SETTING_QRCODE false barcode");
                Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.incorrect_QRcode), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_POPUP_COMMENT");
                Log.d(TAG, "Result Ok for REQUEST_POPUP_COMMENT");
                if (data == null || data.getStringExtra("PopupValue") == null) {
                    Log.d(TAG, "No data received for REQUEST_POPUP_COMMENT");
                }
            }
        } else if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"HomeActivity REQUEST_SHUTDOWN_SYNC");
                Utility.performClearUserDataIfRequired();
                ignoreNextShutdown = false;

                // Example: general config 2 posts DELAYEDSHUTDOWN at once; any other value waits
                // DELAYEDSHUTDOWNPERIOD, during which resuming HomeActivity cancels it through
                // ignoreNextShutdown.
                if (2 == Utility.getProcessedConfig("general", 0))  {
                    handler.sendEmptyMessage(AppConstants.DELAYEDSHUTDOWN);
                } else {
                    handler.sendEmptyMessageDelayed(AppConstants.DELAYEDSHUTDOWN, AppConstants.DELAYEDSHUTDOWNPERIOD);
                }
                // Marked not visible before finishing, as in the top-level back path.
                AppConstants.setIsActivityVisible(false);
                finish();
            }
        } else if (requestCode == 1258) {
            if (resultCode == Activity.RESULT_OK) {
                trailerName = data.getStringExtra("PopupValue");
                // "0" is treated like an empty name. Longer names are cut to 25 characters, so a
                // 30-character entry keeps its first 25.
                if (!TextUtils.isEmpty(trailerName) && !"0".equals(trailerName)) {
                    if (oblabexInspection == null) {
                        oblabexInspection = new OBLABEXInspection(getApplicationContext());
                    }
                    if (!oblabexInspection.isApplicationInstalled(getApplicationContext())) {
                        ToastUtility.showToastMessage(getApplicationContext(), getString(R.string.msg_oblabex_app_not_installed));
                    } else {
                        if (trailerName.length() > 25) {
                            trailerName = trailerName.substring(0, 25);
                        }
                        oblabexInspection.setTrailer(trailerName);
                        oblabexInspection.startInspection(this);
                        trailerName = null;
                    }
                } else {
                    ToastUtility.showToastMessage(getApplicationContext(), getString(R.string.err_please_enter_valid_license_plate));
                }
            }
        } else if (requestCode == 1253) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getStringExtra("PopupValue") != null) {
                    try {

                        String docTypeSelectionIndex_1 = data.getStringExtra("PopupValue");
                        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
                        // The popup value is parsed as a long; a non-numeric value throws, is only
                        // logged, and no scan starts.
                        sharedPreferencesWrapper.putToSharedPreferences("docTYpeSelectionIndexAtWork", Long.parseLong(docTypeSelectionIndex_1));
                        sharedPreferencesWrapper.putToSharedPreferences("scan_new_doc", "true");

                        Intent scanIntent1 = new Intent(this, AtWorkScanDocumentActivity.class);
                        scanIntent1.putExtra("FeatureType", FeatureType.DOC_SCANNER.name());
                        scanIntent1.putExtra("docTYpeSelectionIndexAtWork", Long.parseLong(docTypeSelectionIndex_1));
                        startActivity(scanIntent1);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception while starting AtWorkScanDocumentActivity", e);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads stored .tar.gz archives from the backup folder under the app's external files
     * directory. Files are read and Base64-encoded on the computation scheduler and deleted right
     * after reading; each non-empty result is sent on the main thread as a CRASH-type session log.
     * A missing or empty folder returns before anything is scheduled.
     */
    private void sendAndClearSessionData() {
        final Context appcontext = FlexApplication.getAppContext();
        final String appstore = appcontext.getExternalFilesDir(null) + File.separator + BaseClearApplicationData.BACKUP_FOLDER + File.separator + getResources().getString(R.string.app_name);
        final File logsdirectory = new File(appstore);
        final File[] fileList = logsdirectory.listFiles();

        if (fileList == null || fileList.length == 0) {
            return;
        }

        Observable.fromArray(fileList)
        .subscribeOn(Schedulers.computation())
        .filter(file -> file.getName().endsWith(".tar.gz"))
        .map(file -> {
            String base64encoded = FilesUtility.readFileToBase64String(file);
            android.util.Log.d(TAG, "sendAndClearSessionData: " + base64encoded);
            file.delete();
            return base64encoded;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String base64encoded) {
                if (!TextUtils.isEmpty(base64encoded)) {
                    SessionLoggingInfo loggingInfo = new SessionLoggingInfo(LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, base64encoded);
                    ICommunicationCallback communicationCallback = HomeActivity.this.getLogCallBack(loggingInfo);
                    loggingCommunication.sendLogMessage(loggingInfo, communicationCallback);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, (Exception) e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Success is logged; failure returns true with no other action, and what that value means is
     * decided by the caller.
     */
    private ICommunicationCallback getLogCallBack(LoggingInfo loggingInfo) {
        return new ICommunicationCallback() {
            @Override
            public void onSuccess(Communication communication, BigInteger messageId) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "back data is sent successfully ");
            }

            @Override
            public boolean onFailure(Communication communication, BigInteger messageId) {
                return true;
            }
        };
    }

    @Override
    public void onGoToPlanningOverviewIfDeeper(boolean shouldNavigate) {
        // When no navigation is requested the screen is refreshed in place instead.
        if (shouldNavigate) {
            super.onGoToPlanningOverviewIfDeeper(true);
        } else {
            updateUi();
        }
    }

    @Override
    public void onGoToTechnicalConfigurationPopup() {
        // Rebuilds items and adapter, parses the technical configuration with caller code 11, then
        // runs a full refresh, which builds the adapter once more.
        configureAdapterItems();
        gridAdapter = new HomeScreenGridAdapter(this, homescreenItemsPresent);
        mGridView.setAdapter(gridAdapter);
        Utility.ParseTechnicalConfig(this, 11);
        updateUi();
    }

    @Override
    public void onNewMessageArrived(UpdateUIEvent event) {

        // Refresh first, then arm the expiry timer for the earliest delivered valid-until message,
        // then the base handling.
        updateUi();
        updateDeletedValidUntilMessageCount();

        super.onNewMessageArrived(event);
    }

    @Override
    public void onNewMessagesArrived(UpdateUIEvent event) {
        updateUi();
        updateDeletedValidUntilMessageCount();

        super.onNewMessagesArrived(event);
    }

    @Override
    public void onMessageUpdate() {
        updateUi();
    }

    @Override
    public void onLoginReceived() {
        updateUi();

        super.onLoginReceived();
    }

    @Override
    public void onUpdateAlarm() {
        // Reschedules a pending alarm and sets the top-bar alarm icon from the controller; unlike
        // configureAtWorkMenus it checks neither mode nor alarm settings.
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        String reminderpending = sharedPreferencesWrapper.getValue("key_alarm_pending", "false");
        if (reminderpending != null) {
            if (reminderpending.equals("true")) {
                AlarmClockSyncService.scheduleAlarm(FlexApplication.getAppContext());
            }
        }

        int visibility = View.VISIBLE;
        boolean isAlarmActive = alarmClockController.isAlarmActive();
        if (!isAlarmActive) {
            visibility = View.INVISIBLE;
        }
        imgAlarmTopIcon.setVisibility(visibility);
    }

    /**
     * Only delivered messages with a positive validUntil count. After sorting, the first element
     * drives the timer, so one expiry is tracked at a time and onFinish calls back here to arm the
     * next.
     */
    private void updateDeletedValidUntilMessageCount() {
        textMessages = textMessageController.getTextMessages();

        if (textMessages != null && !textMessages.isEmpty()) {
            // get delivered valid until message
            List<TextMessage> deliverdValidUntilMessage = new ArrayList<>();

            for (TextMessage message : textMessages) {
                if (message.getStatus() == TextMessageStatus.DELIVERED && message.getValidUntil() > 0) {
                    deliverdValidUntilMessage.add(message);
                }
            }

            if (!deliverdValidUntilMessage.isEmpty()) {
                //sorted based on ValidUntil
                Collections.sort(deliverdValidUntilMessage);
                countDownTimerToDeleteUnReadValidUntil(deliverdValidUntilMessage);
            }
        }
    }

    private void countDownTimerToDeleteUnReadValidUntil(List<TextMessage> deliverdValidUntilMessage) {
        TextMessage validUntilMessage = deliverdValidUntilMessage.get(0);
        // Subtracts the current seconds-since-2000 from validUntil to get the seconds left.
        // Example: validUntil 5000 and now 4700 give 300 s.
        long timeInterval = validUntilMessage.getValidUntil() - TimeUtility.getSecondsSince2000();
        startCountdownTimer(timeInterval);
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Any running timer is cancelled first. Seconds become milliseconds with a 1 s tick; a zero or
     * negative interval makes CountDownTimer finish right after start.
     */
    private void startCountdownTimer(long timeIntervalSeconds) {
        stopCountdown();
        countDownTimer = new CountDownTimer(timeIntervalSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "Message will expire in seconds:" + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Reloads the messages, refreshes the grid, tells the user, closes an open
                // messaging popup, then arms the timer for the next expiring message.
                textMessages = textMessageController.getTextMessages();

                stopCountdown();

                // update the message count in the textmessage menu
                gridAdapter.notifyDataSetChanged();

                // show toast
                ToastUtility.showToastMessage(HomeActivity.this, getString(R.string.message_expired));

                // An open messaging popup is recognised by its title matching the messaging title
                // string.
                if (getResources().getString(R.string.messaging_caps).equals(Utility.getPopupTitle())) {
                    // close the popup
                    UpdateUiEventBusWrapper.getInstance().postEvent(11117);
                }

                updateDeletedValidUntilMessageCount();
            }
        }.start();
    }

    /**
     * Only a long press on the settings tile is consumed: it opens PairingActivity under request
     * 1719 to scan a settings code, which processSpecialConfig applies. Setting CLEAR_TOP on this
     * intent first stops later refreshes from launching the Bluetooth-off screen, card popup or
     * pairing.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View viewClicked, int position, long id) {
        boolean consumed = false;
        int viewId = (Integer) viewClicked.getTag();

        switch (viewId) {
            case R.drawable.landingsetting: {
                consumed = true;
                Log.d(TAG, "going to scanning screen");
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent i_pairing = new Intent(this, PairingActivity.class);
                i_pairing.putExtra("task_id", 1719);
                startActivityForResult(i_pairing, 1719);
            }
            break;
            default:
                break;
        }

        return consumed;
    }

    /**
     * Applies a scanned settings string: line breaks and spaces are stripped, and the first
     * GenericSettings node is handed to the matching XmlParser with -1 as second argument. Any
     * exception is logged together with the compacted string and nothing is shown to the user.
     */
    private void processSpecialConfig(Intent data) {
        try {

            if (data == null || TextUtils.isEmpty(data.getStringExtra("SCAN_SETTING_VALUE"))) {
                Log.d(TAG, "No data received for REQUEST_POPUP_COMMENT");
                return;
            }

            // Add the retrieved configuration
            String cfg = data.getStringExtra("SCAN_SETTING_VALUE").replaceAll("[\n\r]", "").replaceAll(" ", "");
            Node node = Utility.getParseNode("GenericSettings", cfg).item(0);

            XmlParser parser = XmlParserFactory.createXmlParser("GenericSettings");
            if (parser != null) {
                parser.parseXml(node, -1);
            }

        } catch (Exception e) {
            Log.e(TAG, "processSpecialConfig", e);
            String msg = data != null ? data.getStringExtra("SCAN_SETTING_VALUE") : "";
            // To avoid special characters and space
            String compactMsg = msg.replaceAll("[\n\r]", "").replaceAll(" ", "");
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Error in the scanned config: " + compactMsg);
        }
    }

    /**
     * In a sub-menu the home logo shows the home drawable and the title text while the brand logo
     * is hidden; at top level the logo shows and home logo and title are hidden. The home logo
     * click is bound on every call while compositeDisposable exists.
     */
    private void updateTopBarUI(boolean isHomeActivity, String titleText) {
        ImageView logo = (ImageView) findViewById(R.id.logo);
        TextView title = (TextView) findViewById(R.id.title_text);
        ImageView homelogo = (ImageView) findViewById(R.id.home_logo);
        if (compositeDisposable != null) {
            Disposable clickdispocable = RxEventUtils.bindClickEvent(homelogo, this);
            compositeDisposable.add(clickdispocable);
        }
        if (isHomeActivity) {
            homelogo.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.topbar_home));
            title.setText(titleText);
            logo.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.VISIBLE);
            homelogo.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

    /**
     * With Bluetooth on, PairingActivity returns its result under 1001; otherwise the
     * Bluetooth-off screen is started with no result expected.
     */
    public void launchPairing() {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED,LogType.UI,"Homeactivity: Pairingmodule clicked");
        if (ObcCommunicationControl.getInstance().isBluetoothOn()) {
            Log.d(TAG, "going to scanning screen");
            Intent i_pairing = new Intent(this, PairingActivity.class);
            i_pairing.putExtra("task_id", 1001);
            startActivityForResult(i_pairing, 1001);
        } else {
            Log.d(TAG, "going to bluetooth off screen");
            Intent i_pairing = new Intent(this, BluetoothOffActivity.class);
            i_pairing.putExtra("task_id", 1001);
            startActivity(i_pairing);
        }
    }

    /**
     * Type names come from atWorkScanDocumentController with codrive true and no initial-scan
     * entry; the picker must be answered, marks previousSelectedId, and returns under 1253.
     */
    private void showDocumentTypePopup(long previousSelectedId) {
        boolean codrive = true;
        boolean doNeedToContainInitialScanValue = false;
        List<DocTypeAtWork> docTypeAtWorkList = atWorkScanDocumentController.getDocumentTypes(codrive, doNeedToContainInitialScanValue);
        List<String> textArray = new ArrayList<String>();
        for (DocTypeAtWork docTypeAtWork : docTypeAtWorkList) {
            textArray.add(docTypeAtWork.getText());
        }

        final Intent popup = new Intent(this, Popup.class);
        popup.putExtra("POPUP_TYPE", Popup.PopupType.popupType_List.getValue());
        popup.putStringArrayListExtra("POPUP_LIST", (ArrayList<String>) textArray);
        popup.putExtra("POPUP_TITLE", getString(R.string.document_scanner));
        popup.putExtra("POPUP_TEXT", getString(R.string.doc_type_prompt));
        popup.putExtra("POPUP_LIST_PREVIOUSSELECTION", previousSelectedId);
        popup.putExtra("KEY_MUST_CHOICE", true);
        popup.putExtra("NO_EMPTY_COMMENT", 0);
        popup.putExtra("REQ_CODE", 1253);
        popup.putExtra("KEY_DAILOG", 7);
        startActivityForResult(popup, 1253);
    }

    /**
     * A new OBLABEXInspection is created on each click. Without a name already set,
     * getSensorValue(713L, 0) supplies the trailer; when the inspection requires a trailer and the
     * value is empty or "0", a name popup is shown instead of starting.
     */
    private void onInspectionMenuClicked() {
        oblabexInspection = new OBLABEXInspection(getApplicationContext());
        if (!oblabexInspection.isApplicationInstalled(getApplicationContext())) {
            ToastUtility.showToastMessage(getApplicationContext(), getString(R.string.msg_oblabex_app_not_installed));
        } else {
            if (TextUtils.isEmpty(trailerName)) {
                trailerName = sensorController.getSensorValue(713L, 0);
            }
            if (oblabexInspection.isTrailerIdRequired() == true && (TextUtils.isEmpty(trailerName) || "0".equals(trailerName))) {
                oblabexInspection.showEnterTrailerNamePopup(this);
            } else {
                oblabexInspection.setTrailer(trailerName);
                oblabexInspection.startInspection(this);
                trailerName = null;
            }
        }
    }

    /*
    Connectivity change receiver for versions below API 24
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                handleNetworkState();
            }
        }
    };

    /*
    Network callback for API 24+
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Network callbacks arrive on a ConnectivityManager thread, so the handling is moved
            // to the UI thread before views are touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleNetworkState();
                }
            });
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Capability changes, such as a network gaining or losing a transport, also trigger a
            // full network re-check on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleNetworkState();
                }
            });
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }
    };

    /**
     * Keeps the service instance from the binder once bound; the binding itself is made once, on
     * the application context, in onCreate.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        ScheduledRestService mService = null;

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : serviceConnection onServiceConnected.");
            // Cast the IBinder and get the service instance
            ScheduledRestService.ScheduledRestBinder binder = (ScheduledRestService.ScheduledRestBinder) service;

            mService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };
}
