/*
 * Forwards each call to a ToastUtility.showToastMessage overload, so the many names here differ
 * only in whether they take literal text or a string resource, and whether they pass a duration.
 * Any change to how toasts look or replace each other belongs in ToastUtility.
 */
package com.galdavik.txflexapp.utility;

import android.content.Context;

/**
 * The toast calls under the names the newer screens use; each shows its text through
 * {@link ToastUtility}, which keeps at most one toast on screen.
 */
public final class ToastUtil {

    /**
     * Static members only; the private constructor keeps the class from being instantiated.
     */
    private ToastUtil() {
    }

    /**
     * The two-argument forms pass no duration and leave the length to ToastUtility.
     */
    public static void show(Context context, String message) {
        ToastUtility.showToastMessage(context, message);
    }

    public static void show(Context context, int resourceId) {
        ToastUtility.showToastMessage(context, resourceId);
    }

    /**
     * The duration is handed through unchanged, so it must be a value ToastUtility accepts, such
     * as ToastUtility.LENGTH_LONG.
     */
    public static void show(Context context, String message, int duration) {
        ToastUtility.showToastMessage(context, message, duration);
    }

    public static void showToast(Context context, String message) {
        ToastUtility.showToastMessage(context, message);
    }

    public static void showToast(Context context, int resourceId) {
        ToastUtility.showToastMessage(context, resourceId);
    }

    public static void showToast(Context context, int resourceId, int duration) {
        ToastUtility.showToastMessage(context, resourceId, duration);
    }

    /**
     * Same as showToast(context, resourceId) except that the length is fixed to
     * ToastUtility.LENGTH_LONG.
     */
    public static void showAlert(Context context, int resourceId) {
        ToastUtility.showToastMessage(context, resourceId, ToastUtility.LENGTH_LONG);
    }

    public static void showMessage(Context context, String message) {
        ToastUtility.showToastMessage(context, message);
    }

    public static void showText(Context context, String message) {
        ToastUtility.showToastMessage(context, message);
    }

    public static void showStatusToast(Context context, String message, int duration) {
        ToastUtility.showToastMessage(context, message, duration);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        ToastUtility.showToastMessage(context, message, duration);
    }
}
