/*
 * Turns a view's clicks into an RxJava stream that passes only the first click in each delay
 * window to a listener on the main thread. The two-argument overload uses the two-second delay,
 * and the caller keeps the returned Disposable to stop listening.
 */
package com.galdavik.txflexapp.utility;

import android.view.View;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class RxEventUtils {
    // Constants
    public static final int DELAY_2_SEC = 2000;
    public static final int DELAY_500_MILLISEC = 500;

    private RxEventUtils() {
        // Throws even when reached through reflection, so no instance can exist.
        throw new AssertionError("Invalid Operation");
    }

    /**
     * Method use to bind the click event
     *
     * @param view - view
     * @param onClickListener - OnClickListener
     *
     * @return - Disposable
     */
    public static Disposable bindClickEvent(@Nullable View view, @Nullable View.OnClickListener onClickListener) {
        return bindClickEvent(view, onClickListener, DELAY_2_SEC);
    }

    /**
     * Method use to bind the click event with scheduler delay
     *
     * @param view - view
     * @param onClickListener - OnClickListener
     *
     * @return - Disposable
     */
    public static Disposable bindClickEvent(@Nullable View view, @Nullable View.OnClickListener onClickListener, int schedulerDelay) {
        // A null view yields a null Disposable, not an empty one, so callers must check before
        // disposing.
        if (view == null) {
            return null;
        }

        // throttleFirst passes one click, then drops the rest for schedulerDelay ms; with 500,
        // clicks at 0, 200 and 600 ms reach the listener at 0 and 600.
        return RxView.clicks(view)
                .throttleFirst(schedulerDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    // With a null listener, clicks are still consumed and throttled but nothing
                    // runs; an error is logged with the view's name and ends the stream.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }, throwable -> LogUtility.logException(RxEventUtils.class.getSimpleName(), LogLevel.LOGLEVEL_CRITICAL, LogType.UI,
                        "Error occurred while handling the click on view: " + UIUtils.getViewName(view), throwable));
    }
}
