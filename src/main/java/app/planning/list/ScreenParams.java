/*
 * Holds the settings a list screen is built with: context, items, editable, multi-select and
 * read-only flags, and the owning SignatureSummary activity, all exposed through getters.
 */
package app.planning.list;

import android.content.Context;

import com.galdavik.txflexapp.planning.views.activities.SignatureSummary;

import java.util.List;

public class ScreenParams {
    public Context context;
    public List items;
    public boolean editable;
    public boolean multiSelect;
    public SignatureSummary activity;
    public boolean readOnly;

    /**
     * Stores each argument as given; the public fields can still be changed afterwards.
     */
    public ScreenParams(Context context, List items, boolean editable, boolean multiSelect, SignatureSummary activity, boolean readOnly) {
        this.context = context;
        this.items = items;
        this.editable = editable;
        this.multiSelect = multiSelect;
        this.activity = activity;
        this.readOnly = readOnly;
    }

    public SignatureSummary getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List getItems() {
        return items;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}
