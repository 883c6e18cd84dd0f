// Stand-in for Crashlytics (crash reporting, not served by any registry): only the members this app calls.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    /** No report service is reachable, so the non-fatal report goes to the device log. */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal exception", throwable);
    }
}
