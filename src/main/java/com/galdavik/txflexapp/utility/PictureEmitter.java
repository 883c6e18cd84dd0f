package com.galdavik.txflexapp.utility;

import Gb.z_2;

import android.content.Context;

import com.galdavik.txflexapp.logging.Log;

/**
 * Both methods only log. No plugin is started, and the builder is returned to the caller
 * unchanged.
 */
public abstract class PictureEmitter {
    public static void initFlipper(Context context) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper not supported.");
    }

    public static void setupInterceptor(z_2.a_2 builder) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper interceptor not supported.");
    }
}
