/*
 * Shows a diagnostics screen with device, build, Bluetooth, protocol and drive information, and
 * offers three tools: bulk log-line generation, opening the battery optimisation settings, and a
 * home-logo action. onCreate binds the views, fills the state fields from the last sticky
 * ActivityStartedEvent and DriveStateEvent, and renders the text once. The two subscriber methods
 * later overwrite the same fields on the main thread and re-render through updateDebugText, so
 * that method is the single point that builds the visible text.
 */
package com.galdavik.txflexapp.debug.views;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.DriveState;
import com.galdavik.txflexapp.activitymanagement.events.ActivityStartedEvent;
import com.galdavik.txflexapp.activitymanagement.events.DriveStateEvent;
import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Click handling is routed through onClick after super.onClick, so the base class sees every click
 * before the id switch here.
 */
public final class DebugActivity extends BaseActivity implements View.OnClickListener {

    // Private constants
    private static final String TAG = DebugActivity.class.getSimpleName();

    // Private fields
    private int currentActivityId = 0;
    /**
     * Filled only from ActivityStartedEvent. They are shown only while currentActivityId is above
     * zero, so the default id of 0 means no activity section appears.
     */
    private String currentActivity = "";
    private String timeCurrentActivity = "";
    /**
     * Set to a DriveState constant name, falling back to UNKNOWN when no drive state event has
     * been posted yet.
     */
    private String currentDriveState = "";
    private View topBar;
    private ImageView homeLogo;
    private TextView titleText;
    private TextView debugText;
    private Button logLinesButton;
    private EditText logLinesEditText;
    private Button batteryOptimizerButton;
    /**
     * Fixed body appended to every generated log line so each line has a sizeable, constant
     * length.
     */
    private static final String TEST_STRING = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Phasellus cursus gravida dolor, quis interdum tortor feugiat interdum. Cras consequat, eros eu ultrices pellentesque, tellus risus tincidunt leo, at auctor augue leo eget elit. Nam vel ornare nulla. Fusce dictum lacus vitae luctus vulputate. Integer cursus molestie facilisis. Duis eget odio libero. Vestibulum id leo at urna placerat dictum vel nec leo. Aliquam porta semper est at aliquam. Proin sit amet eros purus. Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. Sed in laoreet est. Morbi mi risus, lacinia tempor ipsum dapibus, lobortis pellentesque tellus. Nulla.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);

        // Top bar
        topBar = findViewById(R.id.top_bar);

        // Home logo
        homeLogo = findViewById(R.id.home_logo);
        // The home logo uses this activity as its listener, so its click reaches the
        // R.id.home_logo case in onClick.
        homeLogo.setOnClickListener(this);

        // Title text
        titleText = findViewById(R.id.title_text);
        titleText.setText(getString(R.string.debug));

        // Body text
        debugText = findViewById(R.id.debug_text_view);

        logLinesEditText = findViewById(R.id.log_lines_edit_text);
        logLinesButton = findViewById(R.id.log_lines_button);
        logLinesButton.setOnClickListener(this);

        batteryOptimizerButton = findViewById(R.id.debug_battery_optimizer_button);
        batteryOptimizerButton.setOnClickListener(this);

        // These three buttons stay in the layout but are hidden, and they get no click listener.
        hideUnusedButtons();

        // Sticky lookups give the last event posted before this screen existed, so the text is
        // correct on first display without waiting for a new post.
        ActivityStartedEvent currentActivityEvent = EventBus.getDefault().getStickyEvent(ActivityStartedEvent.class);
        if(currentActivityEvent != null) {
            this.onActivityStartedEvent(currentActivityEvent);
        }

        DriveStateEvent driveStateEvent = EventBus.getDefault().getStickyEvent(DriveStateEvent.class);
        if(driveStateEvent != null) {
            this.onDrivestateEvent(driveStateEvent);
        } else {
            // The event is null when no drive state has ever been posted, so the text shows
            // UNKNOWN instead of an empty string.
            this.currentDriveState = DriveState.UNKNOWN.name();
        }


        // Runs even when neither sticky event exists, so the device section is always filled.
        updateDebugText();
    }

    private void hideUnusedButtons() {
        Button debugCrashAppButton = findViewById(R.id.debug_crash_app_button);
        debugCrashAppButton.setVisibility(View.GONE);

        Button debugSimulateANRButton = findViewById(R.id.simulate_anr_button);
        debugSimulateANRButton.setVisibility(View.GONE);

        Button debugClearRestDBButton = findViewById(R.id.clear_rest_db_button);
        debugClearRestDBButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Styling is reapplied on every resume, so theme changes made elsewhere show when
        // returning to this screen.
        applySettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();

        styleView(topBar);
        styleButton(logLinesButton);
        styleButton(batteryOptimizerButton);

        // The body text colour follows the current theme colour instead of a fixed layout value.
        debugText.setTextColor(getThemeColor());
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);

        // Ids without a case fall to the default branch and are left to super.onClick.
        switch (view.getId()) {
            case R.id.home_logo:
                onPairingStarted();
                break;

            case R.id.log_lines_button:
                generateLogLines();
                break;

            case R.id.debug_battery_optimizer_button:
                launchBatteryOptimizer();
                break;

            default:
                break;
        }
    }

    private void updateDebugText() {
        StringBuilder sb = new StringBuilder();
        // An empty id from Utility.getOrCreateUuid is shown as "n/a".
        String instanceId = Utility.getOrCreateUuid();

        if (instanceId.isEmpty()) {
            instanceId = "n/a";
        }

        sb.append("Android version: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Package name: ");
        sb.append(FlexApplication.getAppContext().getPackageName());
        sb.append(GlobalConstants.lineSeparator());

        sb.append("API level: ");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Device: ");
        sb.append(Build.DEVICE);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Model: ");
        sb.append(Build.MODEL);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Product: ");
        sb.append(Build.PRODUCT);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Instance id: ");
        sb.append(instanceId);
        sb.append(GlobalConstants.lineSeparator());

        sb.append("Bluetooth name: ");
        sb.append(getLocalBluetoothName());

        sb.append(GlobalConstants.lineSeparator());
        sb.append("Protocol version: ");
        sb.append(ProtocolVersions.getInstance().getProtocolVersion());
        sb.append(GlobalConstants.lineSeparator());
        sb.append("Current drive state: ");
        sb.append(currentDriveState);
        // An id of 0 or less leaves out both activity lines, so the text ends after the drive
        // state.
        if(currentActivityId > 0) {
            sb.append(GlobalConstants.lineSeparator());
            sb.append("Current activity: id: ");
            sb.append(Integer.toString(currentActivityId));
            sb.append(" name: ");
            sb.append(currentActivity);
            sb.append(GlobalConstants.lineSeparator());
            sb.append("starttime current activity: ");
            sb.append(timeCurrentActivity);
        }
        debugText.setText(sb.toString());
    }

    /**
     * Reads a line count from the edit text and writes that many log entries on a new thread, so
     * the UI stays responsive.
     */
    private void generateLogLines() {

        final int amountOfLines;

        // Empty input and input that Integer.parseInt rejects (for example "abc", or "99999999999"
        // which overflows int) both become 0 and stop at the toast below.
        if (logLinesEditText.getText().toString().isEmpty()) {
            amountOfLines = 0;
        }
        else {
            int parsedLines;
            try {
                parsedLines = Integer.parseInt(logLinesEditText.getText().toString());
            } catch (NumberFormatException e) {
                parsedLines = 0;
            }
            amountOfLines = parsedLines;
        }

        // Only zero is rejected here. A negative count such as "-5" passes, the loop then runs no
        // times, and only the start and finish toasts appear.
        if (amountOfLines == 0) {
            ToastUtility.showToastMessage(getApplicationContext(), "Invalid amount of loglines!");
            return;
        }

        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {

                String threadName = Thread.currentThread().getName();
                // The prefix makes this worker's log output easy to pick out by thread name.
                Thread.currentThread().setName("GenerateLogLines_" + threadName);

                // The toasts are posted to the UI thread because this code runs on the background
                // thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtility.showToastMessage(getApplicationContext(), "Started generating " + amountOfLines + " log lines.");
                    }
                });

                // One random id per run tags every line, so lines from separate runs can be told
                // apart.
                String instanceId = UUID.randomUUID().toString();

                // With input 3 this writes three lines numbered 0, 1 and 2, each built as TAG, run
                // id, index and TEST_STRING.
                for (int i = 0; i < amountOfLines; i++) {
                    String message = TAG + " - " + instanceId + " - Debug logging " + i + " - " + TEST_STRING;
                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, message);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtility.showToastMessage(getApplicationContext(), "Finished generating " + amountOfLines + " log lines.");
                    }
                });
            }
        });

        backgroundThread.start();
    }

    /**
     * Gives "n/a" when the device has no Bluetooth adapter, and the adapter address when the
     * adapter reports a null name.
     */
    private String getLocalBluetoothName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return "n/a";
        }

        String name = bluetoothAdapter.getName();

        if (name == null) {
            name = bluetoothAdapter.getAddress();
        }

        return name;
    }

    private void launchBatteryOptimizer() {
        int apiLevel = Build.VERSION.SDK_INT;

        // ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists from API 23, so older devices get a
        // toast with their API level instead.
        if (apiLevel >= 23) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            startActivity(intent);
        }
        else {

            String message = "Battery optimizer not available for API level " + apiLevel;

            ToastUtility.showToastMessage(getApplicationContext(), message);
        }
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this,11);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActivityStartedEvent(ActivityStartedEvent event) {
        Log.d(TAG, " ActivityStartedEvent received on " + Thread.currentThread().getName());
        // The name, start time and id all come from the event's activity object, so the three
        // fields always describe the same activity.
        this.currentActivity = event.getActivity().getName();
        this.timeCurrentActivity = event.getActivity().getStartTimeAsString();
        this.currentActivityId = event.getActivity().getId();
        updateDebugText();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDrivestateEvent(DriveStateEvent event) {
        Log.d(TAG, " drivestateEvent received on " + Thread.currentThread().getName()
                + " state: " + event.getState().toString());
        // Stores the enum name, which is also the form used for the UNKNOWN fallback in onCreate.
        this.currentDriveState = event.getState().name();
        updateDebugText();
    }
}
