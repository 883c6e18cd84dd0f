// Stand-in for MPAndroidChart (a chart renderer, not served by any registry): only the members this app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;
    private final Object data;

    public BarEntry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
