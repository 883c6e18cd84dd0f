/*
 * Acts as the Android application object: on process start it records itself and its context in
 * static fields, builds the dependency component, registers system broadcast receivers and
 * activity lifecycle callbacks, then opens the data layer and runs file migration. The lifecycle
 * callbacks do the per-activity work. On resume they mark an activity visible, enable NFC
 * foreground dispatch and restart the activity if the app locale no longer matches the stored
 * primary language code; on pause they undo the visibility and NFC steps. The receiver fields are
 * created in registerReceivers and released in unregisterReceivers.
 */
package app.flex;

import devicestate.AirplaneModeReceiver;
import com.galdavik.txflexapp.receivers.NetworkStateMonitor;
import com.galdavik.txflexapp.receivers.ScreenOnOffReceiver;
import devicestate.ShutdownReceiver;

import androidx.core.os.LocaleListCompat;

import com.galdavik.txflexapp.core.instanceproviders.ApplicationComponent;
import com.galdavik.txflexapp.core.instanceproviders.ApplicationModule;
import com.galdavik.txflexapp.core.instanceproviders.DaggerApplicationComponent;

import com.sjl.foreground.Foreground;

import androidx.core.content.ContextCompat;

import app.cleanup.PendingDataCleaner;

import com.galdavik.txflexapp.files.migration.FileMigration;

import di.BaseDaggerApplication;

import app.events.SharedPreferencesWrapper;

import androidx.appcompat.app.AppCompatDelegate;

import app.database2.DatabaseHelper;

import com.galdavik.txflexapp.constants.AppConstants;

import app.controller.LanguageController;

import com.galdavik.txflexapp.database.roomDb.RoomModule;

import androidx.multidex.MultiDex;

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

