package belvalio;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the eco assistant week chart: keeps the highlight (the theme colour EcoAssistantChartHelper passes) and
 * the background drawable drawn behind each bar when enabled.
 */
public class EcoBarRenderer extends BarChartRenderer {
    protected int highlightIndex;
    protected Drawable barBackground;
    protected boolean barBackgroundEnabled;

    public EcoBarRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
    }

    public void setBarBackground(Drawable barBackground) {
        this.barBackground = barBackground;
    }

    public void setBarBackgroundEnabled(boolean barBackgroundEnabled) {
        this.barBackgroundEnabled = barBackgroundEnabled;
    }
}
