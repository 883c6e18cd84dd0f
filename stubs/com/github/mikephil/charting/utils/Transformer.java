// Stand-in for MPAndroidChart (a chart renderer, not served by any registry): only the members this app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
