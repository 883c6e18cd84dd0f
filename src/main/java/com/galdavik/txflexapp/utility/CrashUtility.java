/*
 * Forwards throwables to Crashlytics as non-fatal reports through one static method. The class has
 * no instances.
 */
package com.galdavik.txflexapp.utility;

import com.crashlytics.android.Crashlytics;

public class CrashUtility {

    private CrashUtility() {
        //empty constructor
    }

    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
