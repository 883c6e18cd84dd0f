/*
 * Expandable list that measures itself with an effectively unlimited height, so it takes the full
 * height of all its rows instead of scrolling within a bounded area. The constructor records the
 * current window height in metrics and keeps the height value it is given.
 */
package app.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ExpandableListView;

public final class FullHeightExpandableListView extends ExpandableListView
{
    public final DisplayMetrics metrics;

    public final int heightPx;

    public FullHeightExpandableListView(Activity activity, Context context, int heightPx) {
        super(context);
        this.metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // On API 30 and later the current window bounds give the height; older versions fill
        // metrics from the default display, skipped when no WindowManager is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            metrics.heightPixels = windowManager.getCurrentWindowMetrics().getBounds().height();
        }
        else {
            if(windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
        }
        this.heightPx = heightPx;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out.
        widthMeasureSpec =
            MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within MeasureSpec's 30 size bits, since the top
        // two bits hold the mode.
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
