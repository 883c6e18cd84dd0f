/*
 * Lets the user pick a job at the current place from a spinner. populateSpinner does nothing
 * unless the question-path key is at place level. The first time, it lists the active jobs
 * filtered from the place's items; when an earlier SelectedJobMessage exists, it reuses the list
 * stored in PendingRequestRegistry under the entry id, so positions and ids match. onSubmit stores
 * the shown list in that registry before it submits the picked job's id and name, and later
 * population reads that list back.
 */
package app.entry;

import app.adapter.LocationRowAdapter;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.helper.PendingRequestRegistry;
import app.message.JobMessage;
import app.message2.SelectedJobMessage;
import app.pallet.Job;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class PlaceEntryFragment extends PlanningBaseFragment {

    public CustomSpinner spinner;
    public ArrayList<Job> places;
    public CustomSpinnerAdapter spinnerAdapter;

    @Override
    public void initView(View view) {
        super.initView(view);

        spinner = view.findViewById(R.id.choice);
        UiUtils.fixSpinnerDropDownWidthLater(spinner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_choice_entry;
    }

    @Override
    public void onSubmit() {
        if (spinner != null && spinner.getSelectedItem() != null) {
            // The registry entry must be written before submitting, because populateSpinner reads
            // it back whenever a selection exists.
            PendingRequestRegistry.getInstance().put(entry, places);
            Job pickedJob = (Job) spinner.getSelectedItem();
            SelectedJobMessage reply = new SelectedJobMessage(pickedJob.getId(), pickedJob.getName());
            host.submitEntry(reply);
        }
    }

    @Override
    public void populateSpinner() {
        final JobMessage entry = (JobMessage) this.entry;
        showEntryMessage(entry);
        planningContext = host.getQuestionPathKey();

        if (planningContext != null && planningContext.getItemType() == PlanningLevel.PLACE) {

            SelectedJobMessage selectedJob = (SelectedJobMessage) entryData;
            List<Job> jobs = planningStore.getAllItemsForPlace(planningContext.getItemId());

            if (selectedJob != null) {
                // Reusing the stored list keeps the earlier choice present even if
                // filterActiveJobs would now drop it.
                places = (ArrayList<Job>) PendingRequestRegistry.getInstance().getEntries().get(entry.getId());
            } else {
                places = filterActiveJobs(jobs);
            }
            LocationRowAdapter rowAdapter = new LocationRowAdapter(getActivity().getApplicationContext(), places, entry.getValue());

            spinnerAdapter = new CustomSpinnerAdapter(rowAdapter, requireContext(), this);
            spinner.setAdapter(spinnerAdapter);

            if (selectedJob != null) {
                int position = rowAdapter.findPositionById(selectedJob.getJobId());
                // A -1 result leaves nothing selected and the action disabled; otherwise the row
                // index is shifted by one for the spinner position.
                if (position != -1) {
                    spinner.setSelection(position + 1);
                    spinnerAdapter.setSelectedItem(position + 1);
                    enableAction();
                }
            }

            restoreSpinnerPosition(spinner, spinnerAdapter);
            postSpinnerOpen(spinner, spinnerAdapter);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        int drawable = UiUtils.getScrollbarThumbResource(getThemeIndex());
        spinner.setScrollbarDrawable(drawable);
        if (spinnerAdapter != null) {
            spinnerAdapter.notifyThemeColorUpdated();
        }
    }
}
