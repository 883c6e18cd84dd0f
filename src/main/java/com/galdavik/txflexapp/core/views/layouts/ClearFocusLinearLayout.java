/*
 * A LinearLayout that can hold focus itself, also in touch mode, and can send the back key to a
 * registered activity. It keeps that activity only through a weak reference. Until
 * setClearFocusActivity is called, key dispatch stays the default.
 */
package com.galdavik.txflexapp.core.views.layouts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.galdavik.txflexapp.logging.Log;

import java.lang.ref.WeakReference;

public class ClearFocusLinearLayout extends LinearLayout {
        public WeakReference<Activity> activityRef;

    public ClearFocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocus();
    }

    /**
     * Being focusable in touch mode lets the layout itself take focus, not just its children.
     */
    public final void initFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        Log.d("SearchLayout", "dispatchKeyEventPreIme" + "(" + (Object)event + ")");
        // Once an activity is set, the back key is handled here before the IME
        // sees it and is forwarded to the activity.
        if (activityRef == null) {
            return super.dispatchKeyEventPreIme(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The first down press, with repeat count zero, is tracked and consumed. This lets
            // isTracking recognise the matching up event; repeats and other keys fall through.
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && state.isTracking(event)) {
                    activityRef.get().onBackPressed();
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public void setClearFocusActivity(Activity activity) {
            // Held weakly, so the layout does not keep the activity from garbage collection. A
            // later call replaces the earlier activity.
            activityRef = new WeakReference<>(activity);
    }

}
