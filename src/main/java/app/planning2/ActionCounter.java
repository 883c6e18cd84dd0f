/*
 * Counts planning items for a status, either from an item object or from its id and level;
 * PlanningActionCounter implements it.
 */
package app.planning2;

import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public interface ActionCounter {
    int countItemsFor(PlanningItemBase planningActionItemBase, PlanningStatus planningStatus);

    int countItems(long idOfItem, PlanningLevel level, PlanningStatus planningStatus);
}
