/*
 * Hosts the settings screen: it builds a list of setting rows, sends each row tap to another
 * screen or action by matching the row's title text, and runs the app-data clear. The clear flow
 * runs openClearDataPopup, then onActivityResult with code 788, then showProgressDialog and
 * startClearData. startClearData runs clearApplicationData on an IO thread and hands the result to
 * the main thread, where finishAfterClear closes the task's activities. The static
 * exportInProgress and exportStartMillis pair, read and written through synchronized static
 * methods, marks a clear as running so that a repeat request is ignored or reduced to a cache-only
 * cleanup. onResume and the event-toggle hooks call applySettings, which rebuilds the rows and
 * restyles the views.
 */
package com.galdavik.txflexapp.activities;

import bluetooth.control.ObcCommunicationControl;
import bluetooth.control.ServerCommunicationControl;

import app.obc.ServerProtocol;

import app.files.FilesUtility;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.pojo.BaseClearApplicationData;
import com.galdavik.txflexapp.core.pojo.ClearApplicationData;
import com.galdavik.txflexapp.core.services.MainService;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.receivers.SessionDataCleanReceiver;
import com.galdavik.txflexapp.settings.ShareLogsActivity;
import com.galdavik.txflexapp.utility.EventToggle;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;
import com.galdavik.txflexapp.utility.ComponentUtility;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.controller.Availability;
import app.controller.ColorController;
import app.flex.FlexApplication;
import app.settings.GeneralSettings;
import app.adapters.SettingScreenAdapter;

/**
 * onClick dispatches on the view id for the menu and home buttons, and the inner
 * SettingItemClickListener handles taps on list rows.
 */
public final class SettingActivity extends BaseActivity {

    /**
     * Queried for connection state in the event-setting branch before the event toggle may change.
     */
    public Availability availability;

    public AudioManager audioManager;

