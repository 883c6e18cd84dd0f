/*
 * Shows and hides the soft keyboard through the InputMethodManager of a view's context. The
 * activity and fragment variants reduce to a single view: the currently focused view or the
 * fragment's root. The boolean methods return false rather than throwing when that resolved view
 * is null. isKeyboardVisible instead infers visibility from the window's visible frame.
 */
package com.galdavik.txflexapp.utility;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public abstract class KeyboardUtils {
    public static boolean hideKeyboard(Activity activity) {
        return hideKeyboardFromActivity(activity, false);
    }

    public static boolean hideKeyboardFromActivity(Activity activity, boolean clearFocus) {
        return hideKeyboardFromView(activity.getCurrentFocus(), clearFocus);
    }

    public static boolean hideSoftInput(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
        IBinder token = view.getWindowToken();
        // Returns false when the view has no window token, meaning it is not attached, or when the
        // manager reports that nothing was hidden.
        return imm != null && token != null && imm.hideSoftInputFromWindow(token, 0);
    }

    public static boolean hideKeyboardFromView(View view, boolean clearFocus) {
        if (view == null) {
            return false;
        }
        if (clearFocus) {
            view.clearFocus();
        }
        return hideSoftInput(view);
    }

    public static boolean hideKeyboardFromFragment(Fragment fragment) {
        return hideSoftInput(fragment.getView());
    }

    // Treats the keyboard as shown when the visible frame is more than 128dp shorter than the root view
    public static boolean isKeyboardVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float heightDiff = (float) (view.getRootView().getBottom() - rect.bottom);
        // On a density-2.0 screen the threshold is 256 px. A root bottom of 1920 and a visible
        // bottom of 1200 give 720, so the result is true.
        return heightDiff > metrics.density * 128.0f;
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static boolean showSoftInput(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService("input_method");
        // Focus must be gained first; if requestFocus fails, no show request is made. Flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        return imm != null && view.requestFocus() && imm.showSoftInput(view, 1);
    }

    public static boolean showKeyboardDelayed(final View view, long delayMillis) {
        if (view == null) {
            return false;
        }
        // The result only says whether the runnable was queued. The outcome of the later show
        // attempt is discarded by showKeyboard.
        return view.postDelayed(() -> {
            KeyboardUtils.showKeyboard(view);
        }, delayMillis);
    }
}
