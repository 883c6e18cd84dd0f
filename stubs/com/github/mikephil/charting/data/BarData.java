// Stand-in for MPAndroidChart (a chart renderer, not served by any registry): only the members this app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.List;

/** As in the library, the value settings apply to every data set. */
public class BarData {
    protected final List<BarDataSet> mDataSets;

    public BarData(BarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueTextColor(int color) {
        for (BarDataSet set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (BarDataSet set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }
}
