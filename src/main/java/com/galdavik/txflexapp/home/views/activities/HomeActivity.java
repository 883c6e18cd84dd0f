package com.galdavik.txflexapp.home.views.activities;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.comm.adapter.LogSender;

import app.ui.event.PopupMessage;
import app.ui.event.StatusEvent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.AlarmClockActivity;
import com.galdavik.txflexapp.activities.BluetoothOffActivity;
import com.galdavik.txflexapp.activities.DocScannerGalleryActivity;
import com.galdavik.txflexapp.activities.DocumentMasterActivity;
import com.galdavik.txflexapp.activities.EcoAssistantActivity;
import com.galdavik.txflexapp.activities.PairingActivity;
import com.galdavik.txflexapp.activities.PicturesGalleryActivity;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.activities.RDDActivity;
import com.galdavik.txflexapp.activities.ServiceTimesActivity;
import com.galdavik.txflexapp.activities.SettingActivity;
import com.galdavik.txflexapp.activities.TextmessagesActivity;
import com.galdavik.txflexapp.activities.documentscanning.AtWorkScanDocumentActivity;
import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockSyncService;
import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logging.LoggingController;
import com.galdavik.txflexapp.logging.SessionLoggingInfo;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.ActivityResultBus;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.debug.views.DebugActivity;
import app.alarm.AlarmController;
import app.messages.MessageRepository;
import app.codes.CheckType;
import app.codes.MenuItem;
import app.database2.DatabaseHelper;
import com.galdavik.txflexapp.utility.NotificationUtility;
import app.events.PopupEventQueue;
import app.events.SharedPreferencesWrapper;
import app.files.FilesUtility;
import com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParser;
import app.messagequeue.BleRescueManager;
import app.adapters.HomescreenAdapter;
import app.planning3.PlanningConfigDal;
import app.oblabex.inspection.OblabexInspectionLauncher;
import app.settings.TechnicalConfigSource;
import app.settings.AtWorkSettings;
import feedback.SyncListener;
import barcode.BarcodeReaderUtility;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.Customer;
import app.comm.callback.Callback;
import app.bluetooth.CommChannel;
import app.controller.AtWorkDocumentRepository;
import app.picture.PictureService;
import inspection.InspectionService;
import app.records.RecordStore;
import app.instructionset3.InstructionSetFileController;
import app.instructionset.InstructionSetService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Node;

/**
 * Acts as both the item click and the item long-click listener of the menu grid; setupMenu
 * registers it for both each time it builds a new adapter.
 */
