/*
 * Both methods only write a verbose log line and return. initFlipper ignores its context, and
 * setupInterceptor leaves the OkHttp builder unchanged.
 */
package com.galdavik.txflexapp.utility;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.galdavik.txflexapp.logging.Log;

public abstract class PictureEmitter {
    public static void initFlipper(Context context) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper not supported.");
    }

    public static void setupInterceptor(OkHttpClient.Builder builder) {
        Log.v("FlipperPluginUtils", "RELEASE build. Flipper interceptor not supported.");
    }
}
