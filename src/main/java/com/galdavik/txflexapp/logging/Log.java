/*
 * Static wrapper over android.util.Log that drops messages below one process-wide threshold. Each
 * method compares the static level with its own Level constant and forwards to the matching
 * android.util.Log call only when level is at or below that constant. setLevel changes the
 * threshold for every caller at once. With the default VERBOSE (2) every call passes, while NONE
 * (8) sits above FAIL (7) and so silences all of them.
 */
package com.galdavik.txflexapp.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Custom logger class.
 */
public class Log {
    /**
     * SOURCE retention means the annotation exists only in source; callers pass the plain int
     * values to setLevel.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        int VERBOSE = 2;
        int DEBUG = 3;
        int INFO = 4;
        int WARN = 5;
        int ERROR = 6;
        int FAIL = 7;
        int NONE = 8;
    }

    private static int level = Level.VERBOSE;

    public static void e(String tag, String msg) {
        if (level <= Level.ERROR) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= Level.ERROR) {
            android.util.Log.e(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= Level.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= Level.INFO) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (level <= Level.VERBOSE) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= Level.WARN) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        // wtf uses FAIL instead of ERROR, so at level 7 only the wtf calls still log.
        if (level <= Level.FAIL) {
            android.util.Log.wtf(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (level <= Level.WARN) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        if (level <= Level.FAIL) {
            android.util.Log.wtf(tag, msg, tr);
        }
    }

    public static String getStackTraceString(Exception ex) {
        return android.util.Log.getStackTraceString(ex);
    }

    /**
     * No range check is made; any value above 8 silences everything, just as NONE does.
     */
    public static void setLevel(int level) {
        Log.level = level;
    }

    private Log() {
    }

}
