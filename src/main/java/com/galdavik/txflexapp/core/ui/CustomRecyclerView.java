/*
 * A RecyclerView that holds a scroll bar colour int, loaded from the scroll_bar_color resource and
 * replaceable through setScrollBarColor.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;

import androidx.core.content.ContextCompat;

public final class CustomRecyclerView extends RecyclerView {

    public int scrollBarColor;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the resource is not read, so scrollBarColor stays 0 until
        // it is set.
        if (isInEditMode()) {
            return;
        }
        scrollBarColor = ContextCompat.getColor(context, R.color.scroll_bar_color);
    }

    public void setScrollBarColor(int scrollBarColor) {
        this.scrollBarColor = scrollBarColor;
    }
}
