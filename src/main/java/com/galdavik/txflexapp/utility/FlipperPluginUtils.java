package com.galdavik.txflexapp.utility;

import android.content.Context;

import com.galdavik.txflexapp.logging.Log;

import okhttp3.OkHttpClient;

/**
 * This implementation is released in the "release" version, and does not include any Flipper dependencies.
 */
public final class FlipperPluginUtils {

    /**
     * Only logs a message. No Flipper setup happens, and the builder passed to the interceptor
     * method is left unchanged.
     */
    public static void configureFlipper(Context context) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper not supported.");
    }

    public static void bindFlipperOkhttpInterceptor(OkHttpClient.Builder builder) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper interceptor not supported.");
    }
}
