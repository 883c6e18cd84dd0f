/*
 * Adds planning support to the question fragments: the injected planning controller resolves a
 * planning context for the current entry and reports whether that planning is read-only.
 * Subclasses call initializePlanningContext first, because both showNoModificationsPossibleToast
 * and getPlanningContextLogString depend on the state it sets. filterSelectableItems narrows a
 * candidate list using the set of selected planning ids that the host activity's callback
 * supplies.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.BaseSetEntry;
import com.galdavik.txflexapp.factories.PlanningContextFactory;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import com.galdavik.txflexapp.utility.ToastUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class PlanningQuestionFragmentBase extends QuestionFragmentBase {
    @Inject
    IPlanningController planningController;

    @Inject
    IPlanningEntryController planningEntryController;

    @Inject
    FormElementProcessingController formElementProcessingController;

    /**
     * Stays null until initializePlanningContext runs, and stays null if the controller finds no
     * context for the requested level.
     */
    protected PlanningContext planningContext;
    /**
     * Only updated when a context is found, so it otherwise keeps its previous value, which starts
     * as false.
     */
    protected boolean readOnly;
    /**
     * Set by onBlockProcessing and never reset in this class.
     */
    protected boolean blockProcessing = false;


    @Override
    public void onBlockProcessing() {
        this.blockProcessing = true;
    }



    /**
     * Maps the entry's landing page link type to a planning level and asks the controller for the
     * matching context, starting from the activity's context. Only then can the action context be
     * completed and the read-only state looked up.
     */
    protected void initializePlanningContext(BaseSetEntry currentEntry)
    {
        PlanningContext currentContext = callback.getPlanningContext();

        PlanningLevel currentPlanningLevel = EnumConverter.toPlanningLevel(currentEntry.getLandingPageLinkType());
        planningContext = planningController.getPlanningContextByPlanningLevel(currentContext, currentPlanningLevel);

        if(planningContext != null) {
            // A missing action context, a selection time of 0 or an action id of 0 each mean the
            // action context is incomplete, so it is refilled from the current context.
            if(planningContext.getActionContext() == null || planningContext.getActionContext().getSelectionTime() == 0 || planningContext.getActionContext().getActionId() == 0)
                PlanningContextFactory.fillInActionContext(this.getCurrentContext(), planningContext);
            readOnly = planningController.getReadOnlyState(planningContext.getPlanningLevel(), planningContext.getPlanningId());
        }
    }

    /**
     * Returns true after showing the toast when the planning is read-only, so callers can stop the
     * modification early.
     */
    protected boolean showNoModificationsPossibleToast()
    {
        if(readOnly){
            ToastUtility.showToastMessage(this.getCurrentContext(), R.string.no_modifications_possible);
            return true;
        }
        return false;
    }

    /**
     * For example, suppose the source holds ids 1, 2 and 3, id 2 is already selected and item 3 is
     * Canceled. Then only item 1 is returned. The result is always a new list.
     */
    protected <T extends PlanningItemBase> ArrayList<T> filterSelectableItems(List<T> source){
        ArrayList<T> filteredList = new ArrayList<>();
        Set<Long> selectedPlanningIds = callback.getSelectedPlanningIds();
        for (T item: source) {
            // A null selection set excludes no item by id, so only the status check applies.
            if(selectedPlanningIds == null || !selectedPlanningIds.contains(item.getPlanningId())) {
                if(item.getExternalStatus() != PlanningStatus.Finished &&
                   item.getExternalStatus() != PlanningStatus.Canceled &&
                   item.getExternalStatus() != PlanningStatus.Finished_Provisional)
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    protected String getPlanningContextLogString(){
        // Returns an empty string rather than null, so log concatenation works before the context
        // is resolved.
        return (planningContext != null) ? planningContext.getLogString() : "";
    }
}
