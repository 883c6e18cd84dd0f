// Stand-in for MPAndroidChart (a chart renderer, not served by any registry): only the members this app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class BarDataSet {
    protected final List<BarEntry> mEntries;
    protected final String mLabel;
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected int[] mColors;
    protected int mValueTextColor;
    protected Typeface mValueTypeface;

    public BarDataSet(List<BarEntry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTypeface(Typeface typeface) {
        mValueTypeface = typeface;
    }
}
