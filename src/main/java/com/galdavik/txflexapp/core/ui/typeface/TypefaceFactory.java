/*
 * Builds a Tahoma typeface from a font file packaged in the app's assets, reached through the
 * given Context.
 */
package com.galdavik.txflexapp.core.ui.typeface;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceFactory {
    private static final String TAHOMA_FONT_PATH = "fonts/Tahoma.ttf";

    public static Typeface Tahoma(Context context) {
        return Typeface.createFromAsset(context.getAssets(), TAHOMA_FONT_PATH);
    }
}
