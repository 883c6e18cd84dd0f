/*
 * Shows a driver's service-time limits as up to 23 rows, each with done, total and remaining time
 * and a percentage bar, and lets the user switch between the primary driver and the co-driver.
 * Data come from a ReportQueue through peek(currentDriverType). loadServiceTimes chooses between a
 * full and an incremental redraw, displayServiceTimes compares old and new rows by index, and
 * updateRow turns each row into texts with buildTimeText and then shows or hides its view.
 * currentServiceTimes holds the rows last drawn and is overwritten row by row as changes are
 * drawn. A main-thread Runnable, started in onCreate and removed in onDestroy, checks every minute
 * whether the last update is over two minutes old and, if so, shows the last sync time blinking.
 */
package com.galdavik.txflexapp.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;

import app.controller.ComplianceRuleStore;
import app.controller.LanguageController;
import app.controller.ReportQueue;

import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;

/**
 * BaseActivity supplies mandatoryBlockTimer, disposables and the theming helpers (styleView,
 * styleViewWithTheme, setDefaultTextColor, getThemeColor) used here. The activity is also the
 * click listener for the switch button, which onCreate registers with setOnClickListener(this).
 */
public final class ServiceTimesActivity extends BaseActivity {

    public View backgroundView = null;
    public ImageView homeButton = null;
    public TextView statusText = null;
    public LinearLayout serviceTimesLayout;

    public ImageView switchDriverButton = null;

    /**
     * Maps each row view to the child ids that showServiceTimeRow themed, so resetRowVisibility
     * can restyle them after a settings change. Ids are appended on every draw, so a row drawn
     * several times lists the same id more than once.
     */
    public HashMap<View, ArrayList<Integer>> viewIdsByView = new HashMap<>();

    /**
     * Null until getServiceTimesSource first runs, so read it through that method rather than
     * directly.
     */
    public ReportQueue serviceTimesSource;
    /**
     * Rows last drawn. Null until the first load, and displayServiceTimes shows the empty state
     * while it is null.
     */
    public ServiceTimesData currentServiceTimes = null;
    /**
     * Seconds value of the newest data's last sync, kept as text so the timeout checker can format
     * it later.
     */
    private String latestSyncTime = null;

    // 1 = primary driver, 2 = co-driver
    public int currentDriverType = 1;

    /**
     * Bound to the main looper, so the posted checker runs on the UI thread and may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * First posted 1 s after onCreate, then reposts itself every 60 s until onDestroy removes it.
     */
    public Runnable syncTimeoutChecker = new Runnable() {
        @Override
        public void run() {
            checkSyncTimeout();
            // Repeat the check every minute.
            handler.postDelayed(syncTimeoutChecker, 60000L);
        }

        // The last-update stamp is stored per driver type as a string of milliseconds, and the
        // default "0" makes elapsed equal the whole current time. Example: a stamp of 1,000,000
        // and a current time of 1,150,000 give an elapsed time of 150,000, which is over 120,000,
        // so the status shows. Nothing shows before the first data, because currentServiceTimes
        // must be non-null.
        public final void checkSyncTimeout() {
            SharedPreferencesWrapper preferences = SharedPreferencesWrapper
                    .getInstance(FlexApplication.getAppContext());
            long lastUpdate = Long.parseLong(currentDriverType == 1 ? preferences.readString(
                    "ST_LASTUPDATE", "0") : preferences
                    .readString("ST_LASTUPDATE_CODRV", "0"));
            long elapsed = System.currentTimeMillis() - lastUpdate;

            if (elapsed > 120000L && currentServiceTimes != null) {
                // Passing "false" makes formatSyncTime format latestSyncTime instead of returning
                // null, and true makes setSyncStatus show that time blinking.
                setSyncStatus(true, formatSyncTime("false", latestSyncTime));
                Log.d("ServiceTimesActivity", "showStatusSync" +
                        " for inSync = false, after timeout of 2 minutes.");
            }
        }
    };

