/*
 * Application entry point that builds the Dagger component, publishes itself and its context
 * through static getters, and wires process-wide hooks during onCreate. Startup order matters. The
 * component and static context are set before super.onCreate, and pending session data is wiped
 * when a manifest receiver flags it. Logging, activity lifecycle callbacks, broadcast receivers
 * and the VM policy are then set up, and finally the old logging table is dropped and files are
 * migrated. The lifecycle callbacks keep a shared visibility flag in AppConstants and switch NFC
 * foreground dispatch on at resume and off at pause, while onTerminate undoes the receiver
 * registrations.
 */
package com.galdavik.txflexapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.annimon.stream.Stream;
import com.sjl.foreground.Foreground;
import com.galdavik.txflexapp.constants.AppConstants;
import com.galdavik.txflexapp.core.instanceproviders.ApplicationComponent;
import com.galdavik.txflexapp.core.instanceproviders.ApplicationModule;
import com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.database.roomDb.RoomModule;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.files.migration.FileMigration;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.BatteryLevelReceiver;
import com.galdavik.txflexapp.receivers.NetworkChangeReceiver;
import com.galdavik.txflexapp.receivers.NetworkStateMonitor;
import com.galdavik.txflexapp.receivers.PowerConnectionReceiver;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.utility.FlipperPluginUtils;
import com.galdavik.txflexapp.utility.ManifestComponent;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.SignatureHelper;
import com.galdavik.txflexapp.utility.Utility;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;

public class FlexApplication extends DaggerApplication {
    private static final String TAG = FlexApplication.class.getSimpleName();
    /**
     * Process-wide context, set in onCreate through setContext and null until then.
     */
    private static Context _context;
    private ConnectivityManager connectivityManager;
    /**
     * Static refresh flags that other screens read and write. They start false in every new
     * process, and nothing in this class resets them.
     */
    private static boolean updatePlanningOverview;
    private static boolean updateJobListScreen;
    /**
     * Holds whatever a caller last passed to setCurrentActivity; the lifecycle callbacks here do
     * not update it.
     */
    private Activity currentActivity = null;
    /**
     * Null on devices without an NFC adapter. The lifecycle callbacks use it only when the package
     * manager reports the NFC feature.
     */
    private NfcAdapter nfcAdapter;
    private BroadcastReceiver batteryLevelReceiver;
    private BroadcastReceiver powerConnectionReceiver;
    private static FlexApplication instance;


    /**
     * Built in onCreate and returned by applicationInjector; setApplicationComponent can replace
     * it.
     */
    private ApplicationComponent applicationComponent;
    /**
     * The receiver fields are created lazily in registerReceivers, and the null checks there stop
     * the same receiver from being registered twice.
     */
    private NetworkChangeReceiver networkChangeReceiver = null;
    private BroadcastReceiver screenOnOffReceiver = null;
    private BroadcastReceiver oblabexInspectionResultReceiver = null;

    /**
     * Used instead of networkChangeReceiver on API 24 and above.
     */
    private NetworkStateMonitor networkStateMonitor = null;

    @Override
    public void onCreate() {

        // instance and applicationComponent must be ready before super.onCreate, because
        // DaggerApplication's onCreate calls applicationInjector(), which returns this component;
        // a null component there would make injection fail.
        instance = this;

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .roomModule(new RoomModule(this))
                .build();

        // getAppContext() is used just below, so the static context must be set before the
        // session-data check.
        setContext(this);

        // Runs before super.onCreate, and therefore before injection and logging setup. The wipe
        // happens only while SessionDataCleanReceiver is enabled in a non-default state, and
        // clearPendingSessionData updates that state afterwards.
        if (ManifestComponent.isComponentEnabledButNotDefault(getAppContext(), SessionDataCleanReceiver.class)) {
            clearPendingSessionData();
        }
        super.onCreate();
        Log.setLevel(4);
        // The signing-key log below reformats the digest with the regex ..(?!$), which appends a
        // colon after each pair of characters except the final pair, so a1b2c3 becomes a1:b2:c3.
        LogUtility.log(
                TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onCreate()");

        //Print Signing key MD5
        LogUtility.log(
                TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                "MD5 signing key = " + SignatureHelper.
                        getMD5SignatureFromPackName(getPackageName(),getApplicationContext()).replaceAll("..(?!$)", "$0:"));

        // System settings are logged only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtility.log(
                    TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,Utility.getAppSystemSettings(getApplicationContext()).toString());
        }

        Log.d(TAG, "isActivityVisible FlexApplication OnCreate:  " + AppConstants.isActivityVisible());

        FlipperPluginUtils.configureFlipper(this);

        //Registering a Foreground lifecycle listener
        Foreground.init(FlexApplication.this).addListener(appVisibilityListener);

