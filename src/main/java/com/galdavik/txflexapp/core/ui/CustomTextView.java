/*
 * A TextView that swaps in the FontLoader Tahoma font after the superclass has applied its layout
 * attributes.
 */
package com.galdavik.txflexapp.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.font.FontLoader;

public final class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(FontLoader.loadTahoma(context));
    }
}
