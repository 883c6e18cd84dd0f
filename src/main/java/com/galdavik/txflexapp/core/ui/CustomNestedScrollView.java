/*
 * A NestedScrollView that holds a scroll bar colour int, loaded from the scroll_bar_color resource
 * when built and replaceable through setScrollBarColor.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.galdavik.txflexapp.R;

import androidx.core.content.ContextCompat;

public final class CustomNestedScrollView extends NestedScrollView {

    public int scrollBarColor;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ContextCompat resolves the colour against the context's theme.
        scrollBarColor = ContextCompat.getColor(context, R.color.scroll_bar_color);
    }

    public void setScrollBarColor(int scrollBarColor) {
        this.scrollBarColor = scrollBarColor;
    }
}
