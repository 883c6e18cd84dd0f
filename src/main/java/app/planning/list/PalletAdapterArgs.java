/*
 * Holds the context, item list, settings array and input listener that PalletListAdapter's
 * constructor reads back through these getters. Each reference is stored once and returned as
 * given, so later changes to the same list or array are visible to the adapter.
 */
package app.planning.list;

import android.content.Context;

import java.util.List;

public class PalletAdapterArgs {
    private final Context context;
    private final List items;
    private final String[] settings;
    private final PalletListAdapter.PalletInputListener listener;

    public PalletAdapterArgs(Context context, List items,
                             String[] settings, PalletListAdapter.PalletInputListener listener) {
        this.context = context;
        this.items = items;
        this.settings = settings;
        this.listener = listener;
    }

    public PalletListAdapter.PalletInputListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public List getItems() {
        return items;
    }

    public String[] getSettings() {
        return settings;
    }
}
