/*
 * Sets up an MPAndroidChart BarChart as a display-only chart with one bar per
 * EcoAssistantWeekValue. initChart configures the chart and axes, then calls initialize, which
 * stores the list and builds the bar entries. The stored list is shared with the x-axis formatter,
 * which maps each bar position back to a date and mileage label. The custom bar renderer is
 * created only when the helper was built with a drawable, and updateColor forwards to that
 * renderer, so it needs initChart to have run on such an instance.
 */
package com.galdavik.txflexapp.core.ui.charts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public final class BarchartHelper  {
    private BarChart barChart;
    private int color;
    private Drawable drawable;

    private List<EcoAssistantWeekValue> ecoAssistantWeekValues;
    private FlexBarChartRender barChartRender;

    public BarchartHelper(BarChart barChart, int color, Drawable draw) {
        this.color = color;
        this.drawable = draw;
        this.barChart = barChart;
    }

    /**
     * Without a drawable, configureBarChart keeps the chart's default bar renderer.
     */
    public BarchartHelper(BarChart barChart) {
        this.barChart = barChart;
    }

    public void updateColor(int color) {
        this.color = color;
        barChartRender.setColor(color);
        barChart.notifyDataSetChanged();
    }

    public void initChart(List<EcoAssistantWeekValue> ecoAssistantWeekValues) {
        configureBarChart(barChart);
        configureXAxis(barChart);
        configureYAxis(barChart);
        initialize(ecoAssistantWeekValues, true);
    }

    /**
     * With animated false, the zero-length animation makes the bars show at full height at once.
     * The list is stored before the empty check, so a null or empty list clears the labels but
     * leaves the chart's current data in place.
     */
    public void initialize(List<EcoAssistantWeekValue> ecoAssistantWeekValues, boolean animated) {
        if (!animated) {
            stopAnimateChart();
        }
        this.ecoAssistantWeekValues = ecoAssistantWeekValues;

        if (ecoAssistantWeekValues == null || ecoAssistantWeekValues.size() == 0) {
            return;
        }

        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < ecoAssistantWeekValues.size(); i++) {
            // Bars are placed at x = i + 1, with the bar height as y and the value attached as
            // entry data; the third item, for example, lands at x = 3, which buildLabel maps back
            // to index 2.
            entries.add(new BarEntry(i + 1, ecoAssistantWeekValues.get(i).getBarheight(), ecoAssistantWeekValues.get(i).getValue()));
        }

        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setHighlightEnabled(false);
        set1.setColors(ColorTemplate.COLORFUL_COLORS);
        set1.setValueTypeface(Typeface.DEFAULT_BOLD);
        set1.setValueTextSize(barChart.getContext().getResources().getInteger(R.integer.chart_value_text_size));

        BarData data = new BarData(set1);
        configureBarData(data);

        barChart.setData(data);
    }

    private void configureBarChart(BarChart chart) {
        chart.setDrawBarShadow(false);

        Description description = chart.getDescription();
        description.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setDrawGridBackground(false);
        // Starts the 1.5 second grow-in animation along Y.
        chart.animateY(1500);
        // These calls turn off touch, zoom and focus, so the chart reacts to no input.
        chart.setEnabled(false);
        chart.setFocusable(false);
        chart.setFocusableInTouchMode(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setClickable(false);
        chart.setFitBars(true);
        chart.setOnTouchListener(null);
        chart.getLegend().setWordWrapEnabled(true);
        // Adds 20 of extra space below the plot area, where the x-axis labels are drawn.
        chart.setExtraOffsets(0, 0, 0, 20);
        chart.setDrawValueAboveBar(true);

        // The custom renderer draws bars with the given color and drawable and puts value text at
        // the bottom of each bar.
        if (drawable != null) {
            barChartRender = new FlexBarChartRender(chart, chart.getAnimator(), chart.getViewPortHandler());
            barChartRender.setColor(color);
            barChartRender.setDrawable(drawable);
            barChartRender.setDrawValueToBottom(true);
            chart.setRenderer(barChartRender);
        }
        // The x-axis renderer is replaced in every case, whether or not a drawable was given.
        FlexXAxisRenderer customXAxisRenderer = new FlexXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT));
        chart.setXAxisRenderer(customXAxisRenderer);
    }

    public void animateChart() {
        barChart.getAnimator().animateY(1500);
    }

    public void stopAnimateChart() {
        barChart.getAnimator().animateY(0);
    }

    private void configureXAxis(BarChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        // Zero padding past the first and last x values lets the bars span the full width.
        xAxis.setSpaceMax(0f);
        xAxis.setSpaceMin(0f);
        xAxis.setTextSize(chart.getContext().getResources().getInteger(R.integer.chart_label_text_size));
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis value to a bar position, so 2.0 becomes position 2.
                int position = (int) value;
                String label = buildLabel(position);
                return label;
            }
        });
    }

    // Positions are 1-based: entry i is drawn at x = i + 1
    private String buildLabel(int position) {
        String label;

        // Positions below 1 or past the list's end, and items whose value is -1, get an empty
        // label.
        if (position >= 1 && ecoAssistantWeekValues != null && ecoAssistantWeekValues.size() >= position &&
            ecoAssistantWeekValues.get(position-1).getValue() != -1) {
            GregorianCalendar day = new GregorianCalendar();
            // The day is a count of seconds added to TimeUtility.epochCalendar; the long literal
            // 1000l keeps the multiplication in long arithmetic, so large second counts don't
            // overflow int.
            day.setTimeInMillis(TimeUtility.epochCalendar.getTimeInMillis() + ecoAssistantWeekValues.get(position - 1).getDay() * 1000l);

            // Produces a two-line label: the date as dd/MM, then the mileage followed by the
            // R.string.eco_km text.
            label = (new SimpleDateFormat("dd/MM")).format(day.getTime())
                    + "\n" + ecoAssistantWeekValues.get(position - 1).getMileage()
                    + barChart.getContext().getString(R.string.eco_km);
        } else {
            label = "";
        }
        return label;
    }

    private void configureYAxis(BarChart chart) {
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(false);
        // The axis is hidden but still sets the scale, and a minimum of 0 makes the bars grow from
        // a zero baseline.
        yAxisLeft.setAxisMinimum(0f);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);
    }

    private void configureBarData(BarData data) {
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
    }
}
