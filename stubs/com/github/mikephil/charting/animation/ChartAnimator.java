// Stand-in for MPAndroidChart (a chart renderer, not served by any registry): only the members this app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.animation;

/** Keeps the requested duration of the Y animation; 0 shows the bars at full height at once. */
public class ChartAnimator {
    protected int mDurationY;

    public void animateY(int durationMillis) {
        mDurationY = durationMillis;
    }
}
