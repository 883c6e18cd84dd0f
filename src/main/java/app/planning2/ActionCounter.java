package app.planning2;

import app.pallet.PlanningItemBase;
import app.planningtypes.PlanningLevel;
import app.planningtypes.PlanningStatus;

/**
 * Implementations return how many stored items were given the status.
 */
public interface ActionCounter {
    int countItemsFor(PlanningItemBase planningActionItemBase, PlanningStatus planningStatus);

    int countItems(long idOfItem, PlanningLevel level, PlanningStatus planningStatus);
}
