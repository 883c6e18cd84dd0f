/*
 * Callback contract for the planning list; it adds filtering, a compact-mode query and row refresh
 * to the action and data-change callbacks it extends.
 */
package app.planning.list;

import app.callbacks.ActionCallbacks;
import callbacks.DataChangeListener;
import app.pallet.PlaceItem;
import app.pallet.PlanningItemBase;

public interface PlanningListCallback extends ActionCallbacks, DataChangeListener {
    void setFilter(final PlaceItem item);

    boolean isCompact();

    void refreshRows(final int position, int relationId, final PlanningItemBase pi, final boolean keepStatus);
}
