/*
 * An ExpandableListView that ignores the size its parent offers and measures against display
 * metrics read once, when it is constructed.
 */
package com.galdavik.txflexapp.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ExpandableListView;

// Measures against the screen size, allowing a height of childCount screens so all items can be laid out.
public final class CustomExpandableListview extends ExpandableListView {

    private final DisplayMetrics metrics = new DisplayMetrics();
    private final int childCount;

    public CustomExpandableListview(Activity activity, Context context, int childCount) {
        super(context);
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API level R the activity's display gives real metrics; older levels use the window
        // manager's default display, and a null window manager leaves metrics at zero, so both
        // limits measure as zero.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getDisplay().getRealMetrics(metrics);
        } else if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }

        this.childCount = childCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are AT_MOST, so content may be smaller. For example, with childCount 3 on a
        // display 1920 pixels high, the height limit is 5760.
        super.onMeasure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(metrics.heightPixels * childCount, MeasureSpec.AT_MOST));
    }
}
