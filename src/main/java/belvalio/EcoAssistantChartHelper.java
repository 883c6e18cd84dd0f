/*
 * Builds and feeds an MPAndroidChart bar chart with one bar per week value, each labelled on the
 * x-axis with its day as dd/MM and its mileage. bind runs the three configure methods and then
 * updateData. updateData keeps the list in weekValues, which buildLabel later reads through the
 * x-axis formatter, so labels always follow the most recently stored list. Bars sit at x = 1..n,
 * and buildLabel maps an x value back to list position x-1. A custom bar renderer is installed
 * only when a bar background drawable was given, and setHighlightIndex forwards to that renderer.
 */
package belvalio;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.BarChart;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class EcoAssistantChartHelper {
    public BarChart chart;
    public Drawable barBackground;
    public List<EcoAssistantWeekValue> weekValues;
    public int highlightIndex;
    public EcoBarRenderer renderer;

    public EcoAssistantChartHelper(BarChart chart, int highlightIndex, Drawable barBackground) {
        this.highlightIndex = highlightIndex;
        this.barBackground = barBackground;
        this.chart = chart;
    }

    /**
     * Turns a 1-based x value into a two-line label, so index 3 reads weekValues.get(2). Returns
     * an empty label when no list is stored, when the index is past the list, or when that week's
     * value is -1.
     */
    public final String buildLabel(int index) {
        String label = "";

        if (weekValues != null && weekValues.size() >= index
                && weekValues.get(index - 1).getValue() != -1) {
            Calendar calendar = new GregorianCalendar();
            // The day field is added as seconds to the epoch calendar's time; for example, a day
            // of 86400 adds 86,400,000 ms, one day later.
            calendar.setTimeInMillis(
                    weekValues.get(index - 1).getDay() * 1000L
                            + TimeUtility.epochCalendar.getTimeInMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
            label = formatter.format(calendar.getTime());
            // The second line is the mileage followed by the kms string resource, which the chart
            // draws below the date.
            label = label + "\n" + weekValues.get(index - 1).getMileage()
                    + chart.getContext().getString(R.string.kms);
        }

        return label;
    }

    public final void configureChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawGridBackground(false);
        // Bars grow over 1.5 s on the first draw; resetAnimation cuts this short for updates that
        // should not animate.
        chart.animateY(1500);
        // These calls make the chart display-only: no touch, zoom, focus or clicks.
        chart.setEnabled(false);
        chart.setFocusable(false);
        chart.setFocusableInTouchMode(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setClickable(false);
        chart.setFitBars(true);
        chart.setOnTouchListener(null);
        chart.getLegend().setWordWrapEnabled(true);
        // Adds 20 units of padding at the bottom, where the two-line x labels are drawn.
        chart.setExtraOffsets(0f, 0f, 0f, 20f);
        chart.setDrawValueAboveBar(true);

        // Without a background drawable the library's default renderer stays in place and the
        // renderer field remains null.
        if (barBackground != null) {
            renderer = new EcoBarRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
            renderer.setHighlightIndex(highlightIndex);
            renderer.setBarBackground(barBackground);
            renderer.setBarBackgroundEnabled(true);
            chart.setRenderer(renderer);
        }

        // The x-axis renderer is replaced in every case and uses the left axis transformer.
        chart.setXAxisRenderer(
                new EcoXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    /**
     * updateData calls this after giving the data set its colour from resources, and BarData
     * applies the colour to all its sets, so white wins.
     */
    public final void styleValueText(BarData barData) {
        // apply styling
        barData.setDrawValues(true);
        barData.setValueTextColor(Color.WHITE);
        barData.setValueTypeface(Typeface.DEFAULT_BOLD);
    }

    public final void configureXAxis(BarChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        // Zero space on both ends lets the bars span the full axis width.
        xAxis.setSpaceMax(0f);
        xAxis.setSpaceMin(0f);
        xAxis.setTextSize(chart.getContext().getResources().getInteger(R.integer.eco_assistant_chart_textsize));
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(
                new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // x values are whole numbers 1..n, so the int cast loses nothing.
                        return buildLabel((int) value);
                    }
                });
    }

    public final void configureYAxis(BarChart chart) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        // The hidden left axis still sets the scale, so bars start from zero.
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Configuration must come before the data. animate is true here, so the 1500 ms animation set
     * in configureChart is kept.
     */
    public void bind(List<EcoAssistantWeekValue> weekValues) {
        configureChart(chart);
        configureXAxis(chart);
        configureYAxis(chart);
        updateData(weekValues, true);
    }

    /**
     * The list is stored even when it is null or empty, which blanks the labels, but the chart's
     * data is replaced only when the list has entries.
     */
    public void updateData(List<EcoAssistantWeekValue> weekValues, boolean animate) {
        if (!animate) {
            resetAnimation();
        }
        this.weekValues = weekValues;
        if (weekValues != null && !weekValues.isEmpty()) {
            List<BarEntry> values = new ArrayList<>();
            for (int i = 0; i < weekValues.size(); i++) {
                // The bar's drawn height is getBarheight; the week's value goes along as the
                // entry's data object.
                values.add(new BarEntry(i + 1.0f, weekValues.get(i).getBarheight(),
                        Integer.valueOf(weekValues.get(i).getValue())));
            }
            BarDataSet dataSet = new BarDataSet(values, "");
            dataSet.setHighlightEnabled(false);
            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
            dataSet.setValueTextColor(chart.getContext().getResources().getInteger(R.integer.eco_assistant_chart_text_color));
            BarData data = new BarData(dataSet);
            styleValueText(data);
            chart.setData(data);
        }
    }

    public void resetAnimation() {
        // Starts a zero-length Y animation that replaces any running one, so bars are drawn at
        // full height at once.
        chart.getAnimator().animateY(0);
    }

    /**
     * Requires the renderer that configureChart creates when a bar background was given;
     * notifyDataSetChanged makes the chart pick up the new index.
     */
    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        renderer.setHighlightIndex(highlightIndex);
        chart.notifyDataSetChanged();
    }
}