import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.logging.CrashlyticsLogger;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.BatteryLevelReceiver;
import com.galdavik.txflexapp.receivers.NetworkChangeReceiver;
import com.galdavik.txflexapp.receivers.PowerConnectionReceiver;
import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;
import com.galdavik.txflexapp.receivers.OBLABEXInspectionResultReceiver;
import com.galdavik.txflexapp.utility.AlarmUtility;
import com.galdavik.txflexapp.utility.FlipperPluginUtils;
import com.galdavik.txflexapp.utility.NotificationUtility;
import com.galdavik.txflexapp.utility.ManifestComponent;
import com.galdavik.txflexapp.utility.SignatureHasher;
import com.galdavik.txflexapp.utility.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FlexApplication extends BaseDaggerApplication {

    /**
     * Written only through setActivityVisible; nothing in this class sets it during lifecycle
     * events.
     */
    public static boolean activityVisible;
    public static boolean appInForeground;

    public static boolean initialized = false;
    public static boolean updatePlanningOverview;
    public static boolean updateJobListScreen;
    /**
     * Null when the device has no NFC adapter; the lifecycle callbacks check the NFC system
     * feature before using it.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Built in onCreate; injector() and getComponent() return it and so give null before that.
     */
    public ApplicationComponent appComponent;

    /**
     * Set only through setCurrentActivity; nothing in this class updates it on lifecycle events.
     */
    public Activity currentActivity = null;

    /**
     * Assigned in onCreate through setInstance; getInstance returns null before that.
     */
    public static FlexApplication instance;
    public static Context appContext;
    public NetworkChangeReceiver networkChangeReceiver = null;
    public BroadcastReceiver screenReceiver = null;
    public BroadcastReceiver inspectionReceiver = null;
    /**
     * Created once in registerReceivers and kept after unregisterReceivers, so a later
     * registration reuses the same callback object.
     */
    public NetworkStateMonitor networkCallback = null;
    /**
     * Looked up in registerReceivers; unregisterReceivers skips the network callback while this is
     * still null.
     */
    public ConnectivityManager cm;
    /**
     * Each receiver field here is non-null while registered: registerReceivers creates and
     * registers it only when null, and unregisterReceivers unregisters it and resets it to null.
     */
    public BroadcastReceiver batteryReceiver;
    public BroadcastReceiver powerReceiver;
    public BroadcastReceiver airplaneModeReceiver;
    public BroadcastReceiver shutdownReceiver;

    /**
     * Assigned in onCreate before the lifecycle callbacks are registered, so checkLanguageChange,
     * reached from onActivityResumed, finds it set.
     */
    public SharedPreferencesWrapper preferences;



    /**
     * Registered with Foreground in onCreate; both callbacks only log the transition.
     */
    public Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onBecameBackground() {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Application running in background");
        }

        @Override
        public void onBecameForeground() {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Application running in Foreground");
        }
    };

    /**
     * Static accessor used from the anonymous lifecycle callbacks, which pass
     * FlexApplication.this.
     */
    public static NfcAdapter getNfcAdapter(FlexApplication application) {
        return application.nfcAdapter;
    }

    public static SharedPreferencesWrapper getPreferences(FlexApplication application) {
        return application.preferences;
    }

    public static void checkLanguageChangeFor(FlexApplication application, Activity activity) {
        application.checkLanguageChange(activity);
    }

    public static Context getAppContext() {
        return FlexApplication.appContext;
    }

    public static FlexApplication getInstance() {
        return instance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static boolean isAppInForeground(){
        return appInForeground;
    }

    public static void setAppContext(Context mAppContext) {
        FlexApplication.appContext = mAppContext;
        // Logs the context's string form, so a null argument throws here after the field has
        // already been set.
        Log.d("FlexApplication","setContext for TX-FLEX: "+appContext.toString());

    }

    public static void setActivityVisible(boolean activityVisible) {
        FlexApplication.activityVisible = activityVisible;
    }

    public static void setAppInForeground(boolean _active) {
        FlexApplication.appInForeground = _active;
    }

    public static void setUpdatePlanningOverview(boolean updatePlanningOverview) {
        FlexApplication.updatePlanningOverview = updatePlanningOverview;
    }

    public static void setUpdateJobListScreen(boolean updateJobListScreen) {
        FlexApplication.updateJobListScreen = updateJobListScreen;
    }



    /**
     * Hands the Dagger component to the base class as its injector.
     */
    @Override
    public dagger.android.AndroidInjector injector() {
        return getComponent();
    }

    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes in secondary dex files can be loaded during startup.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void disableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        nfcAdapter.disableForegroundDispatch(activity);
    }

    /**
     * Each receiver is unregistered only when its field is non-null, and the field is then reset,
     * so a second call does nothing for those receivers.
     */
    public final void unregisterReceivers(){


        if(this.screenReceiver != null) {
            this.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        // Unregistered only when the connectivity manager was obtained; the field keeps its object
        // for reuse.
        if (networkCallback != null) {
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
        }

        if (this.inspectionReceiver !=null){
            this.unregisterReceiver(inspectionReceiver);
            inspectionReceiver = null;
        }



        if (this.batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (this.powerReceiver != null) {
            unregisterReceiver(powerReceiver);
            powerReceiver = null;
        }

        if (this.airplaneModeReceiver != null) {
            unregisterReceiver(airplaneModeReceiver);
            airplaneModeReceiver = null;
        }

        if (this.shutdownReceiver != null) {
            unregisterReceiver(shutdownReceiver);
            shutdownReceiver = null;
        }

    }

    /***
     * Applies the application locales and passes the resulting
     * language code to the language controller.
     */
    public void applyLocale() {
        // An empty locale list means no per-app locale is set, and then nothing is saved.
        LocaleListCompat newLocale = AppCompatDelegate.getApplicationLocales();

        if (!newLocale.isEmpty()) {
            // Re-applies the same list that was just read.
            AppCompatDelegate.setApplicationLocales(newLocale);
            String localeName = newLocale.toLanguageTags();

            Log.d("FlexApplication","onActivityResumed Locale "+localeName);
            // Only tags containing no digit at all are trimmed; a tag with a digit, such as
            // es-419, is saved unchanged.
            Pattern latinPattern = Pattern.compile("^[^0-9]*$");
            Matcher latinMatcher = latinPattern.matcher(localeName);

            if(latinMatcher.matches() && localeName.contains("-")){

                // With no '[' in the tag, indexOf gives -1, so the substring starts at 0: 'en-US'
                // becomes 'en', and the list 'de-DE,fr-FR' becomes 'de'.
                String mediaLocale = localeName.substring(localeName.indexOf("[")+1, localeName.indexOf("-"));
                Log.d("FlexApplication","onActivityResumed Locale "+mediaLocale+"full string"+localeName);
                localeName = mediaLocale;

            }

            // Saves either the trimmed language or the full tag string.
            LanguageController.getInstance().saveLanguageByCode(localeName);
        }
    }

    /**
     * Restarts the activity when the current language differs from the
     * last stored primary language code.
     */
    public final void checkLanguageChange(Activity activity) {
        LocaleListCompat newLocale = AppCompatDelegate.getApplicationLocales();

        if (!newLocale.isEmpty()) {
            AppCompatDelegate.setApplicationLocales(newLocale);
            String localeName = newLocale.toLanguageTags();

            Log.d("FlexApplication","onActivityResumed Locale "+localeName);
            // Uses the same trimming as applyLocale, so the value compared here is derived the
            // same way as the value applyLocale saves.
            boolean latinMatches = Pattern.compile("^[^0-9]*$").matcher(localeName).matches();
            Log.d("FlexApplication","Locale Language Code"+localeName);

            if(latinMatches && localeName.contains("-")){

                String mediaLocale = localeName.substring(localeName.indexOf("[")+1, localeName.indexOf("-"));
                Log.d("FlexApplication","onActivityResumed Locale "+mediaLocale+"full string"+localeName);
                localeName = mediaLocale;

            }

            Log.d("FlexApplication","FlexApplication onActivityCreated isDifferent Language 1"
                + preferences.getString("getLastPrimaryLanguageCode", null));

            // A missing stored code counts as a change; the comparison ignores case, so 'EN' and
            // 'en' match.
            if (preferences.getString("getLastPrimaryLanguageCode", null) == null
                || !localeName.equalsIgnoreCase(preferences.getString("getLastPrimaryLanguageCode", null))) {
                Log.d("FlexApplication","FlexApplication onActivityCreated isDifferent Language "+localeName);
                // applyLocale reads and saves the locale again before the restart.
                applyLocale();
                Intent intent = activity.getIntent();
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags the original intent carried.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is finished first and relaunched with its own intent, so it is
                // recreated with the new locale resources.
                activity.finish();
                getAppContext().startActivity(intent);
            }
        }
    }

    public ApplicationComponent getComponent() {
        return appComponent;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Subclasses may override this; createServiceIntent builds an explicit intent for whatever
     * class it returns.
     */
    public Class getServiceClass() {
        return MainService.class;
    }

    public Intent createServiceIntent() {
        return new Intent(this, getServiceClass());
    }

    /**
     * Synchronized on this instance; it only publishes the static reference.
     */
    public final synchronized void setInstance() {
        instance = this;
    }

    /**
     * Runs before the first Activity in the application is started
     */
    @Override
    public void onCreate() {
        // The static instance and context are set first so later startup steps can reach them
        // through getInstance and getAppContext.
        setInstance();

        //Initialize the NFC Adapter
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        setAppContext(this);

        // Built before super.onCreate(), since injector() returns this field to the base class.
        appComponent = DaggerApplicationComponent.builder().applicationModule(new ApplicationModule(this)).roomModule(new RoomModule(this)).build();

        // Pending data is cleared at startup only when ManifestComponent reports
        // SessionDataCleanReceiver as enabled but not in its default state.
        if (ManifestComponent.isComponentEnabledButNotDefault(getAppContext(), SessionDataCleanReceiver.class)) {
            PendingDataCleaner.clearPendingData(this);
        }
        super.onCreate();
        Log.setLevel(4);
        // Subclass hook; runs after super.onCreate() and before receivers, callbacks and the data
        // layer are set up.
        onStartup();

        LogUtility.log("FlexApplication", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onCreate() :: Application Launched..");
        // The regex inserts a colon after every two characters except the final pair, e.g.
        // 'a1b2c3' becomes 'a1:b2:c3'.
        LogUtility.log("FlexApplication", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "MD5 signing key = " + SignatureHasher
            .hashPackageSignature(getPackageName(), getApplicationContext())
            .replaceAll("..(?!$)", "$0:"));

        // Background restriction info is logged only on Android P (API 28) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtility.log(
                "FlexApplication",
                LogLevel.LOGLEVEL_NORMAL,
                LogType.FLEX,
                Utility.getBackgroundRestrictionInfo(getApplicationContext())
                    .toString()
            );
        }

        Log.d("FlexApplication","isActivityVisible FlexApplication OnCreate:  "+AppConstants.isActivityVisible());

        // Initializing Flipper
        FlipperPluginUtils.configureFlipper(this);

        Foreground.init(this).addListener(foregroundListener);

        preferences = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        // Registered after preferences and the NFC adapter are assigned, since the resume and
        // pause handlers use both.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("FlexApplication","FlexApplication onActivityCreated "+activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("FlexApplication","FlexApplication onActivityStarted "+activity.getLocalClassName());

            }

            @Override
            public void onActivityResumed(Activity activity) {

                Log.d("FlexApplication","FlexApplication onActivityResumed "+activity.getLocalClassName());

                // Visibility is tracked in AppConstants, not in the static activityVisible
                // field of this class.
                AppConstants.setIsActivityVisible(true);

                // The feature check keeps the handlers away from the adapter on devices without
                // NFC, where getDefaultAdapter returns null.
                if (FlexApplication.getAppContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    enableNfcDispatch(activity, getNfcAdapter(FlexApplication.this));
                }

                Log.d("FlexApplication","isActivityVisible FlexApplication onActivityResumed "+getPreferences(FlexApplication.this).getString("getLastPrimaryLanguageCode", null));

                // May finish and relaunch the resumed activity when the locale changed.
                checkLanguageChangeFor(FlexApplication.this, activity);

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("FlexApplication","FlexApplication onActivityPaused "+activity.getLocalClassName());

                // Cleared on every pause, so moving between two activities briefly sets it false
                // before the next resume sets it true again.
                AppConstants.setIsActivityVisible(false);

                if (FlexApplication.getAppContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    // Foreground dispatch must be disabled while the activity is still in the
                    // foreground, which the pause callback satisfies.
                    disableNfcDispatch(activity, getNfcAdapter(FlexApplication.this));
                }

                Log.d("FlexApplication","isActivityVisible FlexApplication onActivityPaused: "+AppConstants.isActivityVisible());

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("FlexApplication","FlexApplication onActivityStopped "+activity.getLocalClassName());

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("FlexApplication","FlexApplication onActivitySaveInstanceState "+activity.getLocalClassName());

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("FlexApplication","FlexApplication onActivityDestroyed "+activity.getLocalClassName());
                // Every destroyed activity cancels notification id 1010, whichever activity posted
                // it.
                NotificationUtility.cancelNotification(1010);

            }



        });

        // Receivers are registered after the lifecycle callbacks and before StrictMode and the
        // data layer.
        registerReceivers();

        configureStrictMode();

            // Database setup and file migration run last; migration failures are logged and do not
            // stop startup.
            initDataLayer();

            migrateFiles();
            CrashlyticsLogger.setAllLogParameters();

        }



    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, never on production
        // devices.
        unregisterReceivers();
        LogUtility.log("FlexApplication", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onTerminate()");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {

        // Any trim level, including ones sent while the UI is visible, clears the visibility flag.
        AppConstants.setIsActivityVisible(false);
        Log.d("FlexApplication","isActivityVisible FlexApplication onTrimMemory: "+AppConstants.isActivityVisible());

        super.onTrimMemory(level);
    }

    /**
     * Runs the file migration; failures are only logged.
     */
    public final void migrateFiles() {
        // Any Exception from the migration is caught and logged so startup continues; Errors are
        // not caught.
        try {
            FileMigration migration = new FileMigration();
            migration.migrateFiles();
        } catch (Exception e) {
            LogUtility
                .logException(LogType.FLEX, "Exception while migrating files during app load.", e);
        }
    }

    /**
     * Startup hook, empty by default.
     */
    public void onStartup() {
        }


    /**
     * Each receiver is created and registered only if its field is null, so repeated calls add no
     * duplicate broadcast receivers.
     */
    public final void registerReceivers() {
        if (this.screenReceiver == null) {
            this.screenReceiver = new ScreenOnOffReceiver();
            // Register the BroadcastReceiver to listen for the screen on/off event
            final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            // From Android 13 (TIRAMISU) a context-registered receiver takes an export flag;
            // RECEIVER_NOT_EXPORTED blocks other apps, while system broadcasts such as screen
            // on/off still arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(screenReceiver, filter);
            }
        }

        cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (networkCallback == null) {
            networkCallback = new NetworkStateMonitor();
        }

        // The callback follows whichever network the system currently treats as the default.
        cm.registerDefaultNetworkCallback(networkCallback);

        if (inspectionReceiver == null) {

            inspectionReceiver = new OBLABEXInspectionResultReceiver();

            IntentFilter filter = new IntentFilter("com.oblabex-auto.inspection.action.FEEDBACK");
                // ContextCompat applies the not-exported flag across API levels, so no version
                // check is needed here.
                ContextCompat.registerReceiver(this, inspectionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        }


        if (batteryReceiver == null) {
            //create battery receiver and register for low and okay battery
            batteryReceiver = new BatteryLevelReceiver();
            // Only the low and okay transitions are received, not every battery level change.
            IntentFilter lowfil = new IntentFilter();
            lowfil.addAction(Intent.ACTION_BATTERY_LOW);
            lowfil.addAction(Intent.ACTION_BATTERY_OKAY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(batteryReceiver, lowfil, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(batteryReceiver, lowfil);
            }
        }

        if (powerReceiver == null) {
            //create power receiver and register for charge and disconnect intent filters
            powerReceiver = new PowerConnectionReceiver();
            IntentFilter powerfil = new IntentFilter();
            powerfil.addAction(Intent.ACTION_POWER_CONNECTED);
            powerfil.addAction(Intent.ACTION_POWER_DISCONNECTED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(powerReceiver, powerfil, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(powerReceiver, powerfil);
            }
        }

        if(airplaneModeReceiver == null) {
            airplaneModeReceiver = new AirplaneModeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(airplaneModeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(airplaneModeReceiver, intentFilter);
            }
        }

        if(shutdownReceiver == null) {
            shutdownReceiver = new ShutdownReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(shutdownReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(shutdownReceiver, intentFilter);
            }
        }

    }

    public final void initDataLayer(){
          // The logging table of this helper is dropped on each startup before the other helper
          // opens its database.
          DatabaseHelper.getInstance(this).dropLoggingTable();
          // The planning, route, document and activity stores of the built old data layer get their
          // connection when the general database helper opens.
          com.galdavik.txflexapp.database.DatabaseHelper.getDBInstance(this);
    }
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public final void configureStrictMode() {
        // setVmPolicy replaces the whole VM policy, so afterwards only the checks added to this
        // builder are active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Unsafe intent launch detection exists only from Android 12 (S).
            builder.detectUnsafeIntentLaunch();
        }
        StrictMode.setVmPolicy(builder.build());
    }

    public void enableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // The pending intent targets the same activity class with SINGLE_TOP, so a scanned tag
        // goes to the running instance instead of creating a new one.
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent =
            PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, AlarmUtility.getPendingIntentFlags(0));
        // Null filters and tech lists make this activity receive every tag discovered while it is
        // in the foreground.
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

}
