/*
 * Shows short on-screen messages while keeping one static Toast reference, so a new message either
 * rewrites or replaces the toast already on screen instead of queueing behind it. Under a class
 * lock, showToastMessage first tries updateToast, and only if that fails does it cancel the old
 * toast through cleanupExistingToast and show a new one. Visibility comes from the toast's view
 * before Android 11 and from a callback-kept flag from Android 11 on.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tracks at most one toast. While it is visible, new messages replace its text (from Android 11,
 * the toast itself) instead of queueing another toast.
 */
public final class ToastUtility {

    private final static String TAG = ToastUtility.class.getSimpleName();

    /**
     * Source-retained lint constraint: parameters marked Duration should receive only LENGTH_SHORT
     * or LENGTH_LONG.
     */
    @IntDef({Toast.LENGTH_SHORT,Toast.LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {}

    public final static int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public final static int LENGTH_LONG = Toast.LENGTH_LONG;

    private static final int TOAST_REFRESH_DURATION_IN_MSEC = 3000;
    /**
     * The one toast this class tracks, shared by every method. It is set to null once
     * cleanupExistingToast has dealt with it.
     */
    private static Toast currentToast;
    
    // Only needed from Android Version R+
    private static boolean isToastVisible = false;

    public static void showToastMessage(Context context, int resourceId) {
        showToastMessage(context, context.getResources().getString(resourceId));
    }

    public static void showToastMessage(Context context, int resourceId, @Duration int toastDuration) {
        showToastMessage(context, context.getResources().getString(resourceId), toastDuration);
    }

    public static void showToastMessage(Context context, String message) {
        showToastMessage(context, message, LENGTH_SHORT);
    }

    /**
     * If an exception occurs in the try block, the catch recreates and shows the toast outside the
     * lock and without the visibility callback, so on Android 11+ the flag is not updated for that
     * toast.
     */
    public static void showToastMessage(Context context, String message, @Duration int toastDuration) {

        if (currentToast != null) {
            Log.d(TAG,"still has an active toast");
        }
        try {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, "TOAST: "+message);
            synchronized (ToastUtility.class) {
                // From Android 11 on, updateToast always returns false, so each call replaces the
                // toast instead of editing it.
                if (!updateToast(currentToast, message)) {
                    Log.d(TAG,"Inside showToastMessage !updateToast()");
                    cleanupExistingToast();
                    currentToast = createNewToast(context, message, toastDuration);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        // Toast.Callback exists only from API 30. These callbacks are the only
                        // writers of isToastVisible.
                        currentToast.addCallback(new Toast.Callback(){
                            @Override
                            public void onToastShown() {
                                super.onToastShown();
                                isToastVisible = true;
                            }

                            @Override
                            public void onToastHidden() {
                                super.onToastHidden();
                                isToastVisible = false;
                            }
                        });
                    }
                    currentToast.show();
                }
            }
        } catch(Exception e) {
            Log.d(TAG,"Inside Exception showToastMessage ");
            cleanupExistingToast();
            currentToast = createNewToast(context, message, toastDuration);
            currentToast.show();
        }

    }

    /**
     * Cancels the tracked toast only while it appears visible, then drops the reference either way
     * so the next show starts fresh. With no tracked toast it does nothing.
     */
    private static void cleanupExistingToast() {
        if (currentToast != null) {
            // we have to manually destroy the toast if it remains visible
            if (isToastVisible(currentToast)) {
                Log.d(TAG,"cleanupExistingToast() - Toast still visible, so cancel it.");
                currentToast.cancel();
            } else {
                Log.d(TAG,"cleanupExistingToast() - Toast not visible, so ignore cancel.");
            }
            currentToast = null;
        }
    }

    public static void showToastMessageForGivenDuration(final Context context, final String message, int durationInMiliSec) {

        // With durationInMiliSec 10000, the timer ticks roughly every 3000 ms until about 10000
        // ms. Each tick cancels the current toast and shows a new LENGTH_LONG one with the same
        // text, keeping the message up past a single toast length.
        CountDownTimer timer = new CountDownTimer(durationInMiliSec, TOAST_REFRESH_DURATION_IN_MSEC) {

            public void onTick(long millisUntilFinished) {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = Toast.makeText(context, message, LENGTH_LONG);
                currentToast.show();
            }

            // The explicit cancel covers toasts whose visibility cannot be read, because
            // cleanupExistingToast skips cancel when isToastVisible returns false.
            public void onFinish() {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                cleanupExistingToast();
            }

        };
        currentToast = Toast.makeText(context, message, LENGTH_SHORT);
        currentToast.show();
        timer.start();
    }

    /**
     * Edits the text in place only before Android 11 and only while the toast's view is shown. A
     * null toast fails the visibility check, so the method returns false and the caller creates a
     * new toast.
     */
    private static boolean updateToast(Toast toast, String message) {
        boolean updated = false;

       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ToastUtility.isToastVisible(toast)) {
            Log.d(TAG,"updating active toast");
            toast.setText(message);
            updated = true;
        }

        return updated;
    }

    /**
     * Ongoing API changes mean that we need to use deprecated Toast.getView() for older Android versions
     */
    private static boolean isToastVisible(Toast toast) {
        boolean visible = false;
        // Any exception from these checks is swallowed and reported as not visible.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return toast != null && isToastVisible;
            } else {
                return toast != null && toast.getView() != null && toast.getView().isShown();
            }
        } catch (Exception e) {};
        return visible;
    }

    private static Toast createNewToast(Context context, String message, int toastDuration) {
        Log.d(TAG,"starting toast");
        return Toast.makeText(context, message, toastDuration);
    }
}
