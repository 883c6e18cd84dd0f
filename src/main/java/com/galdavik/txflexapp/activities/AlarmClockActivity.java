/*
 * Screen that shows the current date and time, refreshed every second, along with the next alarm
 * from the alarm controller. Each settings refresh, from resume, login or alarm update, restyles
 * the views, resets texts, starts the clock ticking on a main-looper Handler and redraws the alarm
 * section. onStop removes every pending Handler post, which halts the ticking until the next
 * refresh. Clicks close the screen or start pairing, and a configuration change that turns off the
 * alarm mode clears all alarms and leaves.
 */
package com.galdavik.txflexapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.Utility;

import app.alarm.AlarmController;
import com.galdavik.txflexapp.controllers.alarm.AlarmClockInfo;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AlarmClockActivity extends BaseActivity {
    /* Views */
    public View contentBackgroundView = null;
    public TextView titleLabel;

    public Button dismissButton;

    public ImageView homeLogoView;

    public TextView alarmHeadingText;
    public TextView alarmSubtitleText;
    public TextView dateText;
    public TextView timeText;
    public TextView alarmDateText;
    public TextView alarmTimeText;
    public TextView alarmNameText;

    /* Resources */
    public Handler uiHandler = null;

    /* Alarm */
    public AlarmController alarmController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock);

        Log.d("AlarmClockActivity", "ALARM_CLOCK_LOG: onCreate() called");

        // Bound to the main looper, so the clock runnable runs on the UI thread and may update
        // TextViews directly.
        uiHandler = new Handler(getMainLooper());

        contentBackgroundView = findViewById(R.id.main_content_background);

        // header
        titleLabel = (TextView) findViewById(R.id.alarm_last_updated_label);

        dismissButton = (Button) findViewById(R.id.button_back);

        homeLogoView = (ImageView) findViewById(R.id.home_logo);

        alarmHeadingText = (TextView) findViewById(R.id.alarm_clock_heading);

        dateText = (TextView) findViewById(R.id.alarm_clock_current_date);
        timeText = (TextView) findViewById(R.id.alarm_clock_current_time);

        alarmSubtitleText = (TextView) findViewById(R.id.alarm_clock_subtitle);

        alarmDateText = (TextView) findViewById(R.id.alarm_clock_next_alarm_date);
        alarmTimeText = (TextView) findViewById(R.id.alarm_clock_next_alarm_time);
        alarmNameText = (TextView) findViewById(R.id.alarm_clock_next_alarm_name);

        // The activity itself handles the dismiss click; onClick routes it by view ID.
        dismissButton.setOnClickListener(this);

        // The home logo gets a debounced click listener; its Disposable joins the base class's
        // disposables collection.
        Disposable logoutSubscription = RxClickUtility.debounceClickListener(homeLogoView, this);
        disposables.add(logoutSubscription);


    }

    @Override
    public void onResume() {
        super.onResume();

        // applySettings
        applySettings();

    }

    @Override
    public void onStop() {
        super.onStop();

        // A null token removes every pending callback and message, including the self-rescheduling
        // clock runnable, so the clock stops while the screen is not visible.
        uiHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Called when settings are applied to update the layout
     *
     */
    @Override
    public void onSettingsApplied() {

        // Backgrounds are cleared first so the styling calls below apply to bare views.
        clearBackgrounds();
        styleView(contentBackgroundView);

        setDefaultTextColor(alarmHeadingText);
        setDefaultTextColor(alarmSubtitleText);

        styleButton(dismissButton);

        titleLabel.setText(getText(R.string.character_set_title));
        alarmHeadingText.setText(getText(R.string.alarm_clock_heading));
        alarmSubtitleText.setText(getText(R.string.alarm_clock_subtitle));
        dismissButton.setText(getText(R.string.base_notification_dismiss));

        // show the current date and time and refresh them every second
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // get current date
                DateFormat dateFormat = new SimpleDateFormat("EEE, dd/MM");
                Format formatter = dateFormat;
                dateText.setText(formatter.format(new Date()));

                // get current time
                DateFormat timeFormat;
                // Follows the device's 12/24-hour setting, checked again on every tick.
                if (android.text.format.DateFormat.is24HourFormat(AlarmClockActivity.this)) {
                    timeFormat = new SimpleDateFormat("HH:mm");
                    formatter = timeFormat;
                    timeText.setText(formatter.format(new Date()));
                } else {
                    // The 12-hour pattern carries an AM/PM marker, so 14:05 prints as "02:05 PM".
                    timeFormat = new SimpleDateFormat("hh:mm a");
                    formatter = timeFormat;
                    timeText.setText(formatter.format(new Date()));
                }

                uiHandler.postDelayed(this, 1000L);
            }
        }, 10L);

        // Runs once per settings refresh, not on every clock tick, so the alarm section changes
        // only when settings are applied again.
        updateAlarmClockUi();

    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Log.d("AlarmClockActivity", "ALARM_CLOCK_LOG: configuration changed");

        int atWorkMode = Utility.getConfigInt("atWork",9);
        // Only a value of 0 turns off the alarm module; then every alarm is cleared and the screen
        // closes.
        if(atWorkMode == 0){
            //log alarm module removed
            Log.d("AlarmClockActivity", "ALARM_CLOCK_LOG: " + "Alarm Module Removed, forced dismiss alarms");
            alarmController.clearAll();
            this.onBackPressed();
        }
    }

    /**
     * Removes all backgrounds
     *
     */
    public void clearBackgrounds() {


        if(contentBackgroundView != null) {
            contentBackgroundView.setBackground(null);
        }


        if( homeLogoView != null ) {
            homeLogoView.setBackground(null);
        }

    }

    @Override
    public void onLoginReceived() {
        // The layout is refreshed before the base class handles the login.
        onSettingsApplied();
        super.onLoginReceived();
    }

    /**
     * updates the next alarm information in the alarm menu
     *
     */
    public final void updateAlarmClockUi() {

        AlarmClockInfo alarm = alarmController.getCurrentAlarm();

        // when alarm info is unavailable, the next alarm data are not shown
        // and instead a corresponding text is set
        if (alarm == null || alarmController.isReady() == false ||
            alarm.getCalendar() == null) {
            alarmDateText.setText(getString(R.string.alarm_clock_unavailable));
            alarmTimeText.setVisibility(View.INVISIBLE);
            alarmNameText.setVisibility(View.INVISIBLE);
            Log.d("AlarmClockActivity", "ALARM_CLOCK_LOG: Update Alarm clock UI to off");
            return;
        }

        Calendar calendar = alarm.getCalendar();

        // Both fields are made visible again, since an earlier refresh may have hidden them.
        alarmTimeText.setVisibility(View.VISIBLE);
        alarmNameText.setVisibility(View.VISIBLE);

        DateFormat dateFormat = new SimpleDateFormat("EEE, dd/MM");

        DateFormat timeFormat;
        // Uses the same device setting as the live clock, so 14:05 reads "14:05" or "02:05 PM".
        boolean format24h = android.text.format.DateFormat.is24HourFormat(this);
        if (format24h) {
            timeFormat = new SimpleDateFormat("HH:mm");
        } else {
            timeFormat = new SimpleDateFormat("hh:mm a");
        }

        alarmDateText.setText(dateFormat.format(calendar.getTime()));
        alarmTimeText.setText(timeFormat.format(calendar.getTime()));

        alarmNameText.setText(alarm.getMessageToShow());

        Log.d("AlarmClockActivity", "ALARM_CLOCK_LOG: Update Alarm clock UI to Visible");

    }

    @Override
    public void onClick(View clickTarget) {
        super.onClick(clickTarget);


        switch (clickTarget.getId()) {
            case R.id.button_back:
                //close the alarm menu
                super.onBackPressed();
                break;
            case R.id.home_logo:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "SignatureSummary home_logo pressed");
                // A tap on the home logo starts pairing after logging at the maximum level.
                onPairingStarted();
                break;
            default:
                Log.v("AlarmClockActivity","Unhandled onClick: " + clickTarget.getId());
                break;
        }
    }

    /**
     * Applies the current settings and updates the layout
     *
     */
    @Override
    public void applySettings() {
        super.applySettings();
        // Applies the base settings first so the view styling in onSettingsApplied uses them.
        onSettingsApplied();
    }



    @Override
    public void updateAlarm() {
        // An alarm update re-runs the full refresh, which reads the current alarm again through
        // updateAlarmClockUi.
        onSettingsApplied();
    }

}
