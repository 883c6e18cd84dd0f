/*
 * Bundles the six references a planning item list needs: the host activity and context, the
 * backing items, a PlanningFeatureType value stored as callback, a long-click listener and a
 * PlanningListCallback action handler. All six fields are final and set once in the constructor,
 * and the getters return them unchanged, so a config cannot be pointed at other objects after it
 * is built.
 */
package app.pallet;

import android.app.Activity;
import android.content.Context;
import android.widget.AdapterView;

import app.planning.list.PlanningListCallback;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningFeatureType;

import java.util.List;

public class ItemListConfig {
    public final android.app.Activity activity;
    public final android.content.Context context;
    /**
     * Raw list; nothing here checks or fixes the element type, so it is whatever the caller passed
     * in.
     */
    public final List items;
    /**
     * Holds a PlanningFeatureType value, and getCallback returns that same value.
     */
    public final PlanningFeatureType callback;
    public final AdapterView.OnItemLongClickListener longClickListener;
    public final PlanningListCallback actionHandler;

    public ItemListConfig(Activity activity, Context context, List items, PlanningFeatureType callback, AdapterView.OnItemLongClickListener longClickListener, PlanningListCallback actionHandler) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.longClickListener = longClickListener;
        this.actionHandler = actionHandler;
    }

    public android.app.Activity getActivity() {
        return activity;
    }

    public PlanningListCallback getActionHandler() {
        return actionHandler;
    }

    public Context getContext() {
        return context;
    }

    public PlanningFeatureType getCallback() {
        return callback;
    }

    public AdapterView.OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public List getItems() {
        return items;
    }
}