public final class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "HomeActivity";
    /**
     * Intent extra whose string value selects the screen mode; when it is missing or null the
     * landing menu is built.
     */
    private static final String KEY_HOME_SCREEN = "KEY_HOME_SCREEN";
    private static final String CALL_FOR_AT_HOME = "CALL_FOR_AT_HOME";
    private static final String CALL_FOR_AT_WORK = "CALL_FOR_AT_WORK";
    /**
     * Put on the intent only by the at-work tile click; buildAtWorkMenu reads it to allow
     * automatic pairing, and setupMenu removes it afterwards so that check passes on the first
     * build of that intent only.
     */
    private static final String HOME_SCREEN_LAUNCH = "HOME_SCREEN_LAUNCH";
    private static final String CLOSE_APP = "closeApp";
    /**
     * Each screen started for a result uses its own request code, and onActivityResult dispatches
     * on these values; 200 for the Bluetooth permission request is used inline instead.
     */
    private static final int REQUEST_POPUP_COMMENT = 1000;
    private static final String REQUEST_PERMISSION_BLUETOOTH = "android.permission.BLUETOOTH_CONNECT";
    private static final String REQUEST_PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    private static final String REQUEST_PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final int REQUEST_SCAN_QRCODE = 1001;
    private static final int REQUEST_SHUTDOWN_SYNC = 789;
    private static final int REQUEST_SCAN_SETTING_QRCODE = 1719;
    private static final int REQUEST_POPUP_COMMENT_OBLABEX_IA = 1258;
    private static final int REQUEST_CHOOSE_DOCUMENT_TYPE = 1253;
    private static final String KEY_PLANNING_LEVEL = "PLANNING_LEVEL";
    private static final String KEY_GALLERY_SOURCE = "PICTURE_GALLERY_SOURCE";
    /**
     * progressRunnable reposts itself every MILISEC_1000 while no more than 15000 ms have passed
     * since progressStartTime. Started at t, it checks at t+1000, t+2000 and so on; at t+15000 the
     * difference equals the limit and it reposts once more, so the dialog is closed at about
     * t+16000.
     */
    private static final int PROGRESS_TIMEOUT_MS = 15000;
    private static final int MILISEC_1000 = 1000;
    private static final String KEY_AT_HOME = "atHome";
    private static final String KEY_AT_WORK = "atWork";
    private static final String KEY_GENERAL_SETTINGS = "general";
    private static final String KEY_DEVICE_NAME = "DeviceName";
    private static final String KEY_CURRENT_DRIVER = "current_driver";
    private static final String KEY_CURRENT_USER = "CURRENT_USER";
    private static final String KEY_SCAN_SETTING_VALUE = "SCAN_SETTING_VALUE";
    private static final String KEY_POPUP_VALUE = "PopupValue";

    /**
     * Static, so it is shared by the landing instance and every sub-screen instance.
     * setActive(true) in onResume makes ExitHandler ignore a queued shutdown message, and
     * setActive(false) before a shutdown lets it run.
     */
    public static boolean active;
    public OblabexInspectionLauncher popupController;
    public io.reactivex.disposables.Disposable subscription;
    /**
     * Set first thing in onActivityResult and cleared in onPause. Android delivers a direct result
     * before onResume, so the bus subscriber created in onResume sees true and skips the replay of
     * a result this instance already handled.
     */
    public boolean resultReceived;
    /**
     * Raw list of TextMessage objects from the message store, replaced on every reload and on
     * timer expiry.
     */
    public List deliveredMessages;
    /**
     * At most one timer exists at a time: startExpiryTimer cancels the previous one first, and
     * onFinish and onDestroy cancel and clear it.
     */
    public CountDownTimer expiryTimer;
    public MessageRepository messageStore;
    public AlarmController alarmController;
    public AtWorkDocumentRepository dataStore;
    public PictureService syncController;
    public InspectionService oblabexController;
    public RecordStore settingsReader;
    public InstructionSetService configRepository;
    public TechnicalConfigSource atWorkChecker;
    public InstructionSetFileController instructionSetValidator;
    public SyncListener bluetoothController;
    /**
     * Trailer value for the inspection start, taken from the comment popup result or from
     * settingsReader; it is set back to null once an inspection has been started with it.
     */
    public String pendingValue;
    public LogSender logSender;
    public ArrayList menuItems;
    /**
     * Makes initBluetooth call checkWhatHappens once per activity instance, however often it is
     * invoked.
     */
    public boolean bluetoothInitialized = false;
    /**
     * Shared by onCreateContinued and onResume, so parseTechnicalConfig with the activity runs
     * once per instance: on the landing screen onCreateContinued sets it, which leaves the
     * onResume call only for sub-screen instances.
     */
    public boolean downloadPopupLaunched = false;
    public Dialog progressDialog = null;
    public View headerView = null;
    public View secondaryView = null;
    public View bluetoothButton = null;
    public GridView gridView = null;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public ImageView alarmIcon = null;
    public HomescreenAdapter menuAdapter = null;
    public View syncIndicator = null;
    public boolean networkCallbackRegistered = false;
    /**
     * Holds null, CALL_FOR_AT_HOME or CALL_FOR_AT_WORK; it is reset to null and read again from
     * the intent in both setupMenu and onCreateContinued, so it always follows the current intent.
     */
    public String homeScreen = null;
    /**
     * Last value seen from isServerConnected; logSyncState compares against it to detect the
     * moment data syncing stops.
     */
    public boolean synced = false;
    /**
     * Zero means no progress timer window is open; cancelProgressDialog resets it so
     * progressRunnable stops reposting.
     */
    public long progressStartTime = 0L;
    /**
     * Receives both the progressRunnable posts and the DELAYEDSHUTDOWN messages; holding the
     * activity weakly, it can outlive the instance that created it.
     */
    public final Handler handler = new ExitHandler(this);

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Apart from the 15000 ms window, the run also stops when progressStartTime was reset
            // to 0 by cancelProgressDialog or when the wall clock has moved back before the start
            // time.
            if (progressStartTime != 0 && System.currentTimeMillis() >= progressStartTime && (System.currentTimeMillis() - progressStartTime) <= PROGRESS_TIMEOUT_MS) {
                Log.d(TAG, "Scheduling next run of the timer");
                handler.postDelayed(this, MILISEC_1000);
            } else {
                // the dialog is closed once the timeout has passed
                Log.d(TAG, "Closing progress dialog");
                cancelProgressDialog();
            }
        }
    };

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onNetworkStateChanged(HomeActivity.this);
            }
        }
    };

    /**
     * Registered as the default network callback in registerConnectivityCallback and unregistered
     * in onDestroy. The system calls it on a connectivity thread, so every reaction first moves to
     * the UI thread with runOnUiThread before the screen is refreshed.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        public final void handleLost() {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "HomeActivity" + "inside onLost()" + " - call handleNetworkState() Wifi status refresh");
            onNetworkStateChanged(HomeActivity.this);
        }

        public final void handleUnavailable() {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, "HomeActivity" + "inside onUnavailable()" + " - call handleNetworkState() Wifi status refresh when NetworkRequest timeout");
            onNetworkStateChanged(HomeActivity.this);
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            HomeActivity activity = HomeActivity.this;
            // The refresh is posted to the UI thread because it ends in applySettings, which the
            // UI callbacks of this activity also call from the main thread.
            activity.runOnUiThread(() -> onNetworkStateChanged(activity));
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // Only calls super, so a change of capabilities on the same network does not refresh
            // the screen; only gain, loss and timeout do.
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            runOnUiThread(() -> handleLost());
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            runOnUiThread(() -> handleUnavailable());
        }
    };

    public boolean clickEnabled = true;

    /**
     * Registered in onCreateContinued for these two actions as not exported and unregistered in
     * onDestroy; both actions trigger the same applySettings refresh.
     */
    public final BroadcastReceiver pictureUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.galdavik.txflexapp.broadcast.ACTION_PICTURE_STATUS_UPDATE") || action.equals("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD")) {
                HomeActivity.this.applySettings();
            }
        }
    };

    /**
     * Called from the expiry timer's onFinish to rebuild the expiry schedule for the next message
     * that is still delivered and has a validity limit.
     */
    public static void reloadFromTimer(HomeActivity homeActivity) {
        homeActivity.reloadDeliveredMessages();
    }

    public static boolean isActive() {
        return HomeActivity.active;
    }

    /**
     * Runs on an io thread through clearLogRecordsAsync; whether server communication is currently
     * allowed is passed to clearLogRecords, and the returned count is emitted as the single
     * result. A throwable raised here reaches the observer's onError, as Single.create does for
     * its source.
     */
    public static void clearLogRecordsAndEmitCount(SingleEmitter singleEmitter) {
        int removedCount = LoggingController.getInstance().clearLogRecords(ServerCommunicationControl.getInstance().isCommunicationAllowed());
        singleEmitter.onSuccess(Integer.valueOf(removedCount));
    }

    /**
     * Executed on a single-thread executor created in onCreate, so the cleanup does not block the
     * UI thread.
     */
    private static void cleanUpLogs() {
        LoggingController.getInstance().cleanUpLoggings();
    }

    /**
     * The suffix test is case-sensitive, so only names ending exactly in ".tar.gz" are sent; other
     * files in the folder are left untouched.
     */
    public static boolean isArchive(File file) {
        return file.getName().endsWith(".tar.gz");
    }

    /**
     * The file is deleted right after reading and before sendSessionLog runs, so its content
     * exists only in memory from here on; a failed delete is only logged and the content is still
     * returned.
     */
    public static String readAndDeleteSessionFile(File file) {
        String readData = FilesUtility.readTextFile(file);
        android.util.Log.d(TAG, "sendAndClearSessionData: " + readData);
        boolean isDeleted = file.delete();
        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "file deleted successfully" + isDeleted);
        return readData;
    }

    /**
     * These static accessors give the anonymous timer, observer and bus subscriber classes access
     * to instance state and methods.
     */
    public static HomescreenAdapter getMenuAdapter(HomeActivity homeActivity) {
        return homeActivity.menuAdapter;
    }

    public static Handler static_handler(HomeActivity homeActivity) {
        return homeActivity.handler;
    }

    public static boolean isResultReceived(HomeActivity homeActivity) {
        return homeActivity.resultReceived;
    }

    public static long getProgressStartTime(HomeActivity homeActivity) {
        return homeActivity.progressStartTime;
    }

    public static void setDeliveredMessages(HomeActivity homeActivity, List list) {
        homeActivity.deliveredMessages = list;
    }

    public static Callback getLogSendCallback(HomeActivity homeActivity) {
        return homeActivity.createLogSendCallback();
    }

    public static void onNetworkStateChanged(HomeActivity home) {
        home.onNetworkRefresh();
    }

    public static void stopExpiryTimer(HomeActivity homeActivity) {
        homeActivity.cancelExpiryTimer();
    }

    @Override
    public void updateAlarm() {
        String string = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("key_alarm_pending", "false");
        if (string != null && string.equals("true")) {
            AlarmClockSyncService.scheduleAlarm(FlexApplication.getAppContext());
        }
        int i = this.alarmController.isReady() ? 0 : 4;
        this.alarmIcon.setVisibility(i);
    }

    /**
     * Reloads the inbox, keeps only DELIVERED messages with a validUntil above 0, sorts them by
     * TextMessage's own ordering and schedules the timer for the first one. A null or empty inbox,
     * or no message with a limit, returns early and leaves any running timer untouched.
     */
    public final void reloadDeliveredMessages() {
        this.deliveredMessages = this.messageStore.getInboxMessages();
        List list = this.deliveredMessages;
        if (list == null || list.isEmpty()) {
            return;
        }
        List expiringMessages = new ArrayList<>();
        for (TextMessage textMessage : (List<TextMessage>) this.deliveredMessages) {
            if (textMessage.getStatus() == TextMessageStatus.DELIVERED && textMessage.getValidUntil() > 0L) {
                expiringMessages.add(textMessage);
            }
        }
        if (expiringMessages.isEmpty()) {
            return;
        }
        // scheduleMessageExpiry uses element 0, so the order defined by TextMessage's compareTo
        // decides which message's validUntil drives the timer.
        Collections.sort(expiringMessages);
        scheduleMessageExpiry(expiringMessages);
    }

    /**
     * Shows either the plain logo header or the titled header with a back icon; every call also
     * attaches a debounced click listener to the back icon and keeps its Disposable in
     * disposables, when that set exists, so it is released with the others.
     */
    public final void updateHeader(boolean showTitle, String title) {
        ImageView imageView = (ImageView) findViewById(R.id.header_logo_image);
        TextView titleView = (TextView) findViewById(R.id.title_bar_text);
        ImageView backIcon = (ImageView) findViewById(R.id.header_info_button);
        if (this.disposables != null) {
            io.reactivex.disposables.Disposable disposable = RxClickUtility.debounceClickListener(backIcon, this);
            this.disposables.add(disposable);
        }
        // In the titled mode the back icon gets the back drawable and the logo is hidden; the icon
        // and title views keep whatever visibility they already had.
        if (showTitle) {
            backIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.header_back_button));
            titleView.setText(title);
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    public final void openAlarmClock() {
        startActivity(new Intent(this, AlarmClockActivity.class));
    }

    /**
     * Both cancel and dismiss are called and the timer state is reset only when a showing dialog
     * exists; a dialog that was already dismissed, for example in onStop, leaves this a no-op.
     */
    public void cancelProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
                progressStartTime = 0;
                this.handler.removeCallbacks(progressRunnable);
                progressDialog = null;
            }
        } catch (IllegalArgumentException er) {
            progressStartTime = 0;
            this.handler.removeCallbacks(progressRunnable);
            Log.d(TAG, "cancelProgressDialog IllegalArgumentException due to the window being destroyed");
        }
    }

    public final void moveToBackgroundIfRequested() {
        // Only the presence of the "launch_in_background" extra matters, not its value.
        if (getIntent() == null || !getIntent().hasExtra("launch_in_background")) {
            return;
        }
        moveTaskToBack(true);
        Log.e("BootComplete", "HomeActivity App move background");
    }

    public final void launchBluetoothOffIfNeeded() {
        int flags = getIntent().getFlags();
        boolean canStartWithoutBluetooth = Utility.canStartWithoutBluetooth();
        // All five conditions must hold. The flags test is exact equality, so an intent whose
        // flags are exactly FLAG_ACTIVITY_CLEAR_TOP skips the screen, while one carrying CLEAR_TOP
        // together with other flags does not.
        boolean launchBluetoothOff =
                !BleRescueManager.getInstance().isConnected()
                && flags != Intent.FLAG_ACTIVITY_CLEAR_TOP
                && !ObcCommunicationControl.getInstance().isBluetoothOn()
                && permissionChecker.hasStartupPermissions()
                && !canStartWithoutBluetooth;

        if (launchBluetoothOff) {
            // Marking the own intent makes the flags test fail on later calls, so the frequent
            // menu rebuilds from onSettingsApplied open BluetoothOffActivity only once per intent.
            getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(new Intent(this, BluetoothOffActivity.class));
        }
    }

    /**
     * Removes the backgrounds so onSettingsApplied can restyle these views from scratch; views
     * that are not bound yet are skipped.
     */
    public void clearBackgrounds() {
        if (this.headerView != null) {
            this.headerView.setBackground(null);
        }
        if (this.secondaryView != null) {
            this.secondaryView.setBackground(null);
        }
        if (this.bluetoothButton != null) {
            this.bluetoothButton.setBackground(null);
        }
    }

    /**
     * Rebuilds the tile list in place for the current mode, creates a new adapter on it and
     * rebinds the grid listeners; onSettingsApplied calls it on every refresh, so it must stay
     * repeatable.
     */
    public final void setupMenu() {
        if (menuItems == null)
            menuItems = new ArrayList<>();
        else
            menuItems.clear();

        homeScreen = null;

        Intent intent = this.getIntent();
        if (intent.hasExtra(KEY_HOME_SCREEN) && intent.getStringExtra(KEY_HOME_SCREEN) != null) {
            this.homeScreen = intent.getStringExtra(KEY_HOME_SCREEN);
        }

        // The at-home and general settings are read on every rebuild with 0 passed as the parse
        // default, so configuration changes show up on the next refresh.
        String[] atHome = PlanningConfigDal.getInstance().getGlobalSettings(KEY_AT_HOME);
        int atHomeSetting = Utility.parseConfigInt(atHome, 0);
        String[] general = PlanningConfigDal.getInstance().getGlobalSettings(KEY_GENERAL_SETTINGS);
        int generalSetting = Utility.parseConfigInt(general, 0);

        if (this.homeScreen == null) {
            updateHeader(false, null);

            // the at home item is only offered for the at home settings 1 and 2
            if (atHomeSetting == 1 || atHomeSetting == 2) {
                this.menuItems.add(MenuItem.ATHOME);
            }
            this.menuItems.add(MenuItem.ATWORK);
            this.menuItems.add(MenuItem.SETTINGS);
            // The EXIT tile is offered only when the general setting is non-zero; settings 1 and 2
            // both show it, and onActivityResult distinguishes 2 for an immediate shutdown.
            if (generalSetting != 0) {
                this.menuItems.add(MenuItem.EXIT);
            }

            // Only the landing screen may redirect to the Bluetooth-off screen; the sub-screens
            // never do.
            launchBluetoothOffIfNeeded();
        } else if (this.homeScreen.equals(CALL_FOR_AT_HOME)) {
            buildAtHomeMenu();
        } else if (this.homeScreen.equals(CALL_FOR_AT_WORK)) {
            buildAtWorkMenu();
        }

        // Removed after the mode menus were built, because buildAtWorkMenu has to see the extra on
        // the first build; later rebuilds of the same intent then skip automatic pairing.
        this.getIntent().removeExtra(HOME_SCREEN_LAUNCH);

        this.gridView = (GridView) this.findViewById(R.id.gridview);

        // A new adapter is created on each rebuild, so code that tints or refreshes tiles must go
        // through gridView.getAdapter rather than an older reference.
        this.menuAdapter = new HomescreenAdapter(this, this.menuItems);

        this.gridView.setAdapter(this.menuAdapter);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);

        // Runs after the list is complete, so a pending alarm popup is checked on every menu
        // rebuild until it has been shown.
        checkAlarmMessage();
    }

    /**
     * Setting 1 adds the tacho card tile and login type 1, setting 2 adds the any-card tile and
     * login type 0; any other value leaves only PLANNING before finishMenuSetup.
     */
    public final void buildAtHomeMenu() {
        String[] atHome = PlanningConfigDal.getInstance().getGlobalSettings(KEY_AT_HOME);
        int atHomeSetting = Utility.parseConfigInt(atHome, 0);

        String currentUser = SharedPreferencesWrapper
                .getInstance(getApplicationContext())
                .readString(KEY_CURRENT_USER, "");

        this.updateHeader(true, this.getString(R.string.home_label_at_home));
        this.menuItems.add(MenuItem.PLANNING);
        if (atHomeSetting == 1) {
            this.menuItems.add(MenuItem.CARDID_TACHO);
            // If login is required AND no user is logged in, start the tacho login flow automatically
            if (this.isLoginRequired() && TextUtils.isEmpty(currentUser) && getIntent().getFlags() != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
                this.startLoginFlow(1, true);
                // Marking the intent makes the flags test fail on the next rebuild, so the
                // automatic login starts once per intent and not on every refresh.
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else if (atHomeSetting == 2) {
            this.menuItems.add(MenuItem.CARDID_ANY);

            // If login is required AND no user is logged in, start the any-driver login flow automatically
            if (this.isLoginRequired() && TextUtils.isEmpty(currentUser) && getIntent().getFlags() != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
                this.startLoginFlow(0, true);
                getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        finishMenuSetup();
    }

    /**
     * Tile order is fixed: eight standard tiles, then optional unplanned activities and inspection
     * tiles, then DOC_SCANNER, and finally ALARM, which updateAlarmVisibility may append.
     */
    public final void buildAtWorkMenu() {
        this.updateHeader(true, this.getString(R.string.home_label_at_work));

        this.menuItems.add(MenuItem.DOCUMENTS);
        this.menuItems.add(MenuItem.PAIRING);
        this.menuItems.add(MenuItem.PLANNING);
        this.menuItems.add(MenuItem.RDD);
        this.menuItems.add(MenuItem.PICTURES);
        this.menuItems.add(MenuItem.MESSAGES);
        this.menuItems.add(MenuItem.SERVICE_TIMES);
        this.menuItems.add(MenuItem.ECO_ASSISTANT);

        if (SharedPrefsUtility.isSupportedSkyDevice(this.getApplicationContext(), false)) {
            int atWorkConfig = Utility.getConfigInt(KEY_AT_WORK, 5);
            // Any at-work value of 1 or more counts as new planning; the tile also needs a
            // protocol version of at least 8.
            boolean hasNewPlanning = atWorkConfig >= 1;

            if (hasNewPlanning && !ProtocolVersions.below(8)) {
                this.menuItems.add(MenuItem.UNPLANNED_ACTIVITIES);
            }
        }

        // Whether the inspection tile appears is decided by oblabexController from the technical
        // support flag; the same flag is checked again when the tile is clicked.
        boolean isInspectionSupported = this.atWorkChecker.isInspectionSupported();
        if (this.oblabexController.shouldShowIcon(isInspectionSupported)) {
            this.menuItems.add(MenuItem.OBLABEX_IA);
        }

        // Trigger device pairing automatically if no unit number has been persisted yet
        if (TextUtils.isEmpty(SharedPrefsUtility.getDeviceCredentials(this.getApplicationContext()))
                && this.getIntent().hasExtra(HOME_SCREEN_LAUNCH)
                && (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            this.openPairing();
        }

        // DOC_SCANNER is added after the pairing check; when pairing opens, the menu is still
        // completed and shown behind it.
        this.menuItems.add(MenuItem.DOC_SCANNER);

        this.updateAlarmVisibility();
    }

    @Override
    public void updateMessages() {
        this.onSettingsApplied();
    }

    public final void scheduleMessageExpiry(List list) {
        // Remaining seconds are validUntil minus the synced seconds since 2000. With validUntil
        // 1000 and a current value of 940 the timer runs 60 seconds; a limit already passed gives
        // zero or less, and CountDownTimer then calls onFinish at once from start.
        this.startExpiryTimer(((TextMessage) list.get(0)).getValidUntil() - TimeUtility.getSecondsSince2000Synced());
    }

    @Override
    public void goToPlanningOverviewIfDeeper(boolean clearFeedback) {
        if (clearFeedback) {
            super.goToPlanningOverviewIfDeeper(true);
        } else {
            this.onSettingsApplied();
        }
    }

    /**
     * Writes the static flag, so the change applies to all HomeActivity instances at once.
     */
    public final synchronized void setActive(boolean isActive) {
        HomeActivity.active = isActive;
    }

    /**
     * Callback for the session log sends in sendStoredLogs; a success is only logged, and
     * onFailure returns true without further handling.
     */
    public final Callback createLogSendCallback() {
        return new Callback() {
            @Override
            public Object[] callbackArguments() {
                return null;
            }

            @Override
            public boolean onFailure(CommChannel ch, BigInteger id) {
                return true;
            }

            @Override
            public void onSuccess(CommChannel ch, BigInteger id) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "back data is sent successfully ");
            }

            @Override
            public int uniqueFunctionCode() {
                return 0;
            }
        };
    }

    /**
     * All network events end here, so a connectivity change redraws the whole header and the
     * server button.
     */
    public final void onNetworkRefresh() {
        applySettings();
    }

    public final void triggerBleRescue(String pairingKey) {
        BleRescueManager.getInstance().startBleRescue(pairingKey);
    }

    /**
     * Reports data syncing, not a plain connection: when server communication is allowed, true if
     * server sync is enabled or the OBC is syncing; when it is not allowed, only OBC syncing
     * counts.
     */
    public final boolean isServerConnected() {
        return ServerCommunicationControl.getInstance().isCommunicationAllowed() ? ServerCommunicationControl.getInstance().isSyncDataEnabled() || ObcCommunicationControl.getInstance().isDataSyncing() : ObcCommunicationControl.getInstance().isDataSyncing();
    }

    /**
     * True only when the active network exists and has the cellular transport; a null manager or
     * no active network gives false.
     */
    public final boolean hasMobileConnection(ConnectivityManager manager) {
        if (manager == null) {
            return false;
        }
        Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
        return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Cellular is checked first and Wi-Fi only when that fails and a manager exists; other
     * transports, such as ethernet, count as no connection here.
     */
    public final boolean hasNetworkConnection() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = hasMobileConnection(manager);
        return !connected && manager != null ? hasWifiConnection(manager) : connected;
    }

    /**
     * Expects a non-null manager; hasNetworkConnection checks that before calling.
     */
    public final boolean hasWifiConnection(ConnectivityManager manager) {
        Network activeNetwork = manager.getActiveNetwork();
        boolean connected = false;
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Posted 2000 ms after a handled tile click to end the click lock.
     */
    public final void enableClicks() {
        clickEnabled = true;
    }

    /**
     * Runs 10 seconds after onResume. The logged state is read before the finishing check, and a
     * finishing activity skips the refresh so destroyed views are not touched.
     */
    public final void renderViewDelayed() {
        com.galdavik.txflexapp.core.communication.ConnectionState serverConnectionState = ServerCommunicationControl.getInstance().getConnectionState();
        LogUtility.logFlexLogs(TAG, "run: postDelay() called to perform renderView(), serverConnectionState = " + serverConnectionState.toString());
        if (!isFinishing()) {
            applySettings();
            LogUtility.logFlexLogs(TAG, "run: renderView() called with delay, serverConnectionState = " + serverConnectionState.toString());
        }
    }

    @Override
    public void logBluetoothState(boolean bondState) {
        Log.d(TAG, "updateBluetoothState to " + bondState);
        this.applySettings();
    }

    @Override
    public void onNewMessagesArrived(StatusEvent status) {
        this.onSettingsApplied();
        this.reloadDeliveredMessages();
        super.onNewMessagesArrived(status);
    }

    @Override
    public void logConnectionState() {
        Log.d(TAG, "updateConnectionState");
        super.logConnectionState();
        if (com.galdavik.txflexapp.core.communication.ConnectionState.SEARCHING != ObcCommunicationControl.getInstance().getConnectionState()) {
            this.cancelProgressDialog();
        }
        applySettings();
    }

    public final void showSessionToast() {
        ToastUtil.showToast(this, ServerCommunicationControl.getInstance().describeStatus());
    }

    @Override
    public void logSyncState() {
        Log.d(TAG, "updateSync received");
        LogLevel level = LogLevel.LOGLEVEL_NORMAL;
        LogUtility.log(TAG, level, LogType.SERVER, "updateSync received");
        if (!this.isServerConnected() && this.synced) {
            LogUtility.log(TAG, level, LogType.PIC, "sendPendingPictures called.");
            this.syncController.sendPendingPictures();
        }
        // Sync indicator visible only in at Work
        if (isServerConnected()) {
            if (homeScreen != null && homeScreen.equals(CALL_FOR_AT_WORK)) {
                syncIndicator.setVisibility(View.VISIBLE);
            } else {
                syncIndicator.setVisibility(View.GONE);
            }
        } else {
            syncIndicator.setVisibility(View.GONE);
        }
        if (isServerConnected() != this.synced) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "HomeActivity " + "updating syncicon to " + this.isServerConnected());
            this.synced = isServerConnected();
        }
    }

    /**
     * Set as the server button's listener only while the server state is NONE or SEARCHING; it
     * shows the status text from ServerCommunicationControl.
     */
    public final void onConnectClicked(View bluetoothIcon) {
        runOnUiThread(() -> showSessionToast());
    }

    @Override
    public void onSettingsApplied() {
        LogUtility.log(HomeActivity.TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "  updateUi Callback ");

        androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        // The current application locales are set again only when a list is set; an empty list
        // means the system locale is followed and is left as it is.
        if (!locales.isEmpty()) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(locales);
        }

        // setupMenu runs first because it reloads homeScreen from the intent, which every
        // visibility decision below reads.
        this.setupMenu();
        this.clearBackgrounds();

        // Both texts start as the unknown string, so a value missing in the steps below shows as
        // unknown instead of stale text.
        this.titleText.setText(this.getText(R.string.unknown));
        this.subtitleText.setText(this.getText(R.string.unknown));

        View alarmIcon = this.findViewById(R.id.footer_alarm_icon);
        ImageView logoImg = (ImageView) this.findViewById(R.id.footer_logo_image);
        Drawable logoDrawable = androidx.core.content.ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.home_footer_logo);

        if (logoDrawable != null) {
            // BlendModeColorFilter needs API 29; older versions use PorterDuff MULTIPLY, so both
            // paths multiply the logo with the theme color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                logoDrawable.setColorFilter(new BlendModeColorFilter(this.getThemeColor(), BlendMode.MODULATE));
            } else {
                logoDrawable.setColorFilter(this.getThemeColor(), PorterDuff.Mode.MULTIPLY);
            }
            logoImg.setImageDrawable(logoDrawable);
        }

        ImageView secondImg = (ImageView) this.findViewById(R.id.footer_second_logo_image);
        Drawable secondDrawable = androidx.core.content.ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.home_footer_second_logo);
        if (secondDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                secondDrawable.setColorFilter(new BlendModeColorFilter(this.getThemeColor(), BlendMode.MODULATE));
            } else {
                secondDrawable.setColorFilter(this.getThemeColor(), PorterDuff.Mode.MULTIPLY);
            }
            secondImg.setImageDrawable(secondDrawable);
        }

        // Landing hides the whole header status area; at-home shows the logo and user subtitle;
        // at-work shows everything including the alarm icon and the second logo.
        if (this.homeScreen == null) {
            alarmIcon.setVisibility(View.GONE);
            logoImg.setVisibility(View.GONE);
            secondImg.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            syncIndicator.setVisibility(View.GONE);
            bluetoothButton.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
        } else if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_HOME)) {
            alarmIcon.setVisibility(View.GONE);
            logoImg.setVisibility(View.VISIBLE);
            secondImg.setVisibility(View.GONE);
            subtitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
        } else if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_WORK)) {
            alarmIcon.setVisibility(View.VISIBLE);
            logoImg.setVisibility(View.VISIBLE);
            secondImg.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            secondaryView.setVisibility(View.VISIBLE);
        }

        String[] atHomeConfig = PlanningConfigDal.getInstance().getGlobalSettings(KEY_AT_HOME);
        int atHomeLevel = Utility.parseConfigInt(atHomeConfig, 0);

        // At-work screens with a protocol version below 4 hide the logo and subtitle again even
        // though the mode table above showed them.
        if (this.homeScreen == null) {
            if (atHomeLevel != 1 && atHomeLevel != 2) {
                logoImg.setVisibility(View.GONE);
                subtitleText.setVisibility(View.GONE);
            }
        } else if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_WORK) && ProtocolVersions.below(4)) {
            logoImg.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
        }

        if (this.gridView != null) {
            // getThemeIndex is passed as the tint value; the adapter refresh, notifyDataSetChanged
            // and invalidateViews make the grid redraw every tile with the new tint and the
            // rebuilt list.
            int themeColor = super.getThemeIndex();

            ((HomescreenAdapter) this.gridView.getAdapter()).setTintColor(themeColor);
            ((HomescreenAdapter) this.gridView.getAdapter()).refresh();
            ((BaseAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
            this.gridView.invalidateViews();
        }

        com.galdavik.txflexapp.core.communication.ConnectionState connectionState = ObcCommunicationControl.getInstance().getConnectionState();

        // With no OBC connection or an empty OBC name the last stored DeviceName is shown, falling
        // back to the unknown string when none was stored.
        if ((connectionState == com.galdavik.txflexapp.core.communication.ConnectionState.NONE)
                || ObcCommunicationControl.getInstance().getDeviceName().isEmpty()) {
            SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(this.getApplicationContext());
            String storedName = sp.readString(KEY_DEVICE_NAME, "");
            if (TextUtils.isEmpty(storedName)) {
                storedName = this.getText(R.string.unknown).toString();
            }
            this.titleText.setText(storedName);
        } else {
            this.titleText.setText(ObcCommunicationControl.getInstance().getDeviceName());
        }

        String subtitle = "";
        if (this.homeScreen != null) {
            if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_WORK)) {
                // The at-work subtitle is the user name, followed by " - token" when the token is
                // not empty, for example "name - token"; it is also stored as current_driver.
                String name = this.mandatoryBlockTimer.getUserName();
                String secondName = this.mandatoryBlockTimer.getToken();
                if (!secondName.isEmpty()) {
                    name = name + " - " + secondName;
                }
                subtitle = name;
                SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue(KEY_CURRENT_DRIVER, subtitle);
            } else if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_HOME)) {
                // At home the subtitle is the current user's JSON text; Customer.create parses it
                // below and only the customer name is shown.
                subtitle = this.transactionService.getCurrentUserJson(this.getApplicationContext());
            }
        }

        // An empty subtitle shows the unknown string, which also covers the landing screen where
        // no subtitle is built.
        if (subtitle.length() == 0) {
            this.subtitleText.setText(this.getText(R.string.unknown));
        } else if (this.homeScreen != null) {
            if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_WORK)) {
                this.subtitleText.setText(subtitle);
            } else if (this.homeScreen.equals(HomeActivity.CALL_FOR_AT_HOME)) {
                Customer request = Customer.create(subtitle);
                this.subtitleText.setText(request.getCustName());
            }
        }

        Log.d(TAG, "bluetoothstate " + connectionState);
        int deviceImgId;

        // Bluetooth off gives the off image; with Bluetooth on, every OBC state except SEARCHING
        // and NONE counts as connected.
        if (ObcCommunicationControl.getInstance().isBluetoothOn()) {
            if (connectionState != com.galdavik.txflexapp.core.communication.ConnectionState.SEARCHING && connectionState != com.galdavik.txflexapp.core.communication.ConnectionState.NONE) {
                deviceImgId = R.drawable.obc_state_connected;
            } else {
                deviceImgId = R.drawable.obc_state_disconnected;
            }
        } else {
            deviceImgId = R.drawable.bluetooth_state_off;
        }

        // The listener is cleared on every pass so it is set again only when the
        // server-disconnected branch below applies.
        this.bluetoothButton.setOnClickListener(null);
        int btnImgId = R.drawable.server_state_unknown;

        // At home the button is always visible: without a network it keeps the unknown image, with
        // a network it shows connected only when the push state is CONNECTED.
        if (homeScreen != null && this.homeScreen.equals(CALL_FOR_AT_HOME)) {
            this.bluetoothButton.setVisibility(View.VISIBLE);
            if (hasNetworkConnection()) {
                // Every push state other than CONNECTED, including SEARCHING, is shown as
                // disconnected.
                if (com.galdavik.txflexapp.core.communication.ConnectionState.CONNECTED != ServerCommunicationControl.getInstance().getPushState())
                    btnImgId = R.drawable.server_state_disconnected;
                else
                    btnImgId = R.drawable.server_state_connected;
            }
            this.styleViewWithTheme(this.bluetoothButton, btnImgId);
        } else if (!ServerCommunicationControl.getInstance().isCommunicationAllowed()) {
            this.bluetoothButton.setVisibility(View.GONE);
        } else {
            if (homeScreen == null) {
                this.bluetoothButton.setVisibility(View.GONE);
            } else {
                this.bluetoothButton.setVisibility(View.VISIBLE);
            }
            if (hasNetworkConnection()) {
                com.galdavik.txflexapp.core.communication.ConnectionState serverConnectionType = ServerCommunicationControl.getInstance().getConnectionState();
                boolean serverDisconnected = serverConnectionType == com.galdavik.txflexapp.core.communication.ConnectionState.NONE || serverConnectionType == com.galdavik.txflexapp.core.communication.ConnectionState.SEARCHING;

                if (serverDisconnected) {
                    bluetoothButton.setOnClickListener(view -> onConnectClicked(view));
                    btnImgId = R.drawable.server_state_disconnected;
                } else {
                    btnImgId = R.drawable.server_state_connected;
                }
            }
            this.styleViewWithTheme(this.bluetoothButton, btnImgId);
        }

        // The backgrounds cleared earlier are restored here; the secondary view carries the OBC
        // device image chosen above.
        this.styleView(this.headerView);
        this.styleViewWithTheme(this.secondaryView, deviceImgId);

        UiUtils.changeGridScrollbarColor(this.gridView, this.getThemeIndex(), this.getApplicationContext());

        // Called last so the sync indicator and the picture upload check use the mode just set.
        this.logSyncState();
    }

    /**
     * Bluetooth on opens the pairing scanner for a result unless an export is running; Bluetooth
     * off without a BLE rescue connection opens the Bluetooth-off screen; Bluetooth off with a
     * rescue connection only asks the user to wait.
     */
    public void openPairing() {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Homeactivity: Pairingmodule clicked");
        if (ObcCommunicationControl.getInstance().isBluetoothOn()) {
            Log.d(TAG, "going to scanning screen");
            if (SettingActivity.isExportRunning()) {
                ToastUtil.showMessage(this.getApplicationContext(), "Please wait - clear app storage and cache busy... ");
            } else {
                Intent intent = new Intent(this, PairingActivity.class);
                intent.putExtra("task_id", REQUEST_SCAN_QRCODE);
                startActivityForResult(intent, REQUEST_SCAN_QRCODE);
            }
        } else if (!BleRescueManager.getInstance().isConnected()) {
            Log.d(TAG, "going to bluetooth off screen");
            Intent bluetoothOffIntent = new Intent(this, BluetoothOffActivity.class);
            bluetoothOffIntent.putExtra("task_id", REQUEST_SCAN_QRCODE);
            startActivity(bluetoothOffIntent);
        } else {
            ToastUtil.showMessage(this.getApplicationContext(), "Please wait");
        }
    }

    public final void onAlarmPressed() {
        Log.d(TAG, "at work alarm pressed");
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "HomeActivity: Alarm Clock module clicked");

        // Before Android 12 no exact alarm permission is needed; from Android 12 on the permission
        // is requested first and the alarm screen opens only when it is already granted.
        boolean canUseAlarm = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || AlarmUtility.hasAlarmPermission(this);

        if (!canUseAlarm) {
            AlarmUtility.requestAlarmPermission(this);
        } else {
            this.openAlarmClock();
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        setupMenu();
        menuAdapter = new HomescreenAdapter(this, menuItems);
        gridView.setAdapter(menuAdapter);

        Utility.parseTechnicalConfig(this, 11);
        onSettingsApplied();
    }

    /**
     * Runs once from onCreate, after instruction set validation. The header views are bound here,
     * so onSettingsApplied and logSyncState can only run after this method.
     */
    public final void onCreateContinued() {
        // Picture sync is cleared and failed uploads are retried at every creation, before the
        // mode is known, so sub-screen instances do it as well.
        this.syncController.clearAll();
        this.syncController.retryFailed();
        clearLogRecordsAsync();
        homeScreen = null;
        Intent intent = this.getIntent();

        if (intent.hasExtra(KEY_HOME_SCREEN) && intent.getStringExtra(KEY_HOME_SCREEN) != null) {
            this.homeScreen = intent.getStringExtra(KEY_HOME_SCREEN);
        }

        // The main service, the technical configuration check and the BLE rescue start only on the
        // landing screen, not when a sub-screen instance is created.
        if (this.homeScreen == null) {
            this.startMainService();
            Utility.parseTechnicalConfig(null, 9);

            if (!downloadPopupLaunched) {
                // Setting downloadPopupLaunched here keeps onResume from running
                // parseTechnicalConfig with the activity a second time on the landing screen.
                Utility.parseTechnicalConfig(this, 9);
                this.downloadPopupLaunched = true;
            } else {
                Log.d(TAG, "in onCreate but the boolean downloadPopUpLaunched is already true");
            }

            String deviceCredentials = SharedPreferencesWrapper.getInstance(this).getString("DeviceCredentials", "");

            // BLE rescue is started only when Bluetooth is on, no OBC connection is being made or
            // exists, and pairing credentials were stored.
            if (ObcCommunicationControl.getInstance().isBluetoothOn()
                    && !ObcCommunicationControl.getInstance().isConnectingOrConnected()
                    && !TextUtils.isEmpty(deviceCredentials)
            ) {
                LogUtility.log(
                        TAG,
                        LogLevel.LOGLEVEL_ALWAYS,
                        LogType.FLEX,
                        "onCreate(),  BLERescue call trigger from = " +
                                HomeActivity.class.getSimpleName()
                );

                BleRescueManager.getInstance().startBleRescue(deviceCredentials);
            }
        }

        this.headerView = this.findViewById(R.id.header_bar);
        this.alarmIcon = (ImageView) this.findViewById(R.id.header_alarm_icon);
        this.secondaryView = this.findViewById(R.id.header_secondary_view);
        this.bluetoothButton = this.findViewById(R.id.header_connection_button);
        this.titleText = (TextView) this.findViewById(R.id.header_title_text);
        this.subtitleText = (TextView) this.findViewById(R.id.header_subtitle_text);
        this.syncIndicator = this.findViewById(R.id.header_sync_indicator);
        // The sync indicator starts hidden; logSyncState shows it later only on the at-work screen
        // while syncing.
        this.syncIndicator.setVisibility(View.GONE);

        // The registration flag keeps a second call from registering the same callback twice.
        this.registerConnectivityCallback();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galdavik.txflexapp.broadcast.ACTION_PICTURE_STATUS_UPDATE");
        intentFilter.addAction("com.example.myapplication.broadcast.ACTION_DOCUMENT_UPLOD");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        this.registerReceiver(pictureUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        this.initBluetooth();

        BarcodeReaderUtility.hasSeparateBarcodeReader();
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Onresume homeactivity. Version of the tx-flex " + PackageUtility.readVersionName(this) + " - os version " + Build.VERSION.RELEASE + " - connected obc " + ObcCommunicationControl.getInstance().getDeviceName());
    }

    /**
     * Without an OBC connection the app shuts down at once; otherwise a confirmation popup is
     * shown, with a data-still-sending warning while isServerConnected is true, and the shutdown
     * continues in onActivityResult.
     */
    public final void onExitPressed() {
        LogLevel level = LogLevel.LOGLEVEL_NORMAL;
        LogType type = LogType.UI;
        LogUtility.log(level, type, "exit pressed");

        ObcCommunicationControl obcClient = ObcCommunicationControl.getInstance();
        com.galdavik.txflexapp.core.communication.ConnectionState state = obcClient.getConnectionState();
        String deviceName = obcClient.getDeviceName();

        if (state == com.galdavik.txflexapp.core.communication.ConnectionState.NONE || deviceName.isEmpty()) {
            Utility.resetCurrentUser();
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, type, "HomeActivity do not show popup when not connected and shut down immediately");
            // active must be false before the message is handled, otherwise ExitHandler ignores
            // it; the message is queued and handled after finish returns.
            setActive(false);
            this.handler.sendEmptyMessage(AppConstants.DELAYEDSHUTDOWN);
            finish();
            return;
        }

        if (isServerConnected()) {
            Intent popupIntent = new Intent(this, Popup.class);
            popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.exit_popup_title));
            if (ObcCommunicationControl.getInstance().getDeviceName().isEmpty()) {
                popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.data_still_sending_close_anyway));
            } else {
                popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.data_still_sending_to)
                        + " " + ObcCommunicationControl.getInstance().getDeviceName() + getResources().getString(R.string.close_app_anyway_suffix));
            }
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            popupIntent.putExtra("task_id", REQUEST_SHUTDOWN_SYNC);
            // Both popups use REQUEST_SHUTDOWN_SYNC, so either confirmation ends in the same
            // shutdown branch of onActivityResult, and a cancel leaves the app running.
            this.startActivityForResult(popupIntent, REQUEST_SHUTDOWN_SYNC);
        } else {
            Intent popupIntent = new Intent(this, Popup.class);
            popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.exit_popup_title));
            popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.close_app_question));
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            popupIntent.putExtra("task_id", REQUEST_SHUTDOWN_SYNC);
            this.startActivityForResult(popupIntent, REQUEST_SHUTDOWN_SYNC);
        }
    }

    /**
     * Creates a new inspection launcher on each call; when the inspection app is missing only a
     * toast is shown and pendingValue is kept.
     */
    public final void showCommentPopup() {

        this.popupController = new OblabexInspectionLauncher(this.getApplicationContext());

        boolean isInstalled = this.popupController.checkInspectionAppInstalled(this.getApplicationContext());

        if (!isInstalled) {
            ToastUtil.showToast(this.getApplicationContext(), this.getString(R.string.inspection_app_not_installed));
        } else {
            if (TextUtils.isEmpty(this.pendingValue)) {
                // With no pending value, the value stored in settingsReader under key 713 at index
                // 0 is used.
                this.pendingValue = this.settingsReader.getValue(713L, 0);
            }

            // A dialog is needed only when the launcher requires a trailer and the value is empty
            // or "0"; otherwise the inspection starts directly with the current value.
            boolean needsDialog = this.popupController.getTrailerRequired()
                    && (TextUtils.isEmpty(this.pendingValue) || "0".equals(this.pendingValue));

            if (needsDialog) {
                this.popupController.openCommentPopup(this);
            } else {
                this.popupController.setTrailerName(this.pendingValue);
                this.popupController.startInspection(this);
                this.pendingValue = null;
            }
        }
    }

    public final void openDocScanner() {
        Log.d(TAG, "atWork doc scanner pressed");
        Intent intent = new Intent(this, DocScannerGalleryActivity.class);
        // The scanner gallery is opened with the NONE planning level and an empty source value.
        intent.putExtra(KEY_PLANNING_LEVEL, PlanningLevel.NONE.getCode());
        intent.putExtra(KEY_GALLERY_SOURCE, "");
        this.startActivity(intent);
    }

    public final void openPictures() {
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Homeactivity: Picturemodule clicked");
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other external storage state,
        // such as read-only or removed, shows the no-storage toast.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(this, PicturesGalleryActivity.class);
            intent.putExtra(KEY_PLANNING_LEVEL, PlanningLevel.NONE.getCode());
            intent.putExtra(KEY_GALLERY_SOURCE, "");
            this.startActivity(intent);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Homeactivity: can't start picturegallery because there is no SD card detected");
            Toast.makeText(this, getResources().getString(R.string.no_storage_card), Toast.LENGTH_SHORT).show();
        }
    }

    public final void openPlanning() {
        Intent intent = getIntent();
        // The current mode extra is passed through so the planning screen gets null from landing
        // and the mode value from a sub-screen.
        String homeScreenExtra = intent.hasExtra(KEY_HOME_SCREEN) && intent.getStringExtra(KEY_HOME_SCREEN) != null
                ? intent.getStringExtra(KEY_HOME_SCREEN) : null;
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Homeactivity: Planningsmodule clicked");
        Intent planningIntent = new Intent(this, PlanningOverview.class);
        planningIntent.putExtra(KEY_HOME_SCREEN, homeScreenExtra);
        this.startActivity(planningIntent);
    }

    /**
     * Reached after the comment popup returns a trailer value; empty or "0" is refused with a
     * toast, and pendingValue is then left as it is.
     */
    public final void sendPendingComment() {
        if (TextUtils.isEmpty(pendingValue) || "0".equals(pendingValue)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.enter_trailer_first));
        } else {
            if (popupController == null) {
                popupController = new OblabexInspectionLauncher(getApplicationContext());
            }
            boolean inspectionAppExists = popupController.checkInspectionAppInstalled(getApplicationContext());

            if (inspectionAppExists) {
                // trailer names are cut to 25 characters
                if (pendingValue.length() > 25) {
                    // For example a 30-character value keeps only its first 25 characters before
                    // being handed to the launcher.
                    pendingValue = pendingValue.substring(0, 25);
                }

                popupController.setTrailerName(pendingValue);
                popupController.startInspection(this);

                pendingValue = null;
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.inspection_app_not_installed));
            }
        }
    }

    /**
     * Only logs; a missing PopupValue extra is logged but nothing else is done with the result.
     */
    public final void onCommentResult(Intent intent) {
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_POPUP_COMMENT");
        Log.d(TAG, "Result Ok for REQUEST_POPUP_COMMENT");
        if (intent == null || intent.getStringExtra(KEY_POPUP_VALUE) == null) {
            Log.d(TAG, "No data received for REQUEST_POPUP_COMMENT");
        }
    }

    public final void onBarcodeScanResult(int resultCode, Intent data) {
        // A missing PAIRINGACT_ACTION extra defaults to 0 and is handled as a correct barcode. Action 2,
        // the same barcode, is only logged.
        if (resultCode == RESULT_OK) {
            int action = data.getIntExtra("PAIRINGACT_ACTION", 0);

            if (action == 0) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_SCAN_QRCODE correct barcode");
                // After a correct barcode the progress dialog waits for the OBC connection, and
                // stored session logs are sent at the same time.
                this.showProgressDialog();
                this.sendStoredLogs();
            } else if (action == 1) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_SCAN_QRCODE false barcode");
                // Action values other than 0, 1 and 2 are ignored without logging.
                Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
            } else if (action == 2) {
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_SCAN_QRCODE same barcode");
            }
        } else if (resultCode == RESULT_CANCELED) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_SCAN_QRCODE false barcode");
            Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
        }
    }

    public final void onSettingScanResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " +
                    "REQUEST_SCAN_SETTING_QRCODE correct barcode");
            // Only a successful scan is processed; other result codes than OK and CANCELED are
            // ignored.
            processSpecialConfig(data);
        } else if (resultCode == RESULT_CANCELED) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " +
                    "REQUEST_SCAN_SETTING_QRCODE false barcode");
            Toast.makeText(this, FlexApplication.getAppContext().getResources().getString(R.string.invalid_qr_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginReceived() {
        // The screen is refreshed with the new user before the base class handles the login.
        onSettingsApplied();
        super.onLoginReceived();
    }

    /**
     * Value 0 opens the comment popup when inspection is supported; 1 and 2 either start the login
     * flow with type value minus one, so 1 gives 0 and 2 gives 1, or start registration inspection
     * when mandatoryBlockTimer is enabled; other values are only logged.
     */
    public final void handleInspectionConfig(int configValue, boolean isInspectionSupported) {

        switch (configValue) {
            case 0:
                if (isInspectionSupported) {
                    this.showCommentPopup();
                }
                break;
            case 1:
            case 2:
                if (!this.mandatoryBlockTimer.isEnabled()) {
                    this.startLoginFlow(configValue - 1, false);
                } else {
                    this.startRegistrationInspection();
                }
                break;
            default:
                Log.e(TAG, "inspection configuration we don't handle: " + configValue);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "popup onActivityResult");
        // Set before dispatching so that a bus replay of the same result in onResume is skipped.
        this.resultReceived = true;
        if (requestCode == REQUEST_SCAN_QRCODE) {
            onBarcodeScanResult(resultCode, data);
        } else if (requestCode == REQUEST_SCAN_SETTING_QRCODE) {
            onSettingScanResult(resultCode, data);
        } else if (requestCode == REQUEST_POPUP_COMMENT && resultCode == RESULT_OK) {
            onCommentResult(data);
        } else if (requestCode == REQUEST_SHUTDOWN_SYNC && resultCode == RESULT_OK) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "HomeActivity " + "REQUEST_SHUTDOWN_SYNC");
            Utility.resetCurrentUser();

            // active is cleared before the message is posted so ExitHandler acts on it unless
            // another instance resumes first.
            this.setActive(false);

            // General setting 2 shuts down at once; any other value waits DELAYEDSHUTDOWNPERIOD,
            // during which onResume of any instance can set active again and make ExitHandler
            // ignore the message.
            if (Utility.getConfigInt(KEY_GENERAL_SETTINGS, 0) == 2) {
                this.handler.sendEmptyMessage(AppConstants.DELAYEDSHUTDOWN);
            } else {
                this.handler.sendEmptyMessageDelayed(AppConstants.DELAYEDSHUTDOWN, AppConstants.DELAYEDSHUTDOWNPERIOD);
            }
            AppConstants.setIsActivityVisible(false);
            this.finish();
        } else if (requestCode == REQUEST_POPUP_COMMENT_OBLABEX_IA && resultCode == RESULT_OK) {
            // The popup value replaces any earlier pending value before sendPendingComment checks
            // it.
            this.pendingValue = data.getStringExtra(KEY_POPUP_VALUE);
            this.sendPendingComment();
        } else if (requestCode == REQUEST_CHOOSE_DOCUMENT_TYPE && resultCode == RESULT_OK) {
            if (data != null) {
                String selected = data.getStringExtra(KEY_POPUP_VALUE);
                if (selected != null) {
                    try {
                        // A value that is not a number throws NumberFormatException, which the
                        // catch below logs, so no scan screen opens; on success the index is
                        // stored, "scan_new_doc" is set to "true" and the index is also passed as
                        // an extra.
                        long documentTypeIndex = Long.parseLong(selected);

                        SharedPreferencesWrapper sp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

                        sp.putLongValue("docTYpeSelectionIndexAtWork", documentTypeIndex);

                        sp.putStringValue("scan_new_doc", "true");

                        Intent intent = new Intent(this, AtWorkScanDocumentActivity.class);
                        intent.putExtra("FeatureType", CheckType.DOC_SCANNER.name());
                        intent.putExtra("docTYpeSelectionIndexAtWork", documentTypeIndex);
                        this.startActivity(intent);
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception while starting AtWorkScanDocumentActivity", ex);
                    }
                }
            }
        }
        // The base class receives every result after this dispatch, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // From a sub-screen, back clears the whole task and starts a fresh landing instance
        // without a mode extra instead of returning to an older instance.
        if (this.homeScreen != null) {
            androidx.core.app.ActivityCompat.finishAffinity(HomeActivity.this);
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            super.onBackPressed();
            AppConstants.setIsActivityVisible(false);
            Log.d(TAG, "Notification- onBackPressed : " + AppConstants.isActivityVisible());

            // On the landing screen the normal back handling runs first; the CLOSE_APP extra
            // additionally finishes every activity of the task.
            if (this.getIntent().hasExtra(CLOSE_APP)) {
                androidx.core.app.ActivityCompat.finishAffinity(HomeActivity.this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The header back icon behaves exactly like the back key.
        if (view.getId() == R.id.header_info_button) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "home_logo pressed");
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before moveToBackgroundIfRequested and onCreateContinued, which look
        // up views from it.
        this.setContentView(R.layout.activity_home_grid);
        moveToBackgroundIfRequested();
        DatabaseHelper.getInstance(FlexApplication.getAppContext());
        LoggingController.getInstance().initializeLogLevels();

        ExecutorService logCleanupExecutor = Executors.newSingleThreadExecutor();
        // shutdown lets the queued cleanup finish and then ends the executor's thread; the cleanup
        // runs alongside the rest of onCreate.
        logCleanupExecutor.execute(() -> cleanUpLogs());
        logCleanupExecutor.shutdown();
        LogLevel level = LogLevel.LOGLEVEL_NORMAL;
        LogType type = LogType.FLEX;
        LogUtility.log(level, type, "Check if instruction set needs to be validated");
        // When validation starts, the synchronized block waits on the UI thread for parseLock, so
        // onCreateContinued runs only once whoever holds that lock releases it.
        if (this.instructionSetValidator.startValidationIfNeeded()) {
            LogUtility.log(level, type, "Instruction set validation, locking further processing");
            synchronized (InstructionSetXmlParser.parseLock) {
                LogUtility.log(level, type, "Instruction set validation is done, onCreateContinued");
                onCreateContinued();
            }
        } else {
            LogUtility.log(level, type, "Instruction set validation is not needed, onCreateContinued");
            onCreateContinued();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The expiry timer is stopped so its onFinish cannot run against a destroyed activity.
        this.cancelExpiryTimer();
        this.unregisterReceiver(this.pictureUpdateReceiver);
        // The flag keeps the unregister call for the case where registration happened;
        // unregistering a callback that is not registered throws IllegalArgumentException.
        if (this.networkCallbackRegistered) {
            FlexApplication.getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(this.networkCallback);
            }
            this.networkCallbackRegistered = false;
        }
        // Both communication singletons get a null handler when this instance is destroyed.
        ObcCommunicationControl.getInstance().setHandler(null);
        ServerCommunicationControl.getInstance().setHandler(null);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicks are locked for 2000 ms after a handled tile, so a double tap on Settings within
        // two seconds opens one SettingActivity. The tag read below must be an Integer holding the
        // tile's drawable id.
        if (!this.clickEnabled) {
            return;
        }

        this.clickEnabled = false;

        int key = (Integer) view.getTag();
        switch (key) {
            case R.drawable.home_tile_alarm:
                onAlarmPressed();
                break;
            case R.drawable.home_tile_debug:
                Log.d(TAG, "Debug button pressed");
                this.startActivity(new Intent(this, DebugActivity.class));
                break;
            case R.drawable.home_tile_eco_assistance:
                Log.d(TAG, "ecoassistant pressed");
                this.startActivity(new Intent(this, EcoAssistantActivity.class));
                break;
            case R.drawable.home_tile_exit:
                onExitPressed();
                break;
            case R.drawable.home_tile_service_times:
                Log.d(TAG, "service_times pressed");
                this.startActivity(new Intent(this, ServiceTimesActivity.class));
                break;
            case R.drawable.home_tile_inspection: {
                // A special sky device with inspection support opens the comment popup directly;
                // every other device follows the at-work value through handleInspectionConfig.
                boolean isInspectionSupported = atWorkChecker.isInspectionSupported();
                int atWorkValue = AtWorkSettings.getInstance().getAtWorkValue();
                if (SharedPrefsUtility.isSpecialSkyDevice(FlexApplication.getAppContext(), false) && isInspectionSupported) {
                    this.showCommentPopup();
                } else {
                    this.handleInspectionConfig(atWorkValue, isInspectionSupported);
                }
                break;
            }
            case R.drawable.home_tile_activities:
                Log.d(TAG, "unplanned activities pressed");
                startActivity(new Intent(this, UnplannedActivitiesActivity.class));
                break;
            case R.drawable.home_tile_at_home:
                openHomeAtHome();
                break;
            case R.drawable.home_tile_at_work: {
                Log.d(TAG, "atWork pressed");
                // The at-work screen is a new HomeActivity instance with the mode and launch
                // extras; the launch extra lets its first menu build start automatic pairing.
                Intent atWorkIntent = new Intent(this, HomeActivity.class);
                atWorkIntent.putExtra(KEY_HOME_SCREEN, HomeActivity.CALL_FOR_AT_WORK);
                atWorkIntent.putExtra(HOME_SCREEN_LAUNCH, true);
                this.startActivity(atWorkIntent);
                break;
            }
            case R.drawable.home_tile_card_id_any:
                Log.d(TAG, "landingcardid pressed");
                // An already logged-in driver gets a toast, and the click lock still stays on for
                // the 2000 ms.
                if (this.transactionService.isLoggedIn()) {
                    ToastUtil.showToast(this, getString(R.string.driver_already_logged_in));
                    break;
                }
                startLoginFlow(0, true);
                break;
            case R.drawable.home_tile_card_id_tacho:
                Log.d(TAG, "landingcardid pressed");
                if (this.transactionService.isLoggedIn()) {
                    ToastUtil.showToast(this, getString(R.string.driver_already_logged_in));
                    break;
                }
                startLoginFlow(1, true);
                break;
            case R.drawable.home_tile_doc_scanner:
                openDocScanner();
                break;
            case R.drawable.home_tile_documents:
                Log.d(TAG, "atWork document pressed");
                this.startActivity(new Intent(this, DocumentMasterActivity.class));
                break;
            case R.drawable.home_tile_messages:
                Log.d(TAG, "landingmessages pressed");
                this.startActivity(new Intent(this, TextmessagesActivity.class));
                break;
            case R.drawable.home_tile_pairing:
                openPairing();
                break;
            case R.drawable.home_tile_pictures:
            case R.drawable.home_tile_pictures_check:
                openPictures();
                break;
            case R.drawable.home_tile_planning:
                openPlanning();
                break;
            case R.drawable.home_tile_rdd:
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Homeactivity: RDDmodule clicked");
                this.startActivity(new Intent(this, RDDActivity.class));
                break;
            case R.drawable.home_tile_settings:
                LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.UI, "Homeactivity: Settingsmodule clicked");
                this.startActivity(new Intent(this, SettingActivity.class));
                break;
            // The third-party entries from the planning configuration are handed to
            // handleJsonItems.
            case R.drawable.home_tile_share:
                Log.d(TAG, "landing share  pressed");
                handleJsonItems(PlanningConfigDal.getInstance().getThirdParties());
                break;
            default:
                // A tag that matches no tile releases the lock at once, so no delayed release is
                // scheduled.
                this.clickEnabled = true;
                break;
        }

        if (!this.clickEnabled) {
            // The release is posted on the main looper so enableClicks runs on the UI thread.
            Handler clickHandler = new Handler(Looper.getMainLooper());

            clickHandler.postDelayed(
                    this::enableClicks,
                    2000L);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // Only the settings tile reacts to a long press; for all others false is returned so the
        // press is not consumed.
        int intValue = ((Integer) view.getTag()).intValue();
        boolean handled = true;
        if (intValue != R.drawable.home_tile_settings) {
            handled = false;
        } else {
            Log.d(TAG, "going to scanning screen");
            // Marking the own intent keeps later menu rebuilds from opening the Bluetooth-off
            // screen or starting the automatic login while the settings scanner is open.
            this.getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent intent = new Intent(this, PairingActivity.class);
            intent.putExtra("task_id", REQUEST_SCAN_SETTING_QRCODE);
            this.startActivityForResult(intent, REQUEST_SCAN_SETTING_QRCODE);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus subscription is dropped here and created again in onResume, so at most one
        // exists per visible period.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        // Cleared so a result that reaches this instance only through the bus after the next
        // resume is still handled.
        this.resultReceived = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(
                TAG,
                "onRequestPermissionsResult Request Code"
                        + requestCode
                        + "Permissions : "
                        + Arrays.toString(permissions)
                        + "Results ::"
                        + Arrays.toString(grantResults)
        );

        // 200 is the request code used by startMainService; one granted permission out of the
        // three is enough to start the service.
        if (requestCode == 200) {
            if (permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH)
                    || permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH_ADVERTISE)
                    || permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH_SCAN)) {
                this.startMainService();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onresume so removing shutdownmsg");

        // Unlike onCreateContinued, this attempt does not check that Bluetooth is on or that the
        // landing screen is shown; it needs stored credentials and no OBC connection being made or
        // existing.
        String deviceCredentials = SharedPreferencesWrapper.getInstance(this).getString("DeviceCredentials", "");

        // Tried on resume only with stored credentials and no connection in progress or
        // established, as in onCreate.
        if (!ObcCommunicationControl.getInstance().isConnectingOrConnected() && !TextUtils.isEmpty(deviceCredentials)) {
            triggerBleRescue(deviceCredentials);
        }

        // Setting active here also makes a shutdown message still queued in ExitHandler be ignored
        // when it is handled.
        this.setActive(true);

        if (!downloadPopupLaunched) {
            // On the landing screen onCreateContinued has already set the flag, so this call only
            // runs in sub-screen instances, with code 10.
            Utility.parseTechnicalConfig(this, 10);
            Log.d(TAG, "onResume , Checking TechnicalConfiguration..");
            downloadPopupLaunched = true;
        }

        // Results delivered to another instance or while this one was paused arrive through the
        // bus and are handled as if delivered directly.
        subscription = ActivityResultBus.getInstance().getEventBus().subscribe(new io.reactivex.functions.Consumer() {
            public void onResultEvent(ActivityResultBus.ActivityResultEvent event) {
                // results that were not delivered to this instance directly are handled from the bus
                if (!isResultReceived(HomeActivity.this))
                    onActivityResult(event.requestCode, event.resultCode, event.data);
            }

            @Override
            public void accept(Object event) {
                onResultEvent((ActivityResultBus.ActivityResultEvent) event);
            }
        });

        // the view is rendered again 10 seconds after resuming
        HomeActivity activity = this;
        // The plain Handler uses the main looper, and the post is not removed on pause;
        // renderViewDelayed checks isFinishing before drawing.
        new Handler().postDelayed(() -> activity.renderViewDelayed(), 10000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "HomeActivity onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed so its window is not left attached once the activity is hidden;
        // progressRunnable keeps reposting until its window ends and then finds no dialog to
        // close.
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * Parses a scanned GenericSettings XML text and hands its first element to the matching parser
     * with -1; any failure is caught and the scanned text is logged without changing settings.
     */
    public final void processSpecialConfig(Intent data) {
        Node selectedItem = null;

        try {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra(KEY_SCAN_SETTING_VALUE))) {
                // Line breaks and every space are removed, including spaces inside values, before
                // the XML is parsed.
                String settingValue = data.getStringExtra(KEY_SCAN_SETTING_VALUE).replaceAll("[\n\r]", "").replace(" ", "");

                selectedItem = Utility.parseXmlElements("GenericSettings", settingValue).item(0);
                XmlParser xmlParser = XmlParserFactory.createXmlParser("GenericSettings");

                // A null parser from the factory means the scanned settings are silently ignored.
                if (xmlParser != null)
                    xmlParser.parseXml(selectedItem, -1);
            } else {
                Log.d(TAG, "No data received for REQUEST_POPUP_COMMENT");
            }
        } catch (Exception e) {
            Log.e(TAG, "processSpecialConfig", e);
            String popScanSetting = "";

            if (data != null) {
                popScanSetting = data.getStringExtra(KEY_SCAN_SETTING_VALUE);
            }

            // The same stripping as above is applied so the logged text matches what the parser
            // saw.
            String originalError = popScanSetting.replaceAll("[\n\r]", "").replace(" ", "");
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Error in the scanned config: " + originalError);
        }
    }

    public final void registerConnectivityCallback() {
        // The flag guards against a second registration; onDestroy clears it after unregistering.
        if (!this.networkCallbackRegistered) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(this.networkCallback);
            this.networkCallbackRegistered = true;
        }
    }

    public final void initBluetooth() {
        // Runs checkWhatHappens once per activity instance even though onCreateContinued may be
        // reached again.
        if (!this.bluetoothInitialized) {
            this.bluetoothController.checkWhatHappens();
            this.bluetoothInitialized = true;
        }
    }

    public final void sendStoredLogs() {
        String filesDir = String.valueOf(FlexApplication.getAppContext().getExternalFilesDir(null));
        String separator = File.separator;
        // Logs are read from the backup folder named after the app title under the external files
        // directory; a missing or empty folder returns without sending.
        String path = filesDir + separator + BaseClearApplicationData.BACKUP_FOLDER
                + separator + getResources().getString(R.string.app_title);

        File[] logFiles = new File(path).listFiles();

        if (logFiles == null || logFiles.length == 0) {
            return;
        }

        // Reading and deleting happen on the computation scheduler and sending on the io
        // scheduler; files not ending in ".tar.gz" are filtered out and stay on disk.
        Observable.fromArray(logFiles)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .filter(file -> isArchive(file))
                .map(file -> readAndDeleteSessionFile(file))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object fileContent) {
                        sendSessionLog((String) fileContent);
                    }

                    public void sendSessionLog(String logContent) {
                        // Empty content is not sent; each non-empty file becomes its own CRASH
                        // session message with the shared log callback.
                        if (!TextUtils.isEmpty(logContent)) {
                            SessionLoggingInfo sessionLoggingInfo = new SessionLoggingInfo(LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, logContent);
                            Callback logSendCallback = getLogSendCallback(HomeActivity.this);
                            HomeActivity.this.logSender.sendLogMessage(sessionLoggingInfo, logSendCallback);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error ends the stream, so files after the failing one are not read in
                        // this run.
                        LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, (Exception) error);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }
                });
    }

    public final void checkAlarmMessage() {
        // The popup needs at-work setting 1 and the stored flag "true"; without alarm permission
        // or setting text for the current user the flags stay set and the check repeats on the
        // next menu rebuild.
        int atWorkSetting = Utility.getConfigInt(KEY_AT_WORK, 9);

        String alarmMessageFlag = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("key_alarm_message", "false");

        if (atWorkSetting == 1 && alarmMessageFlag.equals("true")) {
            String currentDriver = this.mandatoryBlockTimer.getUserName();

            String text = alarmController.getSetting(currentDriver);

            if (alarmController.hasPermission() && text != null) {
                String title = this.getResources().getString(R.string.home_label_alarm);
                // After the popup is queued, the message flag, the alarm definition and the
                // pending flag are reset so the same alarm is not announced again.
                PopupEventQueue.getInstance().postEvent(new PopupMessage(title, text, false, false, false, 0, 255));
                SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue("key_alarm_message", "false");
                SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue("AlarmClockDefinition", "{}");
                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("key_alarm_pending", "false");
            }
        }
    }

    public final void updateAlarmVisibility() {
        // The ALARM tile is appended last, only for at-work value 1 and protocol version 12 or
        // higher; INVISIBLE keeps the header icon's space while hiding it.
        if (Utility.getConfigInt(KEY_AT_WORK, 9) == 1 && ProtocolVersions.from(12)) {
            menuItems.add(MenuItem.ALARM);
            String alarmPending = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("key_alarm_pending", "false");
            // A pending alarm is scheduled again each time the at-work menu is built.
            if (alarmPending != null && alarmPending.equals("true")) {
                AlarmClockSyncService.scheduleAlarm(this);
            }

            if (alarmController.isReady()) {
                alarmIcon.setVisibility(View.VISIBLE);
            } else {
                alarmIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            alarmIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void startMainService() {
        Intent mainServiceIntent = new Intent(this, MainService.class);
        mainServiceIntent.setAction("com.galdavik.txflexapp.mainservice.action.startservercommunication");
        mainServiceIntent.putExtra("com.galdavik.txflexapp.mainservice.extra.calledfrom", 9);

        // From Android 12 on, with none of the three Bluetooth permissions granted, they are
        // requested with code 200 and the service is started later from
        // onRequestPermissionsResult; one granted permission is enough to start now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH)
                && !permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH_ADVERTISE)
                && !permissionChecker.isPermissionGranted(REQUEST_PERMISSION_BLUETOOTH_SCAN)) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{
                            REQUEST_PERMISSION_BLUETOOTH,
                            REQUEST_PERMISSION_BLUETOOTH_ADVERTISE,
                            REQUEST_PERMISSION_BLUETOOTH_SCAN},
                    200
            );
            return;
        }
        // Started as a foreground service, which requires the service to post its notification
        // shortly after starting.
        startForegroundService(mainServiceIntent);
    }

    public final void startExpiryTimer(long seconds) {
        cancelExpiryTimer();
        // The timer counts seconds * 1000 ms and ticks every second, for example 60 seconds gives
        // 60000 ms with ticks only logged.
        expiryTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                HomeActivity activity = HomeActivity.this;
                // On expiry the inbox is reloaded, the timer reference cleared and the tiles
                // redrawn before the toast; the notification with id 11117 is cancelled only when
                // the current configuration equals the text message configuration string.
                setDeliveredMessages(activity, activity.messageStore.getInboxMessages());
                stopExpiryTimer(HomeActivity.this);
                getMenuAdapter(HomeActivity.this).notifyDataSetChanged();
                Context context = HomeActivity.this;
                ToastUtil.showToast(context, context.getString(R.string.text_message_expired));
                if (HomeActivity.this.getResources().getString(R.string.text_messages_config).equals(Utility.getCurrentConfig())) {
                    NotificationUtility.cancelNotification(11117);
                }
                // Rebuilding the schedule last lets the next expiring delivered message start a
                // new timer.
                reloadFromTimer(HomeActivity.this);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "Message will expire in seconds:" + millisUntilFinished / 1000L);
            }
        }.start();
    }

    @Override
    public void onNewMessageArrived(StatusEvent status) {
        // Same handling as onNewMessagesArrived: refresh and reschedule before the base class.
        this.onSettingsApplied();
        this.reloadDeliveredMessages();
        super.onNewMessageArrived(status);
    }

    public final void startProgressTimer() {
        // The first check runs 1000 ms later, so the 15000 ms window is measured from this call.
        this.progressStartTime = System.currentTimeMillis();
        this.handler.postDelayed(this.progressRunnable, MILISEC_1000);
    }

    @Override
    public void applySettings() {
        super.applySettings();
    }

    public final void cancelExpiryTimer() {
        CountDownTimer timer = this.expiryTimer;
        if (timer != null) {
            timer.cancel();
            this.expiryTimer = null;
        }
    }

    /**
     * Reuses the dialog if one is held, otherwise builds one with a transparent window background.
     * It is not cancelable, so only cancelProgressDialog, onStop or the timer window closes it;
     * each call restarts the window from the current time.
     */
    private void showProgressDialog() {
        Log.d(TAG, "showProgressDialog()");

        if (this.progressDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_progress);
            Dialog dialog = builder.create();
            this.progressDialog = dialog;
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.progressDialog.show();
        this.progressDialog.setCancelable(false);
        this.progressDialog.setContentView(R.layout.dialog_progress);

        this.startProgressTimer();
    }

    public final void clearLogRecordsAsync() {
        // Clears log records on an io thread at every creation; the count is only logged and
        // errors are only logged.
        Single.create(emitter -> clearLogRecordsAndEmitCount(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new SingleObserver() {

                    public io.reactivex.disposables.Disposable disposable;

                    public void logClearedCount(Integer count) {
                        android.util.Log.d(TAG, "onSuccess: cleared log records count = " + count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e(TAG, "onError()", e);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        logClearedCount((Integer) result);
                    }
                });
    }

    /**
     * Holds the activity only weakly, so a delayed exit message (up to two minutes) does not keep
     * a destroyed activity alive. If the activity is already gone when the message is handled,
     * the application context is used to stop the service.
     */
    public static class ExitHandler extends Handler {
        /**
         * Raw weak reference; get returns null once the activity has been collected, which
         * shutdownApp handles with the application context.
         */
        public final WeakReference activityRef;

        public ExitHandler(HomeActivity homeActivity) {
            this.activityRef = new WeakReference<>(homeActivity);
        }

        public final void shutdownApp() {
            Log.d(TAG, "shutdown");
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Shutting down");
            HomeActivity activity = (HomeActivity) this.activityRef.get();
            // When the application context is also null nothing is sent and the service keeps
            // running.
            Context context = activity != null ? activity : FlexApplication.getAppContext();
            if (context != null) {
                try {
                    Intent intent = new Intent(context, MainService.class);
                    intent.setAction("com.galdavik.txflexapp.mainservice.action.stopforeground");
                    context.startService(intent);
                } catch (IllegalStateException e) {
                    Log.i(TAG, Log.getStackTraceString(e));
                }
            }
        }

        @Override
        public void handleMessage(Message message) {
            // Any other message is ignored, and DELAYEDSHUTDOWN is ignored while any instance has
            // set active to true; the progressRunnable posts are Runnables and never reach this
            // method.
            if (message.what == AppConstants.DELAYEDSHUTDOWN && !HomeActivity.isActive()) {
                Log.d(TAG, "exit processed");
                shutdownApp();
            }
        }
    }
}