        // These callbacks only log, except resume, pause and destroy, which update the visibility
        // flag, NFC dispatch and notifications.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
                Log.d(TAG, "FlexApplication onActivityCreated " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Log.d(TAG, "FlexApplication onActivityStarted " + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, "FlexApplication onActivityResumed " + activity.getLocalClassName());

                //Updating value in Constants values only when top activity resumed
                AppConstants.setIsActivityVisible(true);
                // The feature check keeps nfcAdapter, which is null on devices without NFC, from
                // being used, and it runs on every resume of any activity.
                if (FlexApplication.getAppContext().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    setupForegroundDispatch(activity, nfcAdapter);
                }
                Log.d(TAG, "isActivityVisible FlexApplication onActivityResumed " + AppConstants.isActivityVisible());
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Log.d(TAG, "FlexApplication onActivityPaused " + activity.getLocalClassName());
                // Any paused activity clears the flag and the next resumed one sets it again, so
                // the flag tracks whether some activity is currently resumed.
                AppConstants.setIsActivityVisible(false);
                if (FlexApplication.getAppContext().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    stopForegroundDispatch(activity, nfcAdapter);
                }
                Log.d(TAG, "isActivityVisible FlexApplication onActivityPaused: " + AppConstants.isActivityVisible());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Log.d(TAG, "FlexApplication onActivityStopped " + activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {
                Log.d(TAG, "FlexApplication onActivitySaveInstanceState " + activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Log.d(TAG, "FlexApplication onActivityDestroyed " + activity.getLocalClassName());
                // Removes the notification with id 1010 whenever any activity is destroyed, not
                // only the last one.
                NotificationUtility.removeNotification(1010);
            }
        });

        // Receivers are registered here once per process start and released only in onTerminate.
        registerReceivers();
        setVmPolicy();

        // Remove the old logging table.
        removeOldLoggingTable();

        //Migrate existing files.
        migrateFiles();
    }

    private void removeOldLoggingTable(){
       // Remove the logging table if it exists.
        DatabaseHelper.getDBInstance(this).removeLoggingTableIfExists();
    }

    /**
     * Exceptions are caught and logged so a failed migration does not stop application startup.
     */
    private void migrateFiles(){
       try{
           new FileMigration().migrateFiles();
       } catch (Exception e){
           LogUtility.logException(LogType.FLEX, "Exception while migrating files during app load.", e);
       }
    }