    /**
     * Exactly one of the scroll view and the no-data text is visible after each call.
     */
    private void showEmptyState(boolean show) {
        View emptyState = (TextView) findViewById(R.id.service_times_no_data);
        View scrollView = findViewById(R.id.service_times_layout);
        if (show) {
            scrollView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when inSync is "true", and "" when the time is 0. Otherwise it returns HH:mm in
     * the TimeZone preference (default Etc/Utc), using the locale of the language controller's
     * primary ISO code. Long.parseLong throws NumberFormatException for text that is not a number.
     */
    public final String formatSyncTime(String inSync, String syncTimeInSeconds) {
        // format sync time
        String syncTimeStr = "";
        if (!inSync.equals("true")) {
            long syncTimeUnixTime = Long.parseLong(syncTimeInSeconds);
            if (syncTimeUnixTime != 0) {
                long syncTimeUnixTimeInMillis = syncTimeUnixTime * 1000L;
                // The seconds count from TimeUtility.Y2K_EPOCH_MILLIS, so that offset is added to
                // the milliseconds before building the Date. Example: "3600" becomes 3,600,000 ms
                // plus the offset.
                Date date = new Date(syncTimeUnixTimeInMillis + TimeUtility.Y2K_EPOCH_MILLIS);
                String timeZone = SharedPreferencesWrapper
                        .getInstance(FlexApplication.getAppContext())
                        .readString("TimeZone", "Etc/Utc");
                Locale loc = new Locale(LanguageController.getInstance()
                        .getPrimaryIsoCode());
                DateFormat sdf = new SimpleDateFormat("HH:mm", loc);//h: in PM / AM formatter would use 12 hours
                TimeZone tz = TimeZone.getTimeZone(timeZone);
                sdf.setTimeZone(tz);
                syncTimeStr = sdf.format(date);
            }
        } else {
            syncTimeStr = null;
        }

        return syncTimeStr;
    }

    /**
     * true shows the time in the vertical, horizontal and rotated sync views and makes them blink
     * with a 1 s cycle. false stops any animation and then hides the views. INVISIBLE keeps their
     * space in the layout, and syncTime is ignored on the false path.
     */
    public final void setSyncStatus(boolean currentUserInSync, String syncTime) {
        TextView verticalSyncView = (TextView) findViewById(R.id.service_times_sync_vertical);
        TextView horizontalSyncView = (TextView) findViewById(R.id.service_times_sync_horizontal);
        TextView horizontalSyncRotatedView = (TextView) findViewById(R.id
                .service_times_sync_rotated);

        if (currentUserInSync) {
            verticalSyncView.setVisibility(View.VISIBLE);
            horizontalSyncView.setVisibility(View.VISIBLE);
            horizontalSyncRotatedView.setVisibility(View.VISIBLE);

            verticalSyncView.setText(syncTime);
            horizontalSyncView.setText(syncTime);
            horizontalSyncRotatedView.setText(syncTime);

            // One Animation instance is started on all three views, so they blink together.
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
            anim.setDuration(1000L);
            verticalSyncView.startAnimation(anim);
            horizontalSyncView.startAnimation(anim);
            horizontalSyncRotatedView.startAnimation(anim);
        } else {
            verticalSyncView.clearAnimation();
            horizontalSyncView.clearAnimation();
            horizontalSyncRotatedView.clearAnimation();
            verticalSyncView.setVisibility(View.INVISIBLE);
            horizontalSyncView.setVisibility(View.INVISIBLE);
            horizontalSyncRotatedView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the whole root layout, used when every row is unavailable.
     */
    public final void setServiceTimesHidden(boolean hideTimes) {
        if (hideTimes) {
            serviceTimesLayout.setVisibility(View.GONE);
        } else {
            serviceTimesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All entries 0 to 22 are checked. A done value of -1 marks a row as unavailable (see
     * updateRow), and the list must hold at least 23 entries.
     */
    public final boolean isAllUnavailable() {
        boolean allUnavailable = true;
        for (int i = 0; i < 23; i++) {
            // Only called from displayServiceTimes after currentServiceTimes was checked non-null.
            ServiceTime row = currentServiceTimes.getDataRows().get(i);
            if (row.getValue() != -1)
                allUnavailable = false;
        }
        return allUnavailable;
    }

    /**
     * The fresh list is stored only when the row has no entry yet. The id is then appended to
     * whichever list the map holds for the row.
     */
    public final void addRowIdToView(View row, int id) {
        ArrayList<Integer> idList = new ArrayList<>();

        if (!viewIdsByView.containsKey(row)) viewIdsByView.put(
                row, idList);

        viewIdsByView.get(row).add(id);
    }

    /**
     * Maps a row id from 0 to 22 to its title string and any other id to 0, so callers must pass
     * ids in that range for getString to resolve. Keep it in step with getRowViewId and setLabels.
     */
    public final int getRowTitleResId(int i) {
        switch (i) {
            case 1:
                return R.string.driving_max15min;
            case 2:
                return R.string.continuous_max9h;
            case 3:
                return R.string.fortnightly_continuous;
            case 0:
                return R.string.driving_15min;
            case 4:
                return R.string.daily_driving;
            case 5:
                return R.string.daily_driving_max10h;
            case 6:
                return R.string.daily_driving_max9h;
            case 7:
                return R.string.continuous_max6h;
            case 8:
                return R.string.weekly_driving;
            case 9:
                return R.string.fortnightly_driving;
            case 10:
                return R.string.weekly_nondriving;
            case 11:
                return R.string.fortnightly_nondriving;
            case 12:
                return R.string.daily_duty;
            case 13:
                return R.string.weekly_duty;
            case 14:
                return R.string.daily_nondriving;
            case 15:
                return R.string.daily_nondriving_max6h;
            case 16:
                return R.string.fortnightly_nondriving_etcommentary;
            case 17:
                return R.string.fortnightly_nondriving_etcommentary_new;
            case 18:
                return R.string.non_driving_30min;
            case 19:
                return R.string.daily_other_work;
            case 20:
                return R.string.weekly_other_work;
            case 21:
                return R.string.weekly_duty_max60h;
            case 22:
                return R.string.fortnightly_duty_max60h;
            default:
                return 0;
        }
    }

    /**
     * Maps the same ids as getRowTitleResId to their row views, and unknown ids to 0.
     */
    public final int getRowViewId(int i) {
        switch (i) {
            case 1:
                return R.id.service_times_row_15min;
            case 2:
                return R.id.service_times_row_max9h;
            case 3:
                return R.id.service_times_row_givenot;
            case 0:
                return R.id.service_times_row_7min;
            case 4:
                return R.id.service_times_row_dr;
            case 5:
                return R.id.service_times_row_max10h;
            case 6:
                return R.id.service_times_row_max9h2;
            case 7:
                return R.id.service_times_row_reqbreak;
            case 8:
                return R.id.service_times_row_dr_week;
            case 9:
                return R.id.service_times_row_dr_2week;
            case 10:
                return R.id.service_times_row_nondr_week;
            case 11:
                return R.id.service_times_row_nondr_2week;
            case 12:
                return R.id.service_times_row_dutyday;
            case 13:
                return R.id.service_times_row_dutyweek;
            case 14:
                return R.id.service_times_row_nondr_day;
            case 15:
                return R.id.service_times_row_nondr_day_max6h;
            case 16:
                return R.id.service_times_row_nondr_2weeks_compensation_comm;
            case 17:
                return R.id.service_times_row_nondr_2weeks_compensation_comm_new;
            case 18:
                return R.id.service_times_row_nondr_reqbreak;
            case 19:
                return R.id.service_times_row_duty2days;
            case 20:
                return R.id.service_times_row_duty2weeks;
            case 21:
                return R.id.service_times_row_dutyweek_max60h;
            case 22:
                return R.id.service_times_row_dutyweek_max60h2;
            default:
                return 0;
        }
    }

    /**
     * Fills the three column headers of one header row. Only the reqbreak header gets a different
     * duration title.
     */
    public void setRowLabels(int rowViewId) {
        View rowView = findViewById(rowViewId);
        TextView rowTitle = (TextView) rowView
                .findViewById(R.id.service_times_header_title);
        TextView hoursdur = (TextView) rowView.findViewById(R.id.service_times_header_duur);
        TextView driventil = (TextView) rowView.findViewById(R.id.service_times_header_driventil);

        setDefaultTextColor(rowTitle);
        setDefaultTextColor(hoursdur);
        setDefaultTextColor(driventil);

        rowTitle.setText(getString(R.string.service_times_title));
        if (rowViewId == R.id.service_times_header_reqbreak) {
            hoursdur.setText(getString(R.string.service_times_title_reqbreak));
        } else {
            hoursdur.setText(getString(R.string.service_times_title_duur));
        }
        driventil.setText(getString(R.string.service_times_title_driventil));
    }

    /**
     * All parts are made visible first, because hideServiceTimeRow may have set them GONE on an
     * earlier draw. The percentage is clamped before it drives the bar, and the later orientation
     * check can still override these visibilities.
     */
    public void showServiceTimeRow(String title, String durur,
                                   String driventill, String rijtij,
                                   int restantPercentage, int rowViewId, int previousPercent) {
        View rowView = findViewById(rowViewId);
        View rowPercentage = rowView.findViewById(R.id.service_times_percentage_bar);
        View rowPercentageGauge = rowView
                .findViewById(R.id.service_times_percentage_bar_gauge);
        TextView percentage = (TextView) rowView
                .findViewById(R.id.service_times_row_percentage);
        TextView hoursdur = (TextView) rowView.findViewById(R.id.service_times_duur);
        TextView driventil = (TextView) rowView
                .findViewById(R.id.service_times_driventil);
        TextView rijtijd = (TextView) rowView
                .findViewById(R.id.service_times_rijtijd);
        TextView rowTitle = (TextView) rowView
                .findViewById(R.id.service_times_row_title);
        rowTitle.setVisibility(View.VISIBLE);
        rijtijd.setVisibility(View.VISIBLE);
        hoursdur.setVisibility(View.VISIBLE);
        driventil.setVisibility(View.VISIBLE);
        percentage.setVisibility(View.VISIBLE);
        rowPercentageGauge.setVisibility(View.VISIBLE);
        // Example: 130 moves the bar to 100. -1 moves it to 0 and hides the percentage text and
        // the gauge. 40 stays 40.
        int current = restantPercentage;
        if (restantPercentage <= 100) {
            if (restantPercentage < 0) {
                current = 0;
                percentage.setVisibility(View.INVISIBLE);
                rowPercentageGauge.setVisibility(View.INVISIBLE);
            }
        } else {
            current = 100;
        }

        // A previous percentage of 0 means the row is shown for the first time: animate slowly.
        if (previousPercent == 0) {
            UiUtils.animateTranslation(rowPercentage,
                    previousPercent, current, true, 1000L);
        } else {
            UiUtils.animateTranslation(rowPercentage,
                    previousPercent, current, true, 10L);
        }

        setRowTexts(current, percentage, rowTitle, hoursdur, driventil, rijtijd, title,
                driventill, rijtij, durur);

        setDefaultTextColor(rowTitle);
        // Recorded so resetRowVisibility can restyle the title after a settings change.
        addRowIdToView(rowView, R.id.service_times_row_title);

        // Any non-portrait orientation gives the bar the themed cell background and shows and
        // tracks the percentage text. In portrait both the percentage and the gauge are removed
        // from the layout with GONE.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            styleViewWithTheme(rowPercentage, R.drawable.service_times_cell_background);
            addRowIdToView(rowView, R.id.service_times_percentage_bar);

            setDefaultTextColor(percentage);
            addRowIdToView(rowView, R.id.service_times_row_percentage);
        } else {
            percentage.setVisibility(View.GONE);
            rowPercentageGauge.setVisibility(View.GONE);
        }
    }


    /**
     * Each text is set when it is non-empty, otherwise its view becomes INVISIBLE so the other
     * columns keep their places. TextUtils.isEmpty treats null as empty.
     */
    public final void setRowTexts(int current, TextView percentage, TextView rowTitle,
                             TextView hoursdur, TextView driventil, TextView rijtijd,
                             String title, String durur, String driventill, String rijtij) {
        if (current >= 0) {
            percentage.setText(current + "%");
        } else {
            percentage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            rowTitle.setText(title);
        } else {
            rowTitle.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(durur)) {
            hoursdur.setText(durur);
        } else {
            hoursdur.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(driventill)) {
            driventil.setText(driventill);
        } else {
            driventil.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(rijtij)) {
            rijtijd.setText(rijtij);
        } else {
            rijtijd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every part goes GONE, so an unavailable row takes no space. showServiceTimeRow makes the
     * parts visible again.
     */
    public void hideServiceTimeRow(int rowViewId) {
        View rowView = findViewById(rowViewId);
        View rowPercentageGauge = rowView
                .findViewById(R.id.service_times_percentage_bar_gauge);
        View percentage = (TextView) rowView
                .findViewById(R.id.service_times_row_percentage);
        View hoursdur = (TextView) rowView.findViewById(R.id.service_times_duur);
        View driventil = (TextView) rowView
                .findViewById(R.id.service_times_driventil);
        View rijtijd = (TextView) rowView
                .findViewById(R.id.service_times_rijtijd);
        TextView rowTitle = (TextView) rowView
                .findViewById(R.id.service_times_row_title);
        rowTitle.setVisibility(View.GONE);
        rijtijd.setVisibility(View.GONE);
        hoursdur.setVisibility(View.GONE);
        driventil.setVisibility(View.GONE);
        percentage.setVisibility(View.GONE);
        rowPercentageGauge.setVisibility(View.GONE);
    }

    public void setRowTitle(String title, int rowViewId) {
        View rowView = findViewById(rowViewId);
        TextView rowTitle = (TextView) rowView
                .findViewById(R.id.service_times_row_title);
        rowTitle.setText(title);
    }

    /**
     * Sets the static header texts and the title of each row by view id, using the same title and
     * view pairs as getRowTitleResId and getRowViewId. applySettings runs this on each resume, so
     * texts are reloaded from resources each time.
     */
    public final void setLabels() {
        TextView title = (TextView) findViewById(R.id.service_times_title);
        TextView minute7Title = (TextView) findViewById(R.id.service_times_7min_title);
        TextView postUpdateTime = (TextView) findViewById(R.id.service_times_post_update_time);
        title.setText(getString(R.string.service_times_generaltimers));
        minute7Title.setText(getString(R.string.service_times_title_7min));
        postUpdateTime.setText(getString(R.string.service_times_post_update_time));
        // row titles

        setRowTitle(getString(R.string.driving_15min), R.id.service_times_row_7min);
        setRowTitle(getString(R.string.driving_max15min), R.id.service_times_row_15min);
        setRowTitle(getString(R.string.continuous_max9h), R.id.service_times_row_max9h);
        setRowTitle(getString(R
                .string.fortnightly_continuous), R.id.service_times_row_givenot);
        setRowTitle(getString(R.string.daily_driving), R.id.service_times_row_dr);
        setRowTitle(getString(R
                .string.continuous_max6h), R.id.service_times_row_reqbreak);

        setRowTitle(getString(R.string.daily_driving_max10h),
                R.id.service_times_row_max10h);
        setRowTitle(getString(R.string.weekly_driving),
                R.id.service_times_row_dr_week);
        setRowTitle(getString(R.string.fortnightly_driving),
                R.id.service_times_row_dr_2week);
        setRowTitle(getString(R.string.weekly_nondriving),
                R.id.service_times_row_nondr_week);
        setRowTitle(getString(R.string.fortnightly_nondriving),
                R.id.service_times_row_nondr_2week);
        setRowTitle(getString(R.string.daily_driving_max9h),
                R.id.service_times_row_max9h2);
        setRowTitle(getString(R.string.daily_other_work), R.id.service_times_row_duty2days);

        setRowTitle(getString(R.string.weekly_other_work),
                R.id.service_times_row_duty2weeks);
        setRowTitle(getString(R.string.non_driving_30min),
                R.id.service_times_row_nondr_reqbreak);
        setRowTitle(getString(R.string.daily_duty),
                R.id.service_times_row_dutyday);
        setRowTitle(getString(R.string.daily_nondriving),
                R.id.service_times_row_nondr_day);
        setRowTitle(getString(R.string.daily_nondriving_max6h),
                R.id.service_times_row_nondr_day_max6h);
        setRowTitle(getString(R.string.weekly_duty),
                R.id.service_times_row_dutyweek);
        setRowTitle(getString(R.string.weekly_duty_max60h),
                R.id.service_times_row_dutyweek_max60h);
        setRowTitle(getString(R.string.fortnightly_nondriving_etcommentary),
                R.id.service_times_row_nondr_2weeks_compensation_comm);
        setRowTitle(getString(R.string.fortnightly_nondriving_etcommentary_new),
                R.id.service_times_row_nondr_2weeks_compensation_comm_new);
        setRowTitle(getString(R.string.fortnightly_duty_max60h),
                R.id.service_times_row_dutyweek_max60h2);

        // The no-data view shows the limits disclaimer text.
        TextView disclaimerTitle = (TextView) findViewById(R.id.service_times_no_data);
        disclaimerTitle.setText(R.string.service_times_limits_disclaimer);
    }

    /**
     * Result of buildTimeText. totalText and remainingText are null when the row's boundary is 0,
     * and percent ranges from -1 to 100 as calcPercent returns it.
     */
    public class TimeDisplay {
        public String elapsedText;
        public String totalText;
        public String remainingText;
        public int percent;
    }

    /**
     * Home finishes the activity. The switch button first hides the sync status, since false
     * ignores the "00:00" text, then toggles between driver type 1 and 2 and refreshes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.setting_home:
                LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "Service Times activity " +
                        " setting_home pressed");
                finish();
                break;
            case R.id.service_times_switch_button:
                setSyncStatus(false, "00:00");
                Log.d("ServiceTimesActivity", "showStatusSync set to false since user switched");
                if (currentDriverType == 1) {
                    setCurrentDriver(2);
                } else {
                    setCurrentDriver(1);
                }
                refreshServiceTimes();
                break;
            default:
                break;
        }
    }

    /**
     * Uses two flags from mandatoryBlockTimer. When it is not registered and not enabled, the
     * empty state shows with no switch button. When it is not registered but enabled, driver 1 is
     * forced and loaded. When it is registered, the button shows only if it is enabled, and the
     * current driver type is kept and loaded. Once rows were shown, the non-null peek result makes
     * the load incremental.
     */
    public final void refreshServiceTimes() {
        boolean hasPrimaryDriver = mandatoryBlockTimer.isEnabled();

        if (!mandatoryBlockTimer.isRegistered()) {
            setSwitchButtonVisible(false);

            if (!hasPrimaryDriver) {
                showEmptyState(true);
                setStatusText(null);
            } else {
                // only the primary driver is known: show the primary driver's service times
                setCurrentDriver(1);
                loadServiceTimes(getServiceTimesSource().peek(currentDriverType));
            }
        } else {
            if (hasPrimaryDriver)
                setSwitchButtonVisible(true);

            setCurrentDriver(currentDriverType);
            loadServiceTimes(getServiceTimesSource().peek(currentDriverType));
        }
    }

    /**
     * Stores the driver type and puts the matching name into the status text. Type 1 reads
     * getUserName and any other value reads getToken, and an empty name leaves only the general
     * status.
     */
    public final void setCurrentDriver(int driver) {
        currentDriverType = driver;
        String driverName = "";

        if (currentDriverType == 1) {
            driverName = mandatoryBlockTimer.getUserName();
        } else {
            driverName = mandatoryBlockTimer.getToken();
        }

        if (driverName.isEmpty()) {
            setStatusText(null);
        } else {
            setStatusText(driverName);
        }
    }

    /**
     * Reloads the current driver's rows. Once rows were shown, the load is incremental and only
     * changed rows are redrawn.
     */
    @Override
    public void updateServiceTimes() {
        Log.d("ServiceTimesActivity", "ServiceTimesActivity, entering " +
                "updateServiceTimesReceived");
        loadServiceTimes(getServiceTimesSource().peek(currentDriverType));
    }

    /**
     * Backgrounds are cleared before styleView restyles the background, and the scroll bar takes
     * the theme color.
     */
    @Override
    public void onSettingsApplied() {
        clearBackgrounds();
        CustomNestedScrollView scrollView = (CustomNestedScrollView) findViewById(R.id.service_times_layout);
        scrollView.setScrollBarColor(getThemeColor());

        styleView(backgroundView);
        backgroundView.invalidate();
        homeButton.invalidate();
    }

    /**
     * Passes this activity and a fixed code to Utility.parseTechnicalConfig.
     */
    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 27);
    }

    /**
     * Always resets the text to the general status first, then prefixes "name - " only when both
     * the name and the status are non-empty. Example: name "D1" and status "Status" give "D1 -
     * Status".
     */
    public void setStatusText(String driverName) {
        statusText.setText(getString(R.string.general_status));
        if (!TextUtils.isEmpty(driverName)) {
            String statusStr = statusText.getText().toString();
            if (!TextUtils.isEmpty(statusStr)) {
                statusText.setText(driverName + " - " + statusStr);
            }
        }
    }

    public void setSwitchButtonVisible(boolean show) {
        if (show) {
            switchDriverButton.setVisibility(View.VISIBLE);
        } else {
            switchDriverButton.setVisibility(View.GONE);
        }
    }

    /**
     * Views are looked up before refreshServiceTimes because it writes statusText and
     * switchDriverButton. The saved driver type is restored before the refresh so the right
     * driver's rows load, and the timeout checker is first posted after 1 s.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_times);

        backgroundView = findViewById(R.id.service_times_background);

        homeButton = (ImageView) findViewById(R.id.setting_home);
        statusText = (TextView) findViewById(R.id.service_times_header_status);
        UiUtils.alignLeftOf(statusText, R.id.service_times_switch_button);
        statusText.setSelected(true);
        serviceTimesLayout = (LinearLayout) findViewById(R.id.service_times_root);
        switchDriverButton = (ImageView) findViewById(R.id.service_times_switch_button);
        switchDriverButton.setOnClickListener(this);

        // The home button uses a debounced listener instead of setOnClickListener, and its
        // Disposable is kept in disposables.
        Disposable onHomeClickDisposable = RxClickUtility.debounceClickListener(homeButton, this);
        disposables.add(onHomeClickDisposable);

        if (savedInstanceState != null) {
            currentDriverType = savedInstanceState.getInt("current_driver", 1);
        }

        refreshServiceTimes();

        handler.postDelayed(syncTimeoutChecker, 1000L);
    }

    /**
     * Removing the pending checker stops its once-a-minute reposting after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(syncTimeoutChecker);
    }

    /**
     * Settings are reapplied on every resume, which also refreshes labels and row styling.
     */
    @Override
    public void onResume() {
        super.onResume();
        applySettings();
    }

    /**
     * Reloads for the current login state before the base class handles the event.
     */
    @Override
    public void onLoginReceived() {
        refreshServiceTimes();
        super.onLoginReceived();
    }

    /**
     * After the base settings it sets the driver name, the labels and the row styles, and
     * onSettingsApplied runs last to restyle the background and scroll bar.
     */
    @Override
    public void applySettings() {
        super.applySettings();

        setCurrentDriver(currentDriverType);
        setLabels();
        resetRowVisibility();

        onSettingsApplied();
    }

    /**
     * Rows with ids 2, 5 and 11 are shown as a plain number by formatDuration. All other ids use
     * the two-field form.
     */
    public final boolean isDecimalTimeType(int timeType) {
        return timeType == 2 || timeType == 5 || timeType == 11;
    }

    /**
     * For each tracked view id, a TextView gets the themed background only when its text is empty,
     * but always gets the default text color. Other views always get the themed background. The
     * four header rows are then relabelled.
     */
    public void resetRowVisibility() {
        for (View v : viewIdsByView.keySet()) {
            for (Integer id : viewIdsByView.get(v)) {
                View view = v.findViewById(id);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    if (TextUtils.isEmpty(tv.getText().toString()))
                        styleViewWithTheme(v.findViewById(id), R.drawable.service_times_cell_background);
                    setDefaultTextColor(tv);
                } else {
                    styleViewWithTheme(v.findViewById(id), R.drawable.service_times_cell_background);
                }
            }
        }
        // Column headers of the row groups
        setRowLabels(R.id.service_times_header_general);
        setRowLabels(R.id.service_times_header_reqbreak);
        setRowLabels(R.id.service_times_header_givenot);
        setRowLabels(R.id.service_times_header_compensation);
    }


    /**
     * Decimal syntax returns the number as is. Otherwise the value is split by 60 into two
     * zero-padded fields: 125 gives "02:05", 45 gives "00:45" and 6000 gives "100:00", since %02d
     * sets only a minimum width.
     */
    public final String formatDuration(long seconds, boolean decimalSyntax) {
        String duration = null;
        if (decimalSyntax) {
            duration = String.valueOf(seconds);
        } else {
            long hours = seconds / 60L;
            long minutes = seconds % 60L;
            duration = String.format("%1$02d:%2$02d", hours, minutes);
        }
        return duration;
    }

    /**
     * Stores the driver type under "current_driver", which onCreate reads back with a default of
     * 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle debugBundle = outState == null ? new Bundle() : outState;
        debugBundle.putInt("current_driver", currentDriverType);
    }

    /**
     * Needs both currentServiceTimes and the new data, otherwise the empty state shows. An inSync
     * value of "false" shows the formatted sync time blinking. Rows 0 to 22 are compared at the
     * same index. A full redraw draws every row with previousPercent 0, so every bar animates from
     * 0 over 1000 ms. The whole layout is hidden when all rows are unavailable.
     */
    public final void displayServiceTimes(ServiceTimesData newServiceTimes, boolean incremental) {
        if (currentServiceTimes != null && newServiceTimes != null) {
            showEmptyState(false);
            latestSyncTime = newServiceTimes.getLastSyncTime();
            setSyncStatus(newServiceTimes.getInSync().equals("false"), formatSyncTime(newServiceTimes
                    .getInSync(), newServiceTimes.getLastSyncTime()));
            Log.d("ServiceTimesActivity", "showStatusSync for user type " + newServiceTimes.getUserType()
                    + " inSync is " + newServiceTimes.getInSync() + " time " + newServiceTimes.getLastSyncTime());
            int ids;
            int previousPercent = 0;
            for (int id = 0; id < 23; id++) {
                ids = id;
                ServiceTime oldTime = currentServiceTimes.getDataRows()
                        .get(ids);
                ServiceTime newTime = newServiceTimes.getDataRows().
                        get(ids);
                // Only rows whose done value or total changed are redrawn in incremental mode.
                // After a driver switch, the comparison is against the rows last shown.
                if (!incremental || (oldTime.getValue() != newTime.getValue())
                        || (oldTime.getBoundary() != newTime.getBoundary())) {
                    if (incremental) {
                        // The bar animates from the old row's percentage. Example: old value 150
                        // and boundary 600 give 25, and a new value of 300 moves the bar from 25
                        // to 50 over 10 ms.
                        previousPercent = calcPercent(oldTime);
                    }
                    updateRow(oldTime, newTime, previousPercent);
                    // The new row replaces the old one, so the next incremental comparison uses
                    // what was just drawn.
                    currentServiceTimes.getDataRows().set(ids, newTime);
                }
            }
            setServiceTimesHidden(isAllUnavailable());
        } else {
            // this means there has been no data yet.
            showEmptyState(true);
        }
    }

    /**
     * A done value of -1 hides the row, and any other value shows it with the texts and percentage
     * from buildTimeText. The title and row view come from the old row's id.
     */
    public final void updateRow(ServiceTime old, ServiceTime new_, int
            previousPercent) {
        if (!(new_.getValue() == -1)) {
            TimeDisplay display = buildTimeText(new_);
            showServiceTimeRow(getString(getRowTitleResId(old.getId())), display
                    .elapsedText, display.totalText, display.remainingText, display.percent,
                    getRowViewId(old.getId()), previousPercent);
        } else {
            hideServiceTimeRow(getRowViewId(old.getId()));
        }
    }

    /**
     * Loads the service times of the current driver and shows them. Without a parameter the
     * times are fetched from the source; when times were already shown, only the changed rows
     * are updated.
     *
     * @param serviceTimes the new service times, or <code>null</code>
     */
    public final void loadServiceTimes(ServiceTimesData serviceTimes) {
        // A null argument fetches the rows from the source, stores them and redraws fully. A
        // non-null argument with nothing shown yet is stored and redrawn fully. A non-null
        // argument after earlier rows is drawn incrementally. On a full redraw currentServiceTimes
        // and toDisplay are the same object, so every comparison sees equal rows.
        boolean incremental = false;
        ServiceTimesData toDisplay = serviceTimes;

        if (toDisplay == null) {
            toDisplay = getServiceTimesSource().peek(currentDriverType);
            currentServiceTimes = toDisplay;
        } else {
            if (currentServiceTimes == null) {
                // on the first call always update the UI
                currentServiceTimes = toDisplay;
            } else {
                // later calls only update the rows that changed
                incremental = true;
            }
        }

        displayServiceTimes(toDisplay, incremental);

        Log.d("ServiceTimesActivity", "ServiceTimesActivity, " +
                "loadAllServiceTimes after updating UI");
    }


    /**
     * Calculate percentage done for Service Time.
     *
     * @return Percentage based on Service Time.
     */
    public int calcPercent(ServiceTime serviceTime) {
        // Example: boundary 600 and value 150 give 25. Boundary 0 gives -1, and a value at or
        // above the boundary gives 100. The cast drops fractions, so 199 of 600 gives 33.
        int percentDone = 100;
        if (serviceTime.getBoundary() == 0) {
            percentDone = -1;
        } else if (serviceTime.getBoundary() > serviceTime.getValue()) {
            percentDone = (int) ((serviceTime.getValue() * 100.0) / serviceTime.getBoundary());
        }
        return percentDone;
    }

    /**
     * Build Service Time duration string.
     *
     * @return texts for the done, total and remaining time and the percentage done.
     */
    public final TimeDisplay buildTimeText(ServiceTime serviceTime) {
        // Example with hh:mm syntax: value 150 and boundary 600 give "02:30" done, "10:00" total
        // and "07:30" remaining from 450. With decimal syntax they give "150", "600" and "450". A
        // value past the boundary shows the remaining time as zero.
        TimeDisplay display = new TimeDisplay();
        // Some rule types are shown as a plain number instead of hh:mm
        boolean decimalSyntax = isDecimalTimeType(serviceTime.getId());
        // Calculate done.
        display.elapsedText = formatDuration(serviceTime.getValue(),
                decimalSyntax);
        // Calculate duration/total.
        if (serviceTime.getBoundary() == 0) {
            display.totalText = null;
        } else {
            display.totalText = formatDuration(serviceTime.getBoundary(),
                    decimalSyntax);
        }
        // Calculate remaining.
        if (serviceTime.getBoundary() == 0) {
            display.remainingText = null;
        } else if (serviceTime.getBoundary() > serviceTime.getValue()) {
            display.remainingText = formatDuration(
                    (long) serviceTime.getBoundary() - serviceTime.getValue(), decimalSyntax);
        } else {
            display.remainingText = formatDuration(0L, decimalSyntax);
        }
        // Calculate percent.
        display.percent = calcPercent(serviceTime);
        return display;
    }

    /**
     * The store is created on first use and reused afterwards, so every peek in this activity goes
     * to one source.
     */
    public final ReportQueue getServiceTimesSource() {
        if (serviceTimesSource == null) {
            serviceTimesSource = new ComplianceRuleStore();
        }

        return serviceTimesSource;
    }

    /**
     * Views not yet looked up are skipped. The background and home button lose their backgrounds
     * before onSettingsApplied restyles the background view.
     */
    public void clearBackgrounds() {
        View backgroundView = this.backgroundView;
        if (backgroundView != null)
            backgroundView.setBackground(null);
        View homeButton = this.homeButton;
        if (homeButton != null)
            homeButton.setBackground(null);
    }

}
