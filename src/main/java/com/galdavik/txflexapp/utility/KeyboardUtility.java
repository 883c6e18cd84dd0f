package com.galdavik.txflexapp.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public final class KeyboardUtility {

    private static String TAG = KeyboardUtility.class.getSimpleName();

    private static final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

    private KeyboardUtility() {
    }

    public static boolean isKeyboardShown(View rootView) {
        if (rootView == null) {
            return false;
        }
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();
        // The keyboard counts as shown when the visible frame ends more than 128 dp above the root
        // view's bottom. Example: at density 2.0 the gap must exceed 256 px.
        int heightDiff = rootView.getRootView().getBottom() - r.bottom;

        return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * metrics.density;
    }

    /**
     * Show the soft keyboard.
     *
     * @param view The view that is to request focus.
     * @return <code>true</code> if this view is now focused and the keyboard was requested.
     */
    public static boolean showKeyboard(final View view) {
        if (view == null) {
            return false;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return false;
        }

        // Focus is requested first, and the keyboard is asked for only if the view took focus.
        boolean focused = view.requestFocus();

        return focused && inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Show the soft keyboard after given delay milliseconds.
     *
     * @param view      The view that is to request focus.
     * @param delayedMs delay given milliseconds.
     * @return <code>true</code> if the delayed call was successfully posted
     */
    public static boolean showKeyboardDelayed(final View view, final long delayedMs) {
        if (view == null) {
            return false;
        }

        // The result reports only whether the call was posted, not whether the keyboard appeared.
        return view.postDelayed(() -> {
            showKeyboard(view);
        }, delayedMs);
    }

    /**
     * Hide the soft keyboard.
     *
     * @param view The view that is currently focused.
     * @return <code>true</code> if the keyboard was hidden; <code>false</code> otherwise
     */
    public static boolean hideKeyboard(final View view) {
        if (view == null) {
            return false;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        IBinder windowToken = view.getWindowToken();

        // A view with no window token (not attached) returns false without calling the input
        // manager.
        return inputMethodManager != null && windowToken != null
                && inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Hide the soft keyboard.
     *
     * @param fragment Fragment with a view that is currently focused.
     * @return <code>true</code> if the keyboard was hidden; <code>false</code> otherwise
     */
    public static boolean hideKeyboard(final Fragment fragment) {
        // A fragment without a view returns false.
        return hideKeyboard(fragment.getView());
    }

    /**
     * @return true if keyboard was hidden, false otherwise
     */
    public static boolean hideKeyboard(final Activity activity) {
        return hideKeyboard(activity, false);
    }

    /**
     * @param activity         Activity where the keyboard will be hidden from.
     * @param clearFocusedView If focused view also should be cleared.
     * @return true if keyboard was hidden, false otherwise
     */
    public static boolean hideKeyboard(final Activity activity, final boolean clearFocusedView) {
        // Returns false when the activity has no focused view.
        return hideKeyboard(activity.getCurrentFocus(), clearFocusedView);
    }

    public static boolean hideKeyboard(final View view, final boolean clearFocus) {
        if (view != null) {
            if (clearFocus) {
                // Focus is cleared before hiding; the window token still comes from this view.
                view.clearFocus();
            }

            return hideKeyboard(view);
        }
        return false;
    }
}
