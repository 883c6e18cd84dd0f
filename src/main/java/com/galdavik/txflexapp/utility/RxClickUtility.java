package com.galdavik.txflexapp.utility;

import android.view.View;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.concurrent.TimeUnit;

/**
 * Utility class for limiting the rate of view clicks and logging errors raised while handling them.
 */
public abstract class RxClickUtility {

    /**
     * Default minimum gap between handled clicks on one view, 2000 ms.
     */
    private static final int CLICK_THROTTLE_DELAY_MILLIS = 2000;

    /**
     * Method that applies a fixed click delay on the specified view clicks
     *
     * @param view              : The view on which the click delay will be applied
     * @param onClickListener   : The specified {@link View.OnClickListener} for the clicks
     * @return the subscription for the clicks, or null if the view is null
     */
    public static io.reactivex.disposables.Disposable debounceClickListener(final View view, final View.OnClickListener onClickListener) {
        return debounceClickListenerWithDelay(view, onClickListener, CLICK_THROTTLE_DELAY_MILLIS);
    }

    /**
     * Method that applies a fixed click delay on the specified view clicks
     *
     * @param view              : The view on which the click delay will be applied
     * @param onClickListener   : The specified {@link View.OnClickListener} for the clicks
     * @param millis            : The specified min interval in millis
     * @return the subscription for the clicks, or null if the view is null
     */
    public static io.reactivex.disposables.Disposable debounceClickListenerWithDelay(final View view, final View.OnClickListener onClickListener, final int millis) {
        // Callers must handle a null result when no view was given.
        if (view == null) {
            return null;
        }
        return com.jakewharton.rxbinding3.view.RxView.clicks(view)
                .throttleFirst(millis, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(clickEvent -> invokeClickListener(onClickListener, view, clickEvent), throwable -> logClickError(view, throwable));
    }

    /**
     * clickEvent is not used. A null listener makes clicks do nothing.
     */
    public static void invokeClickListener(final View.OnClickListener onClickListener, final View view, final kotlin.Unit clickEvent) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Errors are only logged at critical level with the view's id name, not rethrown.
     */
    public static void logClickError(final View view, final Throwable throwable) {
        LogUtility.logException("RxEventUtils", LogLevel.LOGLEVEL_CRITICAL, LogType.UI,
                "Error occurred while handling the click on view: " + ViewUtils.getViewIdName(view), throwable);
    }
}
