/*
 * After a planning change, checks whether the product and job an activity has selected still exist
 * and are not in a final status, and shows the planning popup in forced or unforced mode through
 * PlanningNotificationUtility to match. All lookups go through the injected PlanningRepository.
 */
package app.planning2;

import android.app.Activity;

import app.pallet.Job;
import app.pallet.PlanningEntry;
import app.pallet.ProductItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.planning.utility.PlanningNotificationUtility;
import com.galdavik.txflexapp.logging.Log;

public final class PlanningChangedEventController implements PlanningChangeHandler {
    public final PlanningRepository repository;

    public PlanningChangedEventController(PlanningRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onPlanningChanged(Activity activity, PlanningEntry planningAction) {
        // A product entry fills only the product id and a job entry only the job id, with the
        // other set to 0; a null entry or any other level passes 0 for both and gets the unforced
        // popup.
        checkCurrentSelection(activity,
                planningAction != null && planningAction.getItemType() == PlanningLevel.PRODUCT ? planningAction.getItemId() : 0L,
                planningAction != null && planningAction.getItemType() == PlanningLevel.JOB ? planningAction.getItemId() : 0L);
    }

    /**
     * An id of 0 means there is nothing to check, and the first failing check forces the popup and
     * returns. A product also fails when its parent id is neither a place nor an active job: with
     * parent 9, no place 9 and job 9 finished, the popup is forced.
     */
    @Override
    public void checkCurrentSelection(Activity activity, long productId, long jobId) {
        Log.d("PlanningChangedEventController", "Current product: " + productId + ", current job: " + jobId);
        if (productId != 0L) {
            ProductItem product = repository.getProduct(productId);
            if (!isProductActive(product)) {
                Log.d("PlanningChangedEventController", "Current product removed, triggering blocking popup");
                PlanningNotificationUtility.planningPopupForced(activity);
                return;
            }
            long parentId = product.getParentId();
            if (repository.findPlace(parentId) == null && !isJobActive(repository.getJob(parentId))) {
                Log.d("PlanningChangedEventController", "Current product parent job removed, triggering blocking popup");
                PlanningNotificationUtility.planningPopupForced(activity);
                return;
            }
        }
        if (jobId != 0L && !isJobActive(repository.getJob(jobId))) {
            Log.d("PlanningChangedEventController", "Current job removed, triggering blocking popup");
            PlanningNotificationUtility.planningPopupForced(activity);
            return;
        }
        // Current selection is still valid
        PlanningNotificationUtility.planningPopupUnforced(activity);
    }

    /**
     * A null job counts as inactive, as does one whose external status is final.
     */
    public final boolean isJobActive(Job job) {
        return job != null && !PlanningStatus.isFinal(job.getExternalStatus());
    }

    public final boolean isProductActive(ProductItem product) {
        return product != null && !PlanningStatus.isFinal(product.getExternalStatus());
    }
}
