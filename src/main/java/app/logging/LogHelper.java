package app.logging;

import android.os.Build;
import android.util.Log;

/**
 * LogHelper is used as a simple logger containing debug, info, warn, error methods.
 */
public abstract class LogHelper {

    /**
     * Thresholds below compare against 1 to 4: debug is emitted only at logLevel 1 or lower, info
     * at 2 or lower, warn at 3 or lower, error at 4 or lower.
     */
    public static int logLevel = 3;

    /**
     * Store Info about the device.
     */
    public static final String deviceInfo = ("VERSION.RELEASE:[" + Build.VERSION.RELEASE)
            + "] VERSION.CODENAME:[" + Build.VERSION.CODENAME
            + "] VERSION.INCREMENTAL:["
            + Build.VERSION.INCREMENTAL
            + "] BOARD:[" + Build.BOARD
            + "] DEVICE:[" + Build.DEVICE
            + "] DISPLAY:[" + Build.DISPLAY
            + "] FINGERPRINT:[" + Build.FINGERPRINT
            + "] HOST:[" + Build.HOST
            + "] MANUFACTURER:[" + Build.MANUFACTURER
            + "] MODEL:[" + Build.MODEL
            + "] PRODUCT:[" + Build.PRODUCT
            + "] TAGS:[" + Build.TAGS
            + "] TYPE:[" + Build.TYPE
            + "] USER:[" + Build.USER + "]";

    /**
     * Log debug message.
     *
     * @param tag the tag to be printed.
     * @param msg the message to be printed.
     */
    public static void debug(final String tag, final String msg) {

        // Passing null args means msg is never run through String.format, so a literal '%' is
        // logged as is.
        debug(tag, msg, null);
    }

    /**
     * Log debug message.
     *
     * @param tag  the tag to be printed.
     * @param msg  the message to be printed.
     * @param args applies args if not null.
     */
    public static void debug(final String tag, String msg,
                             final Object[] args) {

        // The level check comes before formatting, so a suppressed message costs no String.format
        // call.
        if (logLevel > 1) {
            return;
        }

        if (args != null) {
            // A msg that does not match args makes String.format throw to the caller instead of
            // logging.
            msg = String.format(msg, args);
        }

        Log.d(tag, msg);
    }

    /**
     * Log error message.
     *
     * @param tag the tag to be printed.
     * @param msg the message to be printed.
     */
    public static void error(final String tag, final String msg) {

        error(tag, msg, null);
    }

    /**
     * Log error message.
     *
     * @param tag  the tag to be printed.
     * @param msg  the message to be printed.
     * @param args applies args if not null.
     */
    public static void error(final String tag, String msg,
                             final Object[] args) {

        if (logLevel > 4) {
            return;
        }

        if (args != null) {
            msg = String.format(msg, args);
        }

        Log.e(tag, msg);
    }

    /**
     * Log info message.
     *
     * @param tag the tag to be printed.
     * @param msg the message to be printed.
     */
    public static void info(final String tag, final String msg) {

        info(tag, msg, null);
    }

    /**
     * Log info message.
     *
     * @param tag  the tag to be printed.
     * @param msg  the message to be printed.
     * @param args applies args if not null.
     */
    public static void info(final String tag, String msg, final Object[] args) {

        if (logLevel > 2) {
            return;
        }

        if (args != null) {
            msg = String.format(msg, args);
        }

        Log.i(tag, msg);
    }

    /**
     * Log warn message.
     *
     * @param tag the tag to be printed.
     * @param msg the message to be printed.
     */
    public static void warn(final String tag, final String msg) {

        warn(tag, msg, null);
    }

    /**
     * Log warn message.
     *
     * @param tag  the tag to be printed.
     * @param msg  the message to be printed.
     * @param args applies args if not null.
     */
    public static void warn(final String tag, String msg, final Object[] args) {

        if (logLevel > 3) {
            return;
        }

        if (args != null) {
            msg = String.format(msg, args);
        }

        Log.w(tag, msg);
    }
}
