/*
 * Presents a question whose answer is one planning item chosen from a spinner, and reports that
 * choice back through the question-path callback. renderQuestion turns the entry's LTC references
 * into planning IDs through the feedback controller, drops duplicate IDs and loads the items from
 * the planning controller. Unless the entry allows checked-off items, it also filters out finished
 * and provisionally finished ones. A previous answer is preselected when its planning ID is still
 * listed. initView must run before renderQuestion and renderView, because both use the spinner it
 * looks up.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.utility.PlanningFilterUtility;
import com.galdavik.txflexapp.questionpath.adapters.PlanningItemSpinnerAdapter;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.model.entryData.StcData;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ShowTableContentsEntryFragment extends QuestionFragmentBase {

    private static final int STC_SPINNER_COMMENT_LINES_AMOUNT = 0;

    @Inject
    IQuestionPathFeedbackController questionPathFeedbackController;

    @Inject
    IPlanningController planningController;

    @Inject
    IPlanningStatusController planningStatusController;

    protected CustomSpinner planningItemSpinner;
    protected CustomSpinnerAdapter planningItemSpinnerAdapter;

    @Override
    void renderQuestion() {
        final ShowTableContentsEntry stcEntry = (ShowTableContentsEntry) entry;

        setQuestionTextView(stcEntry);

        List<PlanningItemBase> planningItems = getPlanningItems(stcEntry);

        // The items are copied into a new ArrayList, so the adapter does not share the list object
        // that getPlanningItems returned.
        PlanningItemSpinnerAdapter adapter = new PlanningItemSpinnerAdapter<>(getActivity().getApplicationContext(), new ArrayList<>(planningItems), STC_SPINNER_COMMENT_LINES_AMOUNT);
        planningItemSpinnerAdapter = new CustomSpinnerAdapter(adapter, getCurrentContext(), this);
        planningItemSpinner.setAdapter(planningItemSpinnerAdapter);

        if (originalEntryData != null) {
            // Try to restore the original value, if it's in the list to spinner
            int position = adapter.getPosition(((StcData) originalEntryData).getPlanningContext().getPlanningId());

            // Wrapper indexes run one ahead of the inner adapter's, because position + 1 is set on
            // both the spinner and the CustomSpinnerAdapter: a match at inner position 2 selects
            // entry 3. OK is enabled only when the old answer was found; with -1 nothing is
            // preselected.
            if (position != -1) {
                planningItemSpinner.setSelection(position + 1);
                planningItemSpinnerAdapter.setSelectedItem(position + 1);
                enableOkButton();
            }
        }

        // Restoring and opening come last, once the adapter and any preselection are already on
        // the spinner.
        restoreSpinner(planningItemSpinner, planningItemSpinnerAdapter);
        openSpinner(planningItemSpinner, planningItemSpinnerAdapter);
    }

    @Override
    void onClickOkButton() {
        // With no spinner or no selection, the click is ignored and no entry data is sent.
        if (planningItemSpinner == null || planningItemSpinner.getSelectedItem() == null)
            return;

        PlanningItemBase selectedPlanningItem = (PlanningItemBase) planningItemSpinner.getSelectedItem();
        callback.notifyEntryData(new StcData(selectedPlanningItem, selectedPlanningItem.getDisplayText()));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        planningItemSpinner = view.findViewById(R.id.answerSpinner);

        UIUtils.restrictDropDownWidthToSpinnerWidth(planningItemSpinner);
    }

    @Override
    public void renderView() {
        super.renderView();
        final int drawable = UIUtils.getScrollbarDrawable(getColor());
        planningItemSpinner.setScrollbarDrawable(drawable);

        // The adapter is only created in renderQuestion, so it can still be null when the theme is
        // applied here.
        if (planningItemSpinnerAdapter != null) {
            planningItemSpinnerAdapter.notifyThemeColorUpdated();
        }
    }

    /**
     * Returns an empty list when the entry links to no planning IDs. Because the IDs pass through
     * a HashSet, their original order is lost: for example, [5, 7, 5] becomes the set {5, 7}
     * before loading.
     */
    private List<PlanningItemBase> getPlanningItems(ShowTableContentsEntry stcEntry) {
        List<Long> linkedPlanningItemIds = questionPathFeedbackController.getPlanningIdsByLtcReferenceIds(stcEntry.getLtcReferences());

        // no linked planning items? no contents to show
        if (linkedPlanningItemIds == null || linkedPlanningItemIds.isEmpty()) {
            return new ArrayList<>();
        }

        // remove duplicates
        Set<Long> uniqueLinkedPlanningItems = new HashSet<>(linkedPlanningItemIds);

        List<PlanningItemBase> planningItems = planningController.getPlanningItems(new ArrayList<Long>(uniqueLinkedPlanningItems));

        // Checked-off items are kept only when the entry asks for them; otherwise the loaded list
        // is filtered in place before it is returned.
        if (!stcEntry.isShowCheckedOff()) {
            PlanningFilterUtility.removeFinishedAndProvisionallyFinishedItems(planningItems);
        }

        return planningItems;
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_choice;
    }
}
