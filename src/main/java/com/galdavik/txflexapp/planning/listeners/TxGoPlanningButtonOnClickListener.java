package com.galdavik.txflexapp.planning.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.pojo.TxGoButtonConfig;
import app.planning.list.PlanningListCallback;
import com.galdavik.txflexapp.utility.ToastUtility;

/**
 * Listener definition that controls the effects that will result from tapping the txGo button.
 */
public final class TxGoPlanningButtonOnClickListener implements View.OnClickListener {

    /**
     * Class identifier.
     */
    private static final String TAG = "TxGoPlanningButtonOnClickListener";

    /**
     * Width of the popup
     */
    private static final int xDimension = 183;

    /**
     * Alternative width of the popup, used for places when the question path is closed while driving.
     */
    private static final int xDimensionAltActivities = 169;

    /**
     * Height of the popup
     */
    private static final int yDimension = 24;

    /**
     * Gets or sets the flag that guards against double clicks.
     */
    public interface Callback {
        boolean isDoublePressedOnce();

        void setDoublePressedOnce(boolean doublePressedOnce);
    }

    /**
     * A context.
     */
    private final Context context;

    /**
     * Item for which the button must perform an action.
     */
    private final PlanningItemBase planningItem;

    /**
     * TxGo Button configuration
     */
    private final TxGoButtonConfig config;

    /**
     * The view that will be anchored with the popup.
     */
    private final View left;

    /**
     * Adapter callback.
     */
    private final PlanningListCallback planningAdapterCallback;

    /**
     * The callback that holds the double click flag
     */
    private final Callback callback;

    /**
     * Default constructor.
     *
     * @param context                a Context
     * @param planningItem           the item on which the button action must take effect.
     * @param config                 the configuration for the TxGo button.
     * @param left                   the View that must be anchored with the popup.
     * @param planningAdapterCallback the adapter callback that is used to start the planning action dialog.
     * @param callback               the callback that holds the double click flag.
     */
    public TxGoPlanningButtonOnClickListener(final Context context, final PlanningItemBase planningItem, final TxGoButtonConfig config, final View left, final PlanningListCallback planningAdapterCallback, final Callback callback) {
        this.context = context;
        this.planningItem = planningItem;
        this.config = config;
        this.left = left;
        this.planningAdapterCallback = planningAdapterCallback;
        this.callback = callback;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {

        // Logged before the guard so that dropped presses also appear in the log.
        LogUtility.log(TAG, LogLevel.LOGLEVEL_MAXIMUM, LogType.UI, "planning item " + planningItem.getPlanningId() + " pressed. doubleclickcheck " + callback.isDoublePressedOnce());

        // Workaround for double click issue
        if (!callback.isDoublePressedOnce()) {
            // A press arriving while the flag is false is dropped without resetting it, so the
            // flag must start true or no press is ever handled.
            return;
        }
        // Cleared before any work so that a second tap before the reset below is ignored.
        callback.setDoublePressedOnce(false);

        // Greyed-out items never open the dialog; an empty toast text means the tap gives no
        // feedback at all.
        if (config.getShowGreyedOut()) {
            //This item is 'greyed out'. Touch will do nothing.
            if (config.getToast().length() > 0) {
                //But we need to show a toast text notifying the user why.
                ToastUtility.showToastMessage(context, config.getToast());
            }
        } else {
            //The item is clickable. We need to start the popup.
            int xDim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xDimension, context.getResources().getDisplayMetrics());

            //For places when the question path is closed while driving, we have an alternative x dimension
            if(GeneralSettingsController.getInstance().isCloseQpWhenDriving() && planningItem.getItemType() == PlanningLevel.PLACE) {
                // Places use the narrower width when the question path is closed while driving;
                // all other cases use the wider one.
                xDim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xDimensionAltActivities, context.getResources().getDisplayMetrics());
            }

            int yDim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yDimension, context.getResources().getDisplayMetrics());
            int[] location = new int[2];
            // location[0] and location[1] receive the anchor's x and y in window coordinates.
            left.getLocationInWindow(location);
            int headerSum = xDim;
            int yOffset = location[1] - yDim;
            // Places the popup up and to the left of the anchor, e.g. anchor (500, 300), xDim 366
            // and yDim 48 give offsets (134, 252).
            int xOffset = location[0] - headerSum;

            planningAdapterCallback.refreshRows(xOffset, yOffset, this.planningItem, config.getOutOfRangeButNotGreyedOut());
        }

        //
        // Workaround for double triggering issue.
        //
        final Handler handler = new Handler(Looper.getMainLooper());
        // The reset is posted on both paths, 200 ms later on the main thread; taps within that
        // window are dropped by the guard above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.setDoublePressedOnce(true);
            }
        }, 200);
    }
}
