/*
 * Bundles the activity, context, item list, column widths, feature mode, long-click listener and
 * callback handler into one object so they can be passed together. Getters return the stored
 * references as they are. Changes a caller makes to the item list or the widths array are
 * therefore seen by every holder.
 */
package app.pallet;

import android.app.Activity;
import android.content.Context;
import android.widget.AdapterView;

import app.planning.list.PlanningListCallback;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;

import java.util.List;

public class PalletListConfig {

    public final Context context;
    public final Activity activity;
    /**
     * widths is the only non-final field, so this public field itself can be replaced after
     * construction.
     */
    public int[] widths;
    public final List  items;
    public final PlanningListCallback handler;
    public final PlanningFeatureType mode;
    public final AdapterView.OnItemLongClickListener longClickListener;

    /**
     * Argument order differs from field order: activity, items, context, widths, mode, listener,
     * handler.
     */
    public PalletListConfig(Activity activity, List items, Context context, int[] widths,
                            PlanningFeatureType mode, AdapterView.OnItemLongClickListener longClickListener,
                            PlanningListCallback handler)
    {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.widths = widths;
        this.mode = mode;
        this.longClickListener = longClickListener;
        this.handler = handler;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public PlanningListCallback getHandler() {
        return handler;
    }

    public int[] getWidths() {
        return this.widths;
    }

    public Context getContext() {
        return this.context;
    }

    public PlanningFeatureType getMode() {
        return mode;
    }

    public AdapterView.OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public List getItems() {
        return this.items;
    }
}