    public View rootView = null;
    public ImageView backButton = null;
    public TextView titleText = null;
    public TextView statusText = null;
    public TextView logStatusText = null;
    public ImageButton menuButton = null;
    public ListView settingsList;
    public RelativeLayout progressLayout = null;
    /**
     * Created lazily by showProgressDialog and reused on later calls; the clear observer and
     * onDestroy dismiss it.
     */
    public Dialog progressDialog = null;
    /**
     * Static, so it is shared by every instance and by the background clear; access goes through
     * the synchronized methods resetExportState, markExportStarted and isExportRunning.
     */
    public static boolean exportInProgress = false;
    /**
     * Holds a TimeUtility.getSecondsSince2000 value taken when a clear starts, and 0 while idle;
     * onActivityResult compares it against the current value from the same call.
     */
    public static long exportStartMillis = 0L;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        audioManager = (AudioManager)getBaseContext().getSystemService(AUDIO_SERVICE);
        rootView = findViewById(R.id.settingLayout);
        backButton = findViewById(R.id.setting_home);
        titleText = findViewById(R.id.titletext);
        statusText = findViewById(R.id.statustext);
        logStatusText = findViewById(R.id.logStatusText);
        menuButton = findViewById(R.id.setting_menu);
        // A tap on the menu button reaches onClick, which shows the log queue count and the last
        // sync time.
        menuButton.setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_layout);

        TextView versionTextView = findViewById(R.id.versionTextView);

        // The subscription goes into the inherited disposables collection so it is released
        // together with the activity's other subscriptions.
        io.reactivex.disposables.Disposable clickDisposable = RxClickUtility.debounceClickListener(backButton, this);
        disposables.add(clickDisposable);
        versionTextView.setText(PackageUtility.readVersionName(this));

        // toggleRawLogging returns false, so the long press is not reported as consumed.
        versionTextView.setOnLongClickListener(this::toggleRawLogging);

        settingsList = findViewById(R.id.settingsListView);
        // Row order is language name, color name, an event row only when the "general" config
        // value is nonzero, one null entry when flag fourteen is set, then two more nulls.
        // onSettingsApplied builds the same list, so both places must change together.
        ArrayList<String> tmpListItems = new ArrayList<>();
        tmpListItems.add(Utility.getLastLanguageName());
        tmpListItems.add(ColorController.getInstance().getColorName(this));

        if (Utility.getConfigInt("general", 4) != 0) {
            // The event row's label depends on whether the event toggle is idle.
            if (EventToggle.getInstance().isIdle()) {
                tmpListItems.add(getResources().getString(R.string.str0174));
            } else {
                tmpListItems.add(getResources().getString(R.string.event_setting_active));
            }
        }

        // Null entries add rows with no text value passed in; their titles come from the adapter.
        if (GeneralSettings.getInstance().isFlagFourteen())
            tmpListItems.add(null);
        tmpListItems.add(null);
        tmpListItems.add(null);

        SettingScreenAdapter settingScreenAdapter = new SettingScreenAdapter(this, tmpListItems);
        settingsList.setAdapter(settingScreenAdapter);
        settingsList.setScrollbarFadingEnabled(false);
        // refreshEventToggle runs after the adapter and listener are set, because it may call
        // applySettings, which refreshes that adapter.
        bindItemListener();
        refreshEventToggle();
    }



    /**
     * Reports the sum of the two OBC timer counts as the log queue count, and the last log sync
     * time as a formatted date.
     */
    public void showLogStatus() {
        ObcCommunicationControl obcCommCtrl = ObcCommunicationControl.getInstance();
        long primaryTimerTicks = 0;
        long secondaryTimerTicks = 0;
        // When getInstance returns null, both counts stay 0 and the count shows as 0.
        if (obcCommCtrl != null) {
            primaryTimerTicks = obcCommCtrl.getPrimaryTimer();
            secondaryTimerTicks = obcCommCtrl.getSecondaryTimer();
        }
        long qCount = primaryTimerTicks + secondaryTimerTicks;

        String lastSync = SharedPrefsUtility.getLastLogSync(FlexApplication.getAppContext());
        // A negative sum, for example -3, is shown as 0.
        if (qCount < 0) qCount = 0;

        statusText.setText(getString(R.string.str0220));
        String lastSyncDateTime;
        // An empty string or "0" means no sync has been recorded, and "--" is shown.
        if (lastSync.isEmpty() || lastSync.equals("0")) {
            lastSyncDateTime = "--";
        } else {
            // Only the first 9 characters are parsed, so "1234567890123" becomes 123456789, while
            // a shorter string is parsed whole; Long.parseLong throws NumberFormatException on
            // non-digit text.
            long truncatedTimeStamp = Long.parseLong(lastSync.substring(0, Math.min(lastSync.length(), 9)));
            Date lastSyncDate = TimeUtility.secondsSince2000ToDate(truncatedTimeStamp);
            // SimpleDateFormat uses the device's default locale and time zone here.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            lastSyncDateTime = simpleDateFormat.format(lastSyncDate);
        }

        logStatusText.setText("Log Q Count: " + qCount + "\n" + "Log Sync Until: " + lastSyncDateTime);
    }


    /**
     * The listener is an inner class, so it reads this activity's resources and calls its methods.
     */
    private void bindItemListener() {
        settingsList.setOnItemClickListener(new SettingItemClickListener());
    }


    @SuppressLint("ApplySharedPref")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 comes from the language screen started in SettingItemClickListener; the
        // activity finishes and restarts with its own intent so the rows are rebuilt in the new
        // language.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
            startActivity(getIntent());
        }

        // Code 788 comes from the clear-data popup started by openClearDataPopup.
        if (requestCode == 788 && resultCode == RESULT_OK) {

            long endTimeMillis = TimeUtility.getSecondsSince2000();
            boolean isCacheOnlyCleanup = false;
            // With a clear started at 1000: at 1030 the difference is 30, which is not over 60, so
            // the request is dropped; at 1100 it is 100, so a cache-only cleanup runs instead of
            // the full backup.
            if (isExportRunning()) {
                if ((endTimeMillis - exportStartMillis) > 60) {
                    isCacheOnlyCleanup = true;
                } else {
                    return;
                }
            }

            // The two stored language keys are emptied before any data is cleared.
            SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
            prefs.putString("getLastPrimaryLanguageByName", "");
            prefs.putString("getLastPrimaryLanguageCode", "");
            // The dialog is shown before the background work starts, and only the observer below
            // dismisses it.
            showProgressDialog();
            startClearData(isCacheOnlyCleanup);

        }
    }

    public final void startClearData(boolean isExpediteCleanOnly) {

        // Because of observeOn, every callback below runs on the main thread, so it can touch the
        // dialog and finish the activity.
        Observer<BaseClearApplicationData> clearDataObservable = new Observer<BaseClearApplicationData>() {
            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                android.util.Log.d("SettingActivity", "onSubscribe: ");
            }

            // Receives the cleared data: close the progress dialog and exit.
            @Override
            public void onNext(@NonNull BaseClearApplicationData baseClearApplicationData) {

                android.util.Log.d("SettingActivity", "onNext: ");

                // The dialog is only dismissed if it exists and is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
                // On success this leads to finishAfterClear, which closes the activities and
                // exits.
                onDataCleared(SettingActivity.this, baseClearApplicationData);


            }

            @Override
            public void onError(@NonNull Throwable e) {
                android.util.Log.d("SettingActivity", "onError: ");
                // On failure only the dialog is closed and the activity stays open;
                // clearApplicationData has already reset the export state in its finally block.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                android.util.Log.d("SettingActivity", "onComplete: ");
            }
        };

        // subscribeOn runs emitClearResult, and with it the whole blocking clear, on an RxJava IO
        // thread.
        Observable.create((ObservableEmitter<BaseClearApplicationData> emitter) ->
                        emitClearResult(isExpediteCleanOnly, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(clearDataObservable);
    }

    /**
     * Emits either onNext and then onComplete, or onError; RxJava's create emitter ignores
     * onComplete after onError, so the observer receives one terminal event.
     */
    public static void emitClearResult(boolean isExpediteCleanOnly,
                                       @NonNull ObservableEmitter<BaseClearApplicationData> emitter) {
        try {
            emitter.onNext(clearApplicationData(isExpediteCleanOnly));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Synchronized on the class, as are markExportStarted and isExportRunning, so the flag and the
     * start time change together.
     */
    public static synchronized void resetExportState() {
        exportInProgress = false;
        exportStartMillis = 0;
    }

    public static synchronized void markExportStarted() {
        exportInProgress = true;
        exportStartMillis = TimeUtility.getSecondsSince2000();
    }

    /**
     * The order is: mark the export started, reset the server protocol when one exists, stop OBC
     * communication, stop the server protocol and its communication, then either the full backup
     * or the expedite cleanup. The finally block clears the export state even when an exception
     * propagates.
     */
    public static BaseClearApplicationData clearApplicationData(boolean isExpediteCleanOnly) {
        BaseClearApplicationData baseClearApplicationData;
        try {
            markExportStarted();
            SharedPrefsUtility.getDeviceCredentials(FlexApplication.getAppContext());
            ServerProtocol serverProtocol = ServerCommunicationControl.getInstance().getProtocolInstance();
            if (serverProtocol != null) {
                serverProtocol.resetService();
            }
            ObcCommunicationControl.getInstance().stopCommunication(false, false);
            ServerCommunicationControl.getInstance().stopProtocol();
            ServerCommunicationControl.getInstance().stopCommunication(false, false, false);
            if (!isExpediteCleanOnly) {
                // Logs are exported before any data is moved, and only in full mode.
                LogUtility.exportLoggingsBeforeClearCache();
            }
            baseClearApplicationData = new ClearApplicationData(FlexApplication.getAppContext());
            if (!isExpediteCleanOnly) {
                // The backup folder is filled from the app's own storage and from external
                // storage, then compressed, and only then deleted, so compressFolderData must
                // finish with the folder before deleteRecursively runs.
                File zipDataFolder = baseClearApplicationData.createBackupDataFolder();
                baseClearApplicationData.moveAppStandBoxStorage(zipDataFolder);
                baseClearApplicationData.moveExternalStorageAppData(zipDataFolder);
                baseClearApplicationData.compressFolderData(zipDataFolder);
                FilesUtility.deleteRecursively(zipDataFolder);
            } else {
                baseClearApplicationData.expediteCleanUp();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on success and on failure, so a failed clear does not block later requests in
            // onActivityResult.
            resetExportState();
        }
        return baseClearApplicationData;
    }

    public static synchronized boolean isExportRunning() {
        return exportInProgress;
    }

    public static Dialog getProgressDialog(SettingActivity settingActivity) {
        return settingActivity.progressDialog;
    }

    /**
     * Static entry point that the anonymous observer in startClearData uses to reach
     * finishAfterClear.
     */
    public static void onDataCleared(SettingActivity settingActivity, BaseClearApplicationData baseClearApplicationData) {
        settingActivity.finishAfterClear(baseClearApplicationData);
    }

    /**
     * Enables the SessionDataCleanReceiver component, closes this activity and those below it in
     * the task with the same affinity, and then hands exit handling to the clear-data object.
     */
    public final void finishAfterClear(BaseClearApplicationData baseClearApplicationData) {
        ComponentUtility.setComponentEnabled(FlexApplication.getAppContext(),
                SessionDataCleanReceiver.class,
                true);
        finishAffinity();
        baseClearApplicationData.handleExitFromApp(this);
    }

    public static void launchRescueFromActivity(SettingActivity settingActivity, String pairKey) {
        settingActivity.startBluetoothRescue(pairKey);
    }

    /**
     * Starts MainService as a foreground service, with the rescue action and the pair key as an
     * extra; Android requires such a service to call startForeground soon after it starts.
     */
    public final void startBluetoothRescue(String pairKey) {
        final Intent mMainServiceintent = new Intent(this, MainService.class);
        mMainServiceintent.setAction("com.galdavik.txflexapp.mainservice.action.bluetoothRescue");
        mMainServiceintent.putExtra("com.galdavik.txflexapp.mainservice.extra.barcode", pairKey);
        this.startForegroundService(mMainServiceintent);
    }

    /**
     * onResume, the event-setting tap and refreshEventToggle all come through here, so each of
     * them reruns onSettingsApplied.
     */
    @Override
    public void applySettings() {
        super.applySettings();
        onSettingsApplied();
    }

    @Override
    public void onSettingsApplied() {
        clearBackgrounds();

        applyLanguageIfChanged(Utility.getLastLanguageCode());

        // Skips the list refresh when settingsList has not been set.
        if (settingsList != null) {
            ColorDrawable colorDrawable = new ColorDrawable(getThemeColor());
            ((SettingScreenAdapter) settingsList.getAdapter()).setIconTint(colorDrawable, getThemeIndex());

            // Must keep the same row order as onCreate, since the adapter's refresh receives a
            // whole new list.
            ArrayList<String> tmpListItems = new ArrayList<>();
            tmpListItems.add(Utility.getLastLanguageName());
            tmpListItems.add(ColorController.getInstance().getColorName(this));

            if (Utility.getConfigInt("general", 4) != 0) {
                if (EventToggle.getInstance().isIdle()) {
                    tmpListItems.add(getResources().getString(R.string.str0174));
                } else {
                    tmpListItems.add(getResources().getString(R.string.event_setting_active));
                }
            }

            if (GeneralSettings.getInstance().isFlagFourteen())
                tmpListItems.add(null);
            tmpListItems.add(null);
            tmpListItems.add(null);
            ((SettingScreenAdapter) settingsList.getAdapter()).refresh(tmpListItems);
            ((BaseAdapter) settingsList.getAdapter()).notifyDataSetChanged();
            // Redraws the visible rows so the new tint and labels show at once.
            settingsList.invalidateViews();
        }

        styleView(rootView);
        Context applicationContext = getApplicationContext();
        titleText.setText(applicationContext.getResources().getString(R.string.settings_str));
        statusText.setTextColor(androidx.core.content.ContextCompat.getColor(this, getThemeIndex()));
        UiUtils.setImageButtonBackground(menuButton, getThemeIndex());
        rootView.invalidate();
        backButton.invalidate();
        menuButton.invalidate();
        // Hides the progress layout every time the settings are applied.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 27);
    }

    @Override
    public void updateSensors() {
        // Sensor updates go through refreshEventToggle, which calls applySettings only when a
        // toggle request returns true.
        refreshEventToggle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a dialog that is still showing, so its window is not left attached to a destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applying the settings on every resume shows changes made on the color or language
        // screens once the user comes back.
        applySettings();
    }

    public void clearBackgrounds() {
        if (rootView != null)
            rootView.setBackground(null);

        if (backButton != null)
            backButton.setBackground(null);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.setting_menu) {
            showLogStatus();
        } else if (id == R.id.setting_home) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SettingActivity setting_home pressed");
            // The home button goes through the inherited onPairingResult with true.
            onPairingResult(true);
        }
    }

    public final void showProgressDialog() {
        Log.d("SettingActivity", "showProgressDialog()");
        // The dialog is built once with a transparent window background and reused by later calls.
        if (progressDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder progressDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            progressDialogBuilder.setView(R.layout.progress_bar_layout);
            progressDialog = progressDialogBuilder.create();
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);

        }
        progressDialog.show();
        // Marked not cancelable, so the back key cannot close it while the clear runs.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_bar_layout);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the back button's click listener, so both take the same path.
        backButton.performClick();
    }

    public class SettingItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // The row is identified by its title text read from list_item_title, compared
            // case-insensitively with the current string resources, so each row layout must
            // contain that view id.
            String screenText = ((TextView) view.findViewById(R.id.list_item_title)).getText().toString();
            String themeText = getResources().getString(R.string.theme_setting);
            String languageText = getResources().getString(R.string.language_setting);
            String eventSettingText = getResources().getString(R.string.event_setting);
            String clearDataText = getResources().getString(R.string.clear_data);
            String startRescueText = getResources().getString(R.string.str_start_bluetooth_rescue);
            String shareLogsText = getResources().getString(R.string.str_share_logs);


            // The checks run in this order, and any title that matches none of them gets type 4;
            // for example, a row showing the theme_setting text gets type 1 and opens
            // ColorSettingActivity.
            int clickType;
            if (screenText.equalsIgnoreCase(languageText)) {
                clickType = 0;
            } else if (screenText.equalsIgnoreCase(themeText)) {
                clickType = 1;
            } else if (screenText.equalsIgnoreCase(eventSettingText)) {
                clickType = 2;
            } else if (screenText.equalsIgnoreCase(clearDataText)) {
                clickType = 3;
            } else if (screenText.equalsIgnoreCase(startRescueText)) {
                clickType = 5;
            } else if (screenText.equalsIgnoreCase(shareLogsText)) {
                clickType = 6;
            } else {
                clickType = 4;
            }

            android.util.Log.d("SettingActivity", "onItemClick: " + languageText);
            switch (clickType) {
                case 0:
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SettingActivity language button pressed");
                    Log.d("SettingActivity", "clicked on language setting");
                    Intent languageSettingIntent = new Intent(SettingActivity.this, LanguageSettingActivity.class);
                    SettingActivity.this.startActivityForResult(languageSettingIntent, 100);
                    break;
                case 1:
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SettingActivity color button pressed");
                    Log.d("SettingActivity", "clicked on color setting");
                    Intent colorSettingIntent = new Intent(SettingActivity.this, ColorSettingActivity.class);
                    SettingActivity.this.startActivity(colorSettingIntent);
                    break;
                case 2:
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SettingActivity Event settings pressed");
                    Log.d("SettingActivity", "clicked on Event setting");

                    // DRIVING shows a toast; a state other than ROLLING while connected toggles
                    // the event; no connection shows a toast; ROLLING while connected only logs.
                    if (SharedPrefsUtility.getCurrentDriveState().equals("DRIVING")) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.event_Toast), Toast.LENGTH_SHORT).show();
                    } else if (!SharedPrefsUtility.getCurrentDriveState().equals("ROLLING") && availability.isConnected()) {
                        EventToggle.getInstance().toggleState();
                    } else if (!availability.isConnected()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.connection_need_Event), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("SettingActivity", "Other possible condition reached No Message shown");
                    }
                    // Runs whatever the branch above did, so the event row label is refreshed.
                    applySettings();

                    break;
                case 3:
                    Log.d("SettingActivity", "onItemClick:App data clear Clicked ");

                    openClearDataPopup();
                    break;
                case 4:
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SettingActivity picture resize settings pressed");
                    Log.d("SettingActivity", "clicked on picture resize setting");
                    Intent pictureResizeSettingIntent = new Intent(SettingActivity.this, PictureResizeSettingActivity.class);
                    SettingActivity.this.startActivity(pictureResizeSettingIntent);
                    break;
                case 5:
                    // Reads the stored pair key and MAC address; the log only records whether the
                    // pair key is empty, never its value.
                    final SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
                    String lastPairKey = prefs.getString("DeviceCredentials", "");
                    String deviceMacAddress = prefs.getString("ObcDeviceMacAddress", "");
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Device details before Bluetooth rescue operation start - Pair key - " + (lastPairKey.isEmpty() ? "<empty>" : "<hidden>") + ", MAC Address - " + deviceMacAddress);
                    ToastUtil.showToast(SettingActivity.this, getString(R.string.str_bluetooth_rescue_start));
                    // The main service shows the end toast when the rescue has run.
                    launchRescueFromActivity(SettingActivity.this, lastPairKey);
                    break;
                case 6:
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Share logs operation start");
                    Intent shareLogsIntent = new Intent(SettingActivity.this, ShareLogsActivity.class);
                    SettingActivity.this.startActivity(shareLogsIntent);
                    break;
                default:
                    break;
            }
        }

        /**
         * The popup's result reaches onActivityResult with code 788, which starts the clear.
         */
        public final void openClearDataPopup() {
            Intent popupIntent = new Intent(SettingActivity.this, Popup.class);
            popupIntent.putExtra("POPUP_TITLE", getResources().getString(R.string.clear_data));
            popupIntent.putExtra("POPUP_TEXT", getResources().getString(R.string.clear_data_desc));
            popupIntent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
            SettingActivity.this.startActivityForResult(popupIntent, 788);
        }
    }

    /**
     * Sets again whatever application locales AppCompat currently holds, but only when that list
     * is not empty.
     */
    public void applyLanguageIfChanged(String oldLanguageCode) {
        androidx.core.os.LocaleListCompat languageInfo = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
        if (languageInfo != null && !languageInfo.isEmpty()) {
            androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(languageInfo);
        }
    }

    public void onEventStateChanged() {
        // Event state changes reuse the same refresh path as sensor updates.
        refreshEventToggle();
    }

    public final void refreshEventToggle() {
        // Only a true result triggers applySettings, and onSettingsApplied never calls
        // refreshEventToggle again, so the two do not loop.
        boolean requested = EventToggle.getInstance().requestToggle();
        if (requested) {
            applySettings();
        }
    }

    /**
     * Toggles raw logging on a long press of the version text.
     */
    public final boolean toggleRawLogging(View view) {
        // Flips the static FlexApplication.initialized flag as the raw-log switch; turning it on
        // also makes sure the raw log file exists.
        FlexApplication.initialized = !FlexApplication.initialized;
        Toast.makeText(FlexApplication.getAppContext(), "Raw log Config" + getString(FlexApplication.initialized ? R.string.rawlog_enabled_str : R.string.rawlog_disabled_str), Toast.LENGTH_SHORT).show();
        if (FlexApplication.initialized) {
            LogUtility.checkOrCreateRawLogFile();
        }
        return false;
    }

}