    //Foreground lifecycle listener
    Foreground.Listener appVisibilityListener = new Foreground.Listener() {
        // The listener field is initialised at construction, so it already exists when onCreate
        // passes it to Foreground.init; both methods only log.
        @Override
        public void onBecameForeground() {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                    "Application running in Foreground");
        }
        @Override
        public void onBecameBackground() {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI,
                    "Application running in background");
        }
    };

    /**
     * Android does not call onTerminate on production devices, so in practice the receivers stay
     * registered until the process dies.
     */
    @Override
    public void onTerminate() {
        unregisterReceivers();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onTerminate()");
        super.onTerminate();
    }

    /**
     * MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
     * can load during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Called by DaggerApplication during super.onCreate. It returns the component built in
     * onCreate, or whatever setApplicationComponent replaced it with.
     */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return getApplicationComponent();
    }

    /**
     * Builds an explicit intent from getAppMainServiceClass, so a subclass overriding that method
     * changes the target here too.
     */
    public Intent getAppMainServiceIntent() {
        return new Intent(this, getAppMainServiceClass());
    }

    public Class<?> getAppMainServiceClass() {
        return MainService.class;
    }


    public static boolean isUpdatePlanningOverview() {
        return updatePlanningOverview;
    }

    public static void setUpdatePlanningOverview(boolean updatePlanningOverview) {
        FlexApplication.updatePlanningOverview = updatePlanningOverview;
    }

    public static boolean isUpdateJobListScreen() {
        return updateJobListScreen;
    }

    public static void setUpdateJobListScreen(boolean updateJobListScreen) {
        FlexApplication.updateJobListScreen = updateJobListScreen;
    }

    /**
     * Returns null if called before onCreate has run setContext.
     */
    public static Context getAppContext() {
        return _context;
    }

    /**
     * Dereferences the argument for logging, so passing null throws a NullPointerException after
     * the field has already been set.
     */
    public static void setContext(Context context) {
        _context = context;
        Log.d(TAG, "setContext for TX-FLEX: " + _context.toString());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Each receiver is created and registered only while its field is null, so a repeat call
     * reuses the existing one. Network changes use a default network callback on API 24 and above
     * and the CONNECTIVITY_ACTION broadcast below that, and unregisterReceivers mirrors the same
     * version split.
     */
    private void registerReceivers(){
        if (null == screenOnOffReceiver) {
            screenOnOffReceiver = new ScreenOnOffReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOnOffReceiver, intentFilter);
        }
        connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (null == networkStateMonitor) {
                networkStateMonitor = new NetworkStateMonitor();
            }
            connectivityManager.registerDefaultNetworkCallback(networkStateMonitor);
        } else {
            if (null == networkChangeReceiver) {
                networkChangeReceiver = new NetworkChangeReceiver();
                registerReceiver(networkChangeReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        // The OBLABEX feedback receiver is registered only on API 26 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == oblabexInspectionResultReceiver) {
                oblabexInspectionResultReceiver = new OBLABEXInspectionResultReceiver();
                registerReceiver(oblabexInspectionResultReceiver,
                        new IntentFilter("com.oblabex-auto.inspection.action.FEEDBACK"));
            }
        }

        // Battery level and power connect/disconnect receivers are registered programmatically
        if (null == batteryLevelReceiver) {
            batteryLevelReceiver = new BatteryLevelReceiver();
            IntentFilter batteryIntentFilter = new IntentFilter();
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_LOW);
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
            registerReceiver(batteryLevelReceiver, batteryIntentFilter);
        }
        if (null == powerConnectionReceiver) {
            powerConnectionReceiver = new PowerConnectionReceiver();
            IntentFilter powerConnectionIntentFilter = new IntentFilter();
            powerConnectionIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            powerConnectionIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            registerReceiver(powerConnectionReceiver, powerConnectionIntentFilter);
        }
    }

    /**
     * The screen, network-change and inspection fields are reset to null so a later
     * registerReceivers creates fresh instances. The network callback is removed only if both the
     * monitor and the ConnectivityManager exist.
     */
    private void unregisterReceivers(){
        if(null != screenOnOffReceiver){
            unregisterReceiver(screenOnOffReceiver);
            screenOnOffReceiver = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (null != networkStateMonitor && null != connectivityManager) {
                connectivityManager.unregisterNetworkCallback(networkStateMonitor);
            }
        } else {
            if(null != networkChangeReceiver){
                unregisterReceiver(networkChangeReceiver);
                networkChangeReceiver = null;
            }
        }

        if(null != oblabexInspectionResultReceiver){
            unregisterReceiver(oblabexInspectionResultReceiver);
            oblabexInspectionResultReceiver = null;
        }

        //Unregister broadcast receivers
        if (null != batteryLevelReceiver) {
            unregisterReceiver(batteryLevelReceiver);
        }
        if (null != powerConnectionReceiver) {
            unregisterReceiver(powerConnectionReceiver);
        }
    }

    /**
     * The builder enables no detections, so this installs an empty VM policy that replaces any
     * earlier one and reports nothing.
     */
    private void setVmPolicy(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Any trim level, including those sent while the UI is still showing, marks the app as not
     * visible until the next onActivityResumed.
     */
    @Override
    public void onTrimMemory(int level) {
        AppConstants.setIsActivityVisible(false);
        Log.d(TAG, "isActivityVisible FlexApplication onTrimMemory: " + AppConstants.isActivityVisible());
        super.onTrimMemory(level);
    }

    /**
     * Null until onCreate runs.
     */
    public static FlexApplication getInstance() {
        return instance;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void setApplicationComponent(ApplicationComponent applicationComponent){
        this.applicationComponent = applicationComponent;
    }

    /**
     * The PendingIntent relaunches the same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a
     * scanned tag reaches the resumed instance through onNewIntent instead of starting a new one.
     * Null filters and tech lists send every discovered tag to this activity.
     */
    public void setupForegroundDispatch(final Activity activity, final NfcAdapter adapter) {
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);

        adapter.enableForegroundDispatch(activity, pendingIntent, null, (String[][]) null);
    }

    /**
     * Called from onActivityPaused, because foreground dispatch has to be released while the
     * activity is pausing.
     */
    public void stopForegroundDispatch(final Activity activity, NfcAdapter adapter) {
        adapter.disableForegroundDispatch(activity);
    }

    /**
     * Deletes everything in the app data directory except the databases directory, then everything
     * in the databases directory except entries whose names contain androidx.work.workdb. For
     * example, with database_galdavik, database_galdavik-journal and androidx.work.workdb-wal
     * present, the first two are deleted and the last is kept, and siblings of databases such as
     * shared_prefs are removed too. Finally the receiver's manifest state is updated with false.
     */
    public void clearPendingSessionData() {
        // The path is <data>/databases/database_galdavik. Its parent is the databases directory
        // and the grandparent is the app data directory.
        File databasePath = getDatabasePath("database_galdavik");
        File databaseDir = databasePath.getParentFile();
        if (databaseDir != null) {
            File dataDir = databaseDir.getParentFile();
            if (dataDir != null) {
                // The name comparison with the databases directory ignores case.
                Stream.of(dataDir.listFiles())
                        .filter(it -> !it.getName().equalsIgnoreCase(databaseDir.getName()))
                        .forEach(it -> {
                            if (it.isDirectory()) {
                                FilesUtility.deleteDirectory(it);
                            } else {
                                FilesUtility.safelyDelete(it);
                            }
                        });
            }
            Stream.of(databaseDir.listFiles())
                    .filter(it -> !it.getName().contains("androidx.work.workdb"))
                    .forEach(it -> {
                        if (it.isDirectory()) {
                            FilesUtility.deleteDirectory(it);
                        } else {
                            FilesUtility.safelyDelete(it);
                        }
                    });
        }
        ManifestComponent.updateManifestComponent(getAppContext(), SessionDataCleanReceiver.class, false);
    }
}
