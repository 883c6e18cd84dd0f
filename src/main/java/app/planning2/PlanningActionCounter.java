/*
 * Updates planning statuses through PlanningDAL and returns the sum of the counts it reports.
 * Finished and canceled statuses are also applied to the item's descendants, which are found
 * through a lazily obtained PlanningRepository.
 */
package app.planning2;

import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.db.PlanningDAL;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import java.util.List;

/**
 * Updates item statuses in PlanningDAL and counts how many were updated.
 */
public class PlanningActionCounter implements ActionCounter {
    /**
     * Resolved only for that cascade; get() must yield a PlanningRepository, since its result is
     * cast to one.
     */
    public final dagger.Lazy repositoryProvider;

    public PlanningActionCounter(dagger.Lazy repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public int countItems(long idOfItem, PlanningLevel level, PlanningStatus planningStatus) {
        // The item's own update count seeds the total. Example: 1 for the item plus 1 for each of
        // its two descendants gives 3.
        int count = PlanningDAL.getInstance().updatePlanningStatus(level, idOfItem, planningStatus);
        // Finished and canceled also cover the item's children
        if (planningStatus == PlanningStatus.FINISHED || planningStatus == PlanningStatus.CANCELED) {
            // A missing item or a null descendant list leaves only the item's own count.
            PlanningItemBase item = ((PlanningRepository) repositoryProvider.get()).findItem(idOfItem, level, true);
            if (item != null) {
                List children = item.getDescendants();
                if (children != null) {
                    for (PlanningItemBase child : (List<PlanningItemBase>) children) {
                        count += PlanningDAL.getInstance().updatePlanningStatus(child.getItemType(), child.getPlanningId(), planningStatus);
                    }
                }
            }
        }
        return count;
    }

    @Override
    public int countItemsFor(PlanningItemBase planningActionItemBase, PlanningStatus planningStatus) {
        // A null item counts as 0 without touching PlanningDAL; otherwise the item's planning id
        // and item type become the id and level.
        return planningActionItemBase != null
                ? countItems(planningActionItemBase.getPlanningId(), planningActionItemBase.getItemType(), planningStatus)
                : 0;
    }
}
