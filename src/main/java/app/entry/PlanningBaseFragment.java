package app.entry;

import app.helper.ElementTypeMapper;
import app.message.StatefulEntry;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningActionService;
import app.planning2.PlanningRepository;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.flex.helpers.PlanningTimestamps;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.ToastUtility;

import form.feedback.FormElementProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class PlanningBaseFragment extends QuestionFragmentBase  {
    /** Holds the last selected planning context */
    public PlanningEntry planningContext;

    /** Deals with all planning storage needs */
    @Inject
    public PlanningRepository planningStore;

    @Inject
    public PlanningActionService planningDataSource;

    @Inject
    public FormElementProcessor navigator;

    /**
     * True if the planning item of the PlanningEntry is already selected
     */
    public boolean isLocked;

    public boolean pendingRefresh = false;

    @Override
    public void onDataRefresh() {
        // Only sets the flag; nothing in this class reads it.
        pendingRefresh = true;
    }

    /**
     * Returns a new list; the input is not changed. Items in the host's excluded set are skipped;
     * a null set excludes none. Finished, canceled and provisionally finished items are always
     * dropped.
     */
    public ArrayList filterActiveJobs(List jobs) {
        ArrayList<PlanningItemBase> displayedItems = new ArrayList<PlanningItemBase>(); // ArrayList of filtered JobItems we want to show
        Set<Long> excludedIds = host.getTouchedEntries();

        for(PlanningItemBase job : ((List<PlanningItemBase>)jobs)) {
            if(excludedIds != null && excludedIds.contains(job.getPlanningId())) {
                //don't show already "handled" planning items
                continue;
            }
            if (job.getExternalStatus() ==  PlanningStatus.FINISHED ||
                    job.getExternalStatus() ==  PlanningStatus.CANCELED ||
                    job.getExternalStatus() ==  PlanningStatus.FINISHED_PROVISIONAL) {
                continue;
            }
            displayedItems.add(job);
        }

        return displayedItems;
    }

    /**
     * @return the description of the current planning context, or an empty string if there is none
     */
    public String getPlanningKey() {
        // Never returns null.
        return (planningContext != null) ? planningContext.describe() : "";
    }

    public void loadPlanning( StatefulEntry entry) {
        PlanningEntry currentTrip = host.getQuestionPathKey();
        // retrieves the planning context
        PlanningLevel planningLevel = ElementTypeMapper.toPlanningLevel(entry.getState());
        // This may be null. In that case no timestamps are stamped, and isLocked keeps its earlier
        // value.
        planningContext = planningStore.resolveSelection(currentTrip, planningLevel);

        // adds planning time stamps
        if (planningContext != null) {
            // Stamps when the duration is missing or either its millis or its units is 0.
            if (planningContext.getDuration() == null || planningContext.getDuration().getStamp() == 0
                    || planningContext.getDuration().getCount() == 0) {
                PlanningTimestamps.stampPlanning(getContext(), planningContext);
            }

            // Locked when this item is already selected in the store.
            isLocked = planningStore.isItemSelected(planningContext.getItemType(), planningContext.getItemId());
        }
    }

    /*
     * check if the planning item is locked, showing a message if it is
     * @return true if locked, else false
     */
    public boolean checkLocked() {
        // Shows a toast each time it is called while locked.
        boolean rval = false;

        if(isLocked) {
            ToastUtility.showToastMessage(getContext(), R.string.err_planning_item_locked);
            rval = true;
        }

        return rval;
    }
}
