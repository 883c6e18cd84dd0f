/*
 * Shows a job choice question as a spinner, but only when the planning context is at place level.
 * In that case it loads the place's jobs, picks the selectable subset and fills the spinner,
 * preselecting the job saved in earlier entry data. When OK is pressed, it stores the selectable
 * list in the activity's map under the entry id and sends a SetJobData built from the selected job
 * through the callback. A later render that already has entry data reuses that stored list, so the
 * same choices appear again.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.planning.models.domain.JobItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;
import com.galdavik.txflexapp.questionpath.adapters.PlanningItemSpinnerAdapter;
import com.galdavik.txflexapp.questionpath.model.entryData.SetJobData;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;
import java.util.List;

public final class SetJobEntryFragment extends PlanningQuestionFragmentBase {
    private static final String LOG_TAG = "SetJobEntryFragment";

    /**
     * The key carries the full class name, e.g.
     * "com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment.SpinnerPosition".
     */
    private static final String STATE_SPINNER_POSITION = SetJobEntryFragment.class.getName() + ".SpinnerPosition";

    protected CustomSpinner jobSpinner;

    protected CustomSpinnerAdapter spinnerAdapter;
    /**
     * Holds the jobs offered in the spinner. It is stored in the activity map on OK so that a
     * later render with saved data gets the same list back.
     */
    private ArrayList<JobItem> selectableJobItems;

    @Override
    protected void initView(View view) {
        super.initView(view);
        jobSpinner = view.findViewById(R.id.answerSpinner);
        UIUtils.restrictDropDownWidthToSpinnerWidth(jobSpinner);
    }

    @Override
    public void renderView() {
        super.renderView();
        // The scrollbar drawable is derived from the theme color. The adapter is null until
        // renderQuestion has set it up at place level, hence the null check.
        int color = getColor();
        int drawable = UIUtils.getScrollbarDrawable(color);
        jobSpinner.setScrollbarDrawable(drawable);
        if(spinnerAdapter != null) spinnerAdapter.notifyThemeColorUpdated();
    }

    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_choice;
    }

    @Override
    void renderQuestion() {
        SetJobEntry currentEntry = (SetJobEntry) entry;
        PlanningItemSpinnerAdapter planningItemSpinnerAdapter;
        setQuestionTextView(currentEntry);
        planningContext = callback.getPlanningContext();
        // With a null context or any other planning level, the spinner gets no adapter and no
        // selection.
        if(planningContext != null && planningContext.getPlanningLevel() == PlanningLevel.PLACE) {
            SetJobData setJobData = (SetJobData) originalEntryData;
            List<JobItem> jobItems = planningController.getJobListForPlace(planningContext.getPlanningId());
            // With saved data, the list comes from the activity map that onClickOkButton filled
            // under the same entry id, and the cast requires it to be an ArrayList.
            if(setJobData != null)
                selectableJobItems = (ArrayList<JobItem>) ((QuestionPathActivity)getActivity()).getSelectablePlanningItemsMap().get(currentEntry.getId());
            else selectableJobItems = filterSelectableItems(jobItems);

            planningItemSpinnerAdapter = new PlanningItemSpinnerAdapter<>(getActivity().getApplicationContext(), selectableJobItems, currentEntry.getAmountOfCommentLines());
            spinnerAdapter = new CustomSpinnerAdapter(planningItemSpinnerAdapter, getCurrentContext(), this);
            jobSpinner.setAdapter(spinnerAdapter);
            if(setJobData != null) {
                // Spinner positions are one past the inner adapter's index, so a job at index 2 is
                // selected as 3. A result of -1 means the saved job is not in the list, so nothing
                // is preselected and OK stays disabled.
                int jobPosition = planningItemSpinnerAdapter.getPosition(setJobData.getJobId());
                if (jobPosition != -1) {
                    jobSpinner.setSelection(jobPosition + 1);
                    spinnerAdapter.setSelectedItem(jobPosition + 1);
                    enableOkButton();
                }
            }
            // The spinner's state is restored before it is opened, so opening it acts on the
            // restored state.
            restoreSpinner(jobSpinner, spinnerAdapter);
            openSpinner(jobSpinner, spinnerAdapter);
        }
    }

    @Override
    void onClickOkButton() {
        // Without a selection there is nothing to report, and the activity map is left unchanged.
        if(jobSpinner == null || jobSpinner.getSelectedItem() == null) return;
        ((QuestionPathActivity)getActivity()).getSelectablePlanningItemsMap().put(entry.getId(), selectableJobItems);

        // The spinner's selected item is cast to JobItem, and its id and display text become the
        // entry data.
        JobItem item = (JobItem) jobSpinner.getSelectedItem();
        SetJobData jobData = new SetJobData(item.getJobId(), item.getDisplayText());
        callback.notifyEntryData(jobData);
    }
}
