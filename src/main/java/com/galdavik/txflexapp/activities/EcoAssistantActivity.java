/*
 * Shows an eco-assistant screen with three parts: a list of day values with state rows, a week
 * overview list with a total, and a week bar chart. All data comes from one lazily created
 * ListStore. getCompleted and getItems are joined into day rows, getDrafts gives the week rows,
 * and getPending feeds the chart. Every text or style a row needs is recorded in pendingBindings,
 * and each applySettings call replays them, then redraws the footer, chart highlight, subtitle and
 * empty state. onCreate assigns the container fields and then calls initViews. Later data arrives
 * through the updateEcoAssistantDay, updateEcoAssistantWeek and updateEcoAssistantThreshold
 * callbacks, which either patch existing rows or rebuild them.
 */
package com.galdavik.txflexapp.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.controller.EcoDataService;
import app.controller.ListStore;
import app.status.StatusItem;

import com.github.mikephil.charting.charts.BarChart;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.home.views.activities.HomeActivity;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.utility.RxClickUtility;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import belvalio.EcoAssistantChartHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class EcoAssistantActivity extends BaseActivity {
    /**
     * Created on first use by getDataSource(); every data read in this class goes through that
     * getter.
     */
    public ListStore ecoDataSource;
    /**
     * Rebuilt by buildDayItems(); sumDayValues() and refreshEmptyState() read whatever list is
     * current.
     */
    public List<StatusItem> dayItems;
    public List<EcoAssistantDayValue> dayValues;
    public LinearLayout dayListContainer;
    public TextView summaryTotalView;
    public List<EcoAssistantWeekSummary> weekSummaries;
    public LinearLayout weekListContainer;
    public LinearLayout secondaryContainer;
    public TextView weekTotalView;
    /**
     * The chart is drawn only when this holds exactly seven entries.
     */
    public List weekValues;
    public View footerView;
    /**
     * Stays null until getPending() has returned seven values at least once; applySettings() and
     * updateEcoAssistantWeek() test it before use.
     */
    public EcoAssistantChartHelper chartRenderer;
    public BarChart weekChart;
    public View rootView;
    public TextView subtitleText;

    /**
     * Becomes true after populateDayRows() has inflated a non-empty list. From then on it patches
     * rows in place instead of adding new ones, until updateEcoAssistantThreshold() clears it.
     */
    public boolean dayListPopulated = false;
    // Text and style bindings per view, re-applied on every applySettings() call
    public HashMap<View, ArrayList<ViewBinding>> pendingBindings = new HashMap<>();
    /**
     * Keyed by summary id, so each id has one anchor row whose value text updateWeekSummary()
     * rewrites.
     */
    public HashMap<String, WeekSummaryCache> weekSummaryCache = new HashMap<>();

    public final void initViews() {
        // The mirror container is looked up only in portrait; in other orientations it stays null,
        // and bindDayRow() touches it only in portrait.
        if (lastResultCode == Configuration.ORIENTATION_PORTRAIT) {
            secondaryContainer = rootView.findViewById(R.id.first_day_week_subholder);
        }

        // A text resource of -1 means applySettings() never replaces the footer text and only
        // applies the placeholder styling.
        addTextBinding(rootView, R.id.ecoassistent_footer, -1);

        // Rows are appended, so the order matters: header first, then day rows, then the total
        // row. addTotalRow() sums dayItems, so buildDayItems() must run before it.
        addHeaderRow();
        dayItems = buildDayItems();
        populateDayRows(dayItems, dayListContainer);
        addTotalRow();

        weekSummaries = getDataSource().getDrafts();
        if (weekSummaries != null && !weekSummaries.isEmpty()) {
            populateWeekRows(weekSummaries, weekListContainer);
        }

        addTextBinding(rootView, R.id.second_day_title, R.string.ack_menu_week_overview);
        addTextBinding(rootView, R.id.third_day_title, R.string.ack_menu_chart);

        weekChart = findViewById(R.id.chart_weekoverview);
        weekChart.clear();

        setUpWeekChart(weekChart);
        // Runs once after all the bindings above are registered, so the first frame already has
        // themed styles and resolved texts.
        applySettings();
    }

    public final ListStore getDataSource() {
        if (ecoDataSource == null) {
            ecoDataSource = new EcoDataService();
        }

        return ecoDataSource;
    }

    public final void populateDayRows(List<StatusItem> items, ViewGroup container) {
        // On the first fill, each item inflates a row tagged with its code. updateDayRows() later
        // finds rows by that tag; the header and total rows have no tag.
        if (!dayListPopulated) {
            LayoutInflater inflater = getLayoutInflater();
            for (StatusItem item : items) {
                View row = inflater.inflate(R.layout.item_ecoassistant_listview, container, false);
                row.setTag(item.getCode());
                addBinding(row, R.id.state_type_value, -1, false, false);
                // Passing true for the last flag makes bindDayRow() also add a mirror row to the
                // secondary container in portrait.
                bindDayRow(row, item, true, true);
                container.addView(row);

                // A count above one makes the warning icon blink. For example, count 2 blinks,
                // while count 1 or 0 hides the icon.
                if (item.getCount() > 1) {
                    showWarningAnimation(row);
                } else {
                    row.findViewById(R.id.item_day_warning).setVisibility(View.INVISIBLE);
                }
            }
        } else {
            updateDayRows(items);
        }

        // The flag is set only for a non-empty list, so an empty first call still lets a later
        // call inflate rows.
        if (!items.isEmpty()) {
            dayListPopulated = true;
        }
    }

    /**
     * The state label and event label are also registered as bindings, so applySettings() writes
     * them again from resources. An unknown code gives empty text and a -1 resource, which leaves
     * the label empty. The animate flag is passed through to the indicator columns.
     */
    public final void bindDayRow(View row, StatusItem item, boolean animate, boolean duplicate) {
        TextView stateType = row.findViewById(R.id.state_type_value);
        stateType.setText(getStateLabel(item.getCode()));
        setDefaultTextColor(stateType);
        addBinding(stateType, R.id.state_type_value, getStateLabelRes(item.getCode()), false, true);

        ((TextView) row.findViewById(R.id.state_value)).setText("" + item.getSortOrder());
        ((TextView) row.findViewById(R.id.event_number_value)).setText(item.getName());
        ((TextView) row.findViewById(R.id.event_number)).setText(item.getDescription());

        TextView eventNumber = row.findViewById(R.id.event_name);
        eventNumber.setText(item.getLabel(getApplicationContext()));
        addBinding(eventNumber, R.id.event_name, item.getLabelResId(), false, false);

        applyStateIndicators(row, item.getCount(), animate);

        // In portrait the row's divider is hidden. The row is then either mirrored or, on an
        // update, has its existing mirror refreshed.
        if (lastResultCode == Configuration.ORIENTATION_PORTRAIT) {
            View divider = row.findViewById(R.id.divider_row);
            divider.setVisibility(View.GONE);

            if (duplicate) {
                // Mirror the row into the secondary container, showing only the state columns
                View subRow = getLayoutInflater().inflate(R.layout.item_ecoassistant_listview, secondaryContainer, false);

                subRow.findViewById(R.id.state_type_value).setVisibility(View.GONE);
                subRow.findViewById(R.id.state_value).setVisibility(View.GONE);
                subRow.findViewById(R.id.item_day_warning).setVisibility(View.GONE);

                // The recursive call uses false as the last flag, so the mirror is not mirrored
                // again. Because the mirror is not a child of dayListContainer, its index lookup
                // returns -1 and nothing else is touched.
                bindDayRow(subRow, item, animate, false);
                secondaryContainer.addView(subRow);
                // This must come after the recursive bind, because that call hides the divider in
                // portrait.
                subRow.findViewById(R.id.divider_row).setVisibility(View.VISIBLE);
            } else {
                // dayListContainer has a header at index 0 and the mirror container has none, so
                // day row i maps to mirror i-1. For example, the first day row at index 1 maps to
                // mirror 0. Only the mirror's indicators are refreshed, not its texts.
                int index = dayListContainer.indexOfChild(row);
                if (index > 0 && secondaryContainer.getChildAt(index - 1) != null) {
                    applyStateIndicators(secondaryContainer.getChildAt(index - 1), item.getCount(), animate);
                }
            }
        }
    }

    // Fills as many of the three state columns as the given state count
    public final void applyStateIndicators(View row, int count, boolean animate) {
        switch (count) {
            case 0:
                setIndicatorState(row, 0, R.id.state_col1, animate);
                setIndicatorState(row, 0, R.id.state_col2, animate);
                setIndicatorState(row, 0, R.id.state_col3, animate);
                break;
            case 1:
                setIndicatorState(row, 100, R.id.state_col1, animate);
                setIndicatorState(row, 0, R.id.state_col2, animate);
                setIndicatorState(row, 0, R.id.state_col3, animate);
                break;
            case 2:
                setIndicatorState(row, 100, R.id.state_col1, animate);
                setIndicatorState(row, 100, R.id.state_col2, animate);
                setIndicatorState(row, 0, R.id.state_col3, animate);
                break;
            case 3:
                setIndicatorState(row, 100, R.id.state_col1, animate);
                setIndicatorState(row, 100, R.id.state_col2, animate);
                setIndicatorState(row, 100, R.id.state_col3, animate);
                break;
            // Counts below 0 or above 3 only log an error and leave all three columns as they
            // were.
            default:
                Log.e("EcoAssistantActivity", "state we don't handle: " + count);
        }
    }

    /**
     * A progress of 100 or more counts as filled. The animate flag only adds a one-second
     * translation before the new state is applied.
     */
    public void setIndicatorState(View row, int progress, int columnId, boolean animate) {
        View indicator = row.findViewById(columnId);

        if (animate) {
            UiUtils.animateTranslation(indicator, 0, 100, true, 1000);
        }

        if (progress >= 100) {
            styleViewWithTheme(indicator, R.drawable.shape_rectangle_backgroundhealthbar);
            // Registers a placeholder binding so applySettings() re-applies the themed drawable
            // when settings change. Every filled call appends another binding for the same column.
            addTextBinding(row, columnId, -1);
        } else {
            indicator.setBackground(null);
            row.invalidate();
            // Clearing the background alone is not enough: the binding must go too, or the next
            // applySettings() would paint the column as filled again.
            removeBinding(row, columnId);
        }
    }

    /**
     * Removes every binding on row whose view id equals columnId. The map entry is dropped when
     * its last binding is removed, and also when its list is already empty.
     */
    public final void removeBinding(View row, int columnId) {
        if (pendingBindings.containsKey(row)) {
            ArrayList<ViewBinding> bindings = pendingBindings.get(row);
            if (!bindings.isEmpty()) {
                Iterator<ViewBinding> it = bindings.iterator();
                while (it.hasNext()) {
                    ViewBinding binding = it.next();
                    if (binding.viewId == columnId) {
                        if (bindings.size() == 1) {
                            it.remove();
                            pendingBindings.remove(row);
                        } else {
                            it.remove();
                        }
                    }
                }
            } else {
                pendingBindings.remove(row);
            }
        }
    }

    /**
     * Codes are matched case-insensitively, and code must not be null because it is dereferenced.
     * Anything other than the four letters returns "".
     */
    public final String getStateLabel(String code) {
        if (code.equalsIgnoreCase("S")) {
            return getString(R.string.label_eco_assistent_category_drive);
        } else if (code.equalsIgnoreCase("R")) {
            return getString(R.string.label_eco_assistent_category_pause);
        } else if (code.equalsIgnoreCase("A")) {
            return getString(R.string.label_eco_assistent_category_loadactivities);
        } else if (code.equalsIgnoreCase("I")) {
            return getString(R.string.label_eco_assistent_category_general);
        }
        return "";
    }

    /**
     * Uses the same mapping as getStateLabel(). The -1 for unknown codes is the value
     * applySettings() treats as "leave the text alone".
     */
    public final int getStateLabelRes(String code) {
        if (code.equalsIgnoreCase("S")) {
            return R.string.label_eco_assistent_category_drive;
        } else if (code.equalsIgnoreCase("R")) {
            return R.string.label_eco_assistent_category_pause;
        } else if (code.equalsIgnoreCase("A")) {
            return R.string.label_eco_assistent_category_loadactivities;
        } else if (code.equalsIgnoreCase("I")) {
            return R.string.label_eco_assistent_category_general;
        }
        return -1;
    }

    /**
     * The header reuses the day-row layout with the second column removed and the state title
     * hidden. Because it has no tag, updateDayRows() skips it.
     */
    public final void addHeaderRow() {
        View header = getLayoutInflater().inflate(R.layout.item_ecoassistant_listview, dayListContainer, false);
        addBinding(header, R.id.state_value, R.string.header_title_day, false, true);
        ((FrameLayout) header.findViewById(R.id.item_col2)).setVisibility(View.GONE);

        // In portrait the divider is removed entirely; in other orientations it is only made
        // invisible, so it still takes up space.
        if (lastResultCode == Configuration.ORIENTATION_PORTRAIT) {
            header.findViewById(R.id.state_type_value).setVisibility(View.INVISIBLE);
            header.findViewById(R.id.divider_row).setVisibility(View.GONE);
        } else {
            header.findViewById(R.id.state_type_value).setVisibility(View.INVISIBLE);
            header.findViewById(R.id.divider_row).setVisibility(View.INVISIBLE);
        }

        dayListContainer.addView(header);
    }

    /**
     * Bindings are stored under row, and applySettings() resolves viewId inside row. When row is
     * the target view itself, View.findViewById returns that view. Duplicate bindings are not
     * merged.
     */
    public final void addBinding(View row, int viewId, int textRes, boolean placeholder, boolean bold) {
        ArrayList<ViewBinding> bindings = new ArrayList<>();
        // The list created above is stored only when the view has no entry yet; otherwise the
        // existing list gets the new binding.
        if (!pendingBindings.containsKey(row)) {
            pendingBindings.put(row, bindings);
        }

        ArrayList<ViewBinding> existing = pendingBindings.get(row);
        ViewBinding binding = new ViewBinding();
        binding.viewId = viewId;
        binding.textResId = textRes;
        binding.showPlaceholder = placeholder;
        binding.boldText = bold;
        existing.add(binding);
    }

    /**
     * Placeholder and bold are both on. With -1 as textRes, applySettings() only styles the view
     * and sets its text colour.
     */
    public final void addTextBinding(View row, int viewId, int textRes) {
        addBinding(row, viewId, textRes, true, true);
    }

    /**
     * Seven pending values create the renderer and show the chart. Any other count, or null, shows
     * the no-data text and leaves chartRenderer unset.
     */
    public final void setUpWeekChart(BarChart chart) {
        weekValues = getDataSource().getPending();
        if (weekValues != null && weekValues.size() == 7) {
            chartRenderer = new EcoAssistantChartHelper(chart, getThemeColor(), getDrawableFor(R.drawable.shape_rectangle_backgroundhealthbar));
            chartRenderer.bind(weekValues);

            findViewById(R.id.eco_chart_no_data).setVisibility(View.GONE);
            findViewById(R.id.chart_weekoverview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.eco_chart_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.chart_weekoverview).setVisibility(View.GONE);
        }
    }

    public final void populateWeekRows(List<EcoAssistantWeekSummary> summaries, ViewGroup container) {
        // The container is cleared first, so a repeated call replaces the rows instead of adding
        // to them.
        container.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();

        final View headerView = inflater.inflate(R.layout.item_ecoassistant_weekoverview_listview, container, false);

        addBinding(headerView, R.id.state_value, R.string.header_title_day, false, true);
        container.addView(headerView);

        int total = 0;
        for (EcoAssistantWeekSummary summary : summaries) {
            View row = inflater.inflate(R.layout.item_ecoassistant_weekoverview_listview, container, false);
            bindWeekRow(row, summary);
            container.addView(row);
            // The total is the sum of all summary values. For example, values 3, 5 and 0 give a
            // summary row showing 8.
            total += summary.getValue();
        }

        View summaryRow = inflater.inflate(R.layout.item_ecoassistant_weekoverview_listview, container, false);
        addBinding(summaryRow, R.id.state_type_value, R.string.header_title_events, false, true);

        TextView totalTextView = summaryRow.findViewById(R.id.state_value);
        totalTextView.setText(String.valueOf(total));
        // Kept so updateEcoAssistantWeek() can rewrite the total without rebuilding the list.
        weekTotalView = totalTextView;

        container.addView(summaryRow);
    }

    /**
     * The first time an id is seen, row becomes its anchor; while no anchor is known the text is
     * not written. Later calls update the cached value, take a non-null row as the new anchor and
     * rewrite the anchor's text, so row may be null then.
     */
    public final void updateWeekSummary(View row, EcoAssistantWeekSummary summary) {
        WeekSummaryCache cache;

        if (!weekSummaryCache.containsKey(summary.getId())) {
            cache = new WeekSummaryCache();
            cache.anchorView = row;
            cache.valueToShow = summary.getValue();
            weekSummaryCache.put(summary.getId(), cache);
        } else {
            cache = weekSummaryCache.get(summary.getId());
            cache.valueToShow = summary.getValue();
            if (row != null) {
                cache.anchorView = row;
            }
        }

        // A summary whose id was first seen without a row has no anchor, so its value is cached
        // but not shown.
        if (cache.anchorView != null) {
            ((TextView) cache.anchorView.findViewById(R.id.state_value)).setText(String.valueOf(cache.valueToShow));
        }
    }

    public final void bindWeekRow(View row, EcoAssistantWeekSummary summary) {
        TextView eventName = row.findViewById(R.id.state_type_value);
        eventName.setText(getStateLabel(summary.getId()));
        setDefaultTextColor(eventName);
        // An unknown id leaves the label text empty with a -1 resource, so applySettings() paints
        // the placeholder drawable on that label instead.
        addTextBinding(row, R.id.state_type_value, getStateLabelRes(summary.getId()));

        TextView value = row.findViewById(R.id.state_value);
        value.setText(String.valueOf(summary.getValue()));

        // Makes this row the anchor for the summary id, so later updates with a null row still
        // reach it.
        updateWeekSummary(row, summary);
    }

    public final void addTotalRow() {
        View row = getLayoutInflater().inflate(R.layout.item_ecoassistant_listview, dayListContainer, false);
        addBinding(row, R.id.state_type_value, R.string.label_open_error_total, false, true);

        // Kept so updateEcoAssistantDay() can rewrite the total without adding another row.
        summaryTotalView = row.findViewById(R.id.state_value);
        summaryTotalView.setText("" + sumDayValues());

        // In landscape the dividers are made invisible so they keep their space; in any other
        // orientation they are removed.
        if (lastResultCode == Configuration.ORIENTATION_LANDSCAPE) {
            row.findViewById(R.id.divider_row).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.event_number).setVisibility(View.INVISIBLE);
        } else {
            row.findViewById(R.id.divider_row).setVisibility(View.GONE);
            rootView.findViewById(R.id.event_number).setVisibility(View.GONE);
        }

        dayListContainer.addView(row);
    }

    /**
     * Adds up the sortOrder of every item, which holds the day value. For example, values 120 and
     * 30 give 150. A null or empty list gives 0.
     */
    public final int sumDayValues() {
        int total = 0;
        if (dayItems != null && !dayItems.isEmpty()) {
            for (StatusItem item : dayItems) {
                total += item.getSortOrder();
            }
        }
        return total;
    }

    /**
     * Joins thresholds to day values by case-insensitive id, so the output follows the threshold
     * order. A day value with no matching threshold is dropped, and an id repeated in the day
     * values gives one item per repeat. Either list being null gives an empty result. The
     * dayValues field is updated as a side effect and later read by refreshEmptyState().
     */
    public final List<StatusItem> buildDayItems() {
        List<StatusItem> result = new ArrayList<>();
        dayValues = getDataSource().getCompleted();
        List<EcoAssistantThreshold> thresholds = getDataSource().getItems();

        if (dayValues != null && thresholds != null) {
            for (EcoAssistantThreshold threshold : thresholds) {
                for (EcoAssistantDayValue dayValue : dayValues) {
                    if (threshold.getId().equalsIgnoreCase(dayValue.getId())) {
                        StatusItem item = new StatusItem();
                        item.setCode(dayValue.getId());
                        item.setSortOrder(dayValue.getValue());
                        // The day value's state becomes the count, which drives the three
                        // indicator columns and the warning icon.
                        item.setCount(dayValue.getState());
                        item.setName(threshold.getWarningLevel());
                        item.setDescription(threshold.getAlertLevel());
                        result.add(item);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Each item checks every child row; only rows whose tag equals the item code exactly, with
     * case counting, are rebound. The last flag is false, so no new mirror rows are added, but
     * existing mirrors get fresh indicators.
     */
    public final void updateDayRows(final List<StatusItem> items) {
        if (items == null || items.isEmpty()) return;

        for (StatusItem item : items) {
            for (int i = 0; i < dayListContainer.getChildCount(); i++) {
                View row = dayListContainer.getChildAt(i);
                if (row != null && row.getTag() != null && item.getCode().equals(row.getTag().toString())) {
                    bindDayRow(row, item, false, false);
                    if (item.getCount() > 1) {
                        showWarningAnimation(row);
                    } else {
                        hideWarningIcon(row);
                    }
                }
            }
        }
    }

    public final void refreshEmptyState() {
        // The screen counts as empty when any of the three lists is null or empty.
        boolean isEmpty = dayItems == null || dayItems.isEmpty()
                || weekSummaries == null || weekSummaries.isEmpty()
                || dayValues == null || dayValues.isEmpty();

        // A last sync time of 0 empties all three lists in place and forces the empty state,
        // whatever data was loaded.
        if (mandatoryBlockTimer.getLastSyncTime() == 0L) {
            if (dayItems != null) dayItems.clear();
            if (weekSummaries != null) weekSummaries.clear();
            if (dayValues != null) dayValues.clear();
            isEmpty = true;
        }

        setEmptyState(isEmpty);
    }

    public final void hideWarningIcon(View row) {
        View warning = row.findViewById(R.id.item_day_warning);
        warning.clearAnimation();
        warning.setVisibility(View.INVISIBLE);
    }

    public final void showWarningAnimation(View row) {
        View warning = row.findViewById(R.id.item_day_warning);
        // The running animation is cleared first, so each call restarts the blink instead of
        // stacking animations.
        warning.clearAnimation();

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.day_warning_blink);
        anim.setDuration(1000);
        warning.startAnimation(anim);
        warning.setVisibility(View.VISIBLE);
    }

    public final void setEmptyState(boolean isEmpty) {
        TextView emptyText = findViewById(R.id.tv_no_ecoassistant);
        CustomNestedScrollView scrollView = findViewById(R.id.ecoassistent_main_layout);
        // The scrollbar colour is re-applied on every call, so it follows theme changes made
        // through applySettings().
        scrollView.setScrollBarColor(getThemeColor());

        if (isEmpty) {
            scrollView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled: it logs and finishes this activity. Any other id just
        // logs an error.
        if (v.getId() == R.id.show_goto_home_button) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "ECO assistant activity  setting_home pressed");
            finish();
        } else {
            Log.e("EcoAssistantActivity", "clicked on something we don't handle: " + v.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containers and views below are looked up after setContentView, and initViews()
        // depends on them being assigned.
        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tx_activity_ecoassistant, null);
        setContentView(rootView);

        dayListContainer = findViewById(R.id.layout_listview_day_values);
        weekListContainer = findViewById(R.id.layout_listview_week_overview);
        footerView = findViewById(R.id.ecoassistent_footer);

        ImageView closeButton = findViewById(R.id.show_goto_home_button);
        subtitleText = findViewById(R.id.tv_id_device);
        subtitleText.setSelected(true);

        // The debounced listener's subscription is added to the inherited disposables, and clicks
        // are delivered to onClick().
        disposables.add(
                RxClickUtility.debounceClickListener(closeButton, this)
        );

        initViews();
    }

    @Override
    public void onPairingStarted() {
        // Finishes this screen and relaunches HomeActivity with the top-clearing flag and the two
        // home-screen extras.
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_SCREEN_LAUNCH", true);
        intent.putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK");
        startActivity(intent);
    }

    @Override
    public void updateEcoAssistantDay() {
        dayItems = buildDayItems();
        // If rows were never inflated but a total row already exists, appending rows now would
        // place them after the total. So the whole list is rebuilt through
        // updateEcoAssistantThreshold() instead.
        if (!dayListPopulated && summaryTotalView != null && !dayItems.isEmpty()) {
            updateEcoAssistantThreshold();
            return;
        }
        populateDayRows(dayItems, dayListContainer);

        if (dayItems != null && !dayItems.isEmpty()) {
            // The total row is added only once day items exist; after that only its text is
            // updated.
            if (summaryTotalView == null) {
                addTotalRow();
            } else {
                summaryTotalView.setText("" + sumDayValues());
            }
        }

        applySettings();
    }

    @Override
    public void updateEcoAssistantWeek() {
        // With no week rows yet, the list is built from scratch. Otherwise each cached anchor is
        // updated with a null row and the total is recomputed. An id not seen before is cached
        // without an anchor and is not shown until the list is rebuilt.
        if (weekSummaries == null || weekSummaries.isEmpty()) {
            weekSummaries = getDataSource().getDrafts();
            if (weekSummaries != null && !weekSummaries.isEmpty()) {
                populateWeekRows(weekSummaries, weekListContainer);
            }
        } else {
            int total = 0;
            weekSummaries = getDataSource().getDrafts();

            if (weekSummaries != null) {
                for (EcoAssistantWeekSummary summary : weekSummaries) {
                    updateWeekSummary(null, summary);
                    total += summary.getValue();
                }
            }

            weekTotalView.setText(String.valueOf(total));
        }

        TextView noData = findViewById(R.id.eco_chart_no_data);
        BarChart chart = findViewById(R.id.chart_weekoverview);

        weekValues = getDataSource().getPending();
        if (weekValues != null && weekValues.size() == 7) {
            // The first time seven values arrive, a renderer is created and bound; later sets are
            // passed to updateData instead.
            if (chartRenderer == null) {
                chartRenderer = new EcoAssistantChartHelper(weekChart, getThemeColor(), getDrawableFor(R.drawable.shape_rectangle_backgroundhealthbar));
                chartRenderer.bind(weekValues);
            } else {
                chartRenderer.updateData(weekValues, false);
            }

            noData.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        }

        applySettings();
    }

    @Override
    public void applySettings() {
        super.applySettings();

        // Replays every recorded binding. A placeholder binding styles the view when it is not a
        // TextView or when its text is still empty. A bold binding sets the default text colour. A
        // resource id other than -1 replaces the text. Because the placeholder check runs before
        // the text is written, a label that is empty at this point gets the placeholder style even
        // if its resource text is written right after.
        for (View row : pendingBindings.keySet()) {
            for (ViewBinding binding : pendingBindings.get(row)) {
                int viewId = binding.viewId;
                View target = row.findViewById(viewId);

                if (binding.showPlaceholder) {
                    if (target instanceof TextView) {
                        if (TextUtils.isEmpty(((TextView) target).getText().toString())) {
                            styleViewWithColors(row.findViewById(viewId), R.drawable.shape_rectangle_backgroundhealthbar, getThemeColor());
                        }
                    } else {
                        styleViewWithColors(row.findViewById(viewId), R.drawable.shape_rectangle_backgroundhealthbar, getThemeColor());
                    }
                }

                if (binding.boldText && target instanceof TextView) {
                    setDefaultTextColor((TextView) target);
                }

                if (binding.textResId != -1 && target instanceof TextView) {
                    ((TextView) target).setText(getString(binding.textResId));
                }
            }
        }

        styleView(footerView);
        ((TextView) findViewById(R.id.tv_no_ecoassistant)).setText(getString(R.string.eco_assistant_menu_title));
        ((TextView) findViewById(R.id.eco_chart_no_data)).setText(getString(R.string.label_eco_assistant_no_data));

        // With a renderer present, its animation is reset and the highlight is set from the
        // current theme colour.
        if (chartRenderer != null) {
            chartRenderer.resetAnimation();
            chartRenderer.setHighlightIndex(getThemeColor());
        }

        setSubtitle(mandatoryBlockTimer.getUserName());

        // Runs last, so the empty-state decision sees the lists as they are after any updates
        // above.
        refreshEmptyState();
    }

    @Override
    public void onLoginReceived() {
        super.onLoginReceived();
        // Re-applying after login lets setSubtitle() pick up the newly available user name.
        applySettings();
    }

    /**
     * The subtitle starts as the driver label. A non-empty name is put in front of it: name N with
     * label L gives "N - L". If the label is empty, only the label is shown.
     */
    public void setSubtitle(String driverName) {
        subtitleText.setText(getString(R.string.eco_driver_label));
        if (!TextUtils.isEmpty(driverName)) {
            String current = subtitleText.getText().toString();
            if (!TextUtils.isEmpty(current)) {
                String updated = driverName + " - " + current;
                subtitleText.setText(updated);
            }
        }
    }

    @Override
    public void goToHome() {
        super.goToHome();
        // After the base handling, onPairingStarted() finishes this screen and starts the home
        // activity.
        onPairingStarted();
    }

    @Override
    public void goToTechnicalConfigurationPopup() {
        Utility.parseTechnicalConfig(this, 15);
    }

    @Override
    public void updateEcoAssistantThreshold() {
        // This is a full rebuild: both containers are emptied and the flag reset, so
        // populateDayRows() inflates fresh rows. addTotalRow() also replaces summaryTotalView.
        dayListContainer.removeAllViews();
        if (secondaryContainer != null) {
            secondaryContainer.removeAllViews();
        }

        dayListPopulated = false;
        addHeaderRow();

        dayItems = buildDayItems();
        populateDayRows(dayItems, dayListContainer);
        addTotalRow();

        applySettings();
    }

    /**
     * The last anchor row and value for one week-summary id.
     */
    public class WeekSummaryCache {
        public View anchorView;
        public int valueToShow;
    }

    /**
     * One deferred update for the view found by viewId inside the key view. A textResId of -1
     * means the text is never replaced.
     */
    public class ViewBinding {
        public Integer viewId;
        public Integer textResId;
        public boolean showPlaceholder;
        public boolean boldText;
    }
}
