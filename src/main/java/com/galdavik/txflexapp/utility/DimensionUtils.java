package com.galdavik.txflexapp.utility;

import android.content.Context;

/**
 * Sizes read from dimension resources.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The dimension in pixels plus the given margin in pixels. */
    public static int getDimension(Context context, int dimenResId, int margin) {
        return context.getResources().getDimensionPixelSize(dimenResId) + margin;
    }
}
