package com.galdavik.txflexapp.planning.utility;

import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class for performing filtering operations on planning items.
 */
public final class PlanningFilterUtility {

    private PlanningFilterUtility() { }

    /**
     * Removes the {@code PlanningItemBase} items which have {@code externalStatus} value either
     * {@code PlanningStatus.Finished_Provisional} or {@code PlanningStatus.Finished}.
     *
     * @param planningItemBaseList
     *         the list with elements to be filtered
     */
    public static void removeFinishedAndProvisionallyFinishedItems(List<PlanningItemBase> planningItemBaseList) {
        // A null or empty list is left as is. Otherwise the list must support removal through its
        // iterator.
        if (planningItemBaseList == null || planningItemBaseList.isEmpty()) {
            return;
        }

        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each would throw.
        Iterator<PlanningItemBase> itr = planningItemBaseList.listIterator();

        while (itr.hasNext()) {
            PlanningItemBase tmpItem = itr.next();

            // Calling equals on the constant means an item with a null external status is kept
            // instead of throwing.
            if (PlanningStatus.Finished.equals(tmpItem.getExternalStatus()) ||
                PlanningStatus.Finished_Provisional.equals(tmpItem.getExternalStatus())) {
                itr.remove();
            }
        }
    }
}
