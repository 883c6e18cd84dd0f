/*
 * Asks the user to pick a planning item for a StcMessage entry from a spinner. Options come from
 * the injected source by the entry's ids; duplicates are dropped, the list is sorted by the
 * repository and filtered as buildOptions describes. The list is wrapped in a LocationRowAdapter
 * inside a CustomSpinnerAdapter, a previous LocationMessage answer is preselected, and any saved
 * position is restored before the dropdown opens. Submitting sends a LocationMessage built from
 * the selected item.
 */
package app.entry;

import app.message2.LocationMessage;

import android.view.View;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.utility.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.LocationRowAdapter;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.message.StcMessage;
import app.pallet.PlanningItemBase;
import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.questionpath.control.BusyQuestionPathRepository;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

public class SpinnerQuestionFragment extends QuestionFragmentBase {
    /**
     * Looked up in initView and configured later in populateSpinner and refreshUI.
     */
    public CustomSpinner spinner;
    public CustomSpinnerAdapter adapter;
    public PlanningRequestFactory dataStore;
    /**
     * Injected source that resolves the entry's ids into spinner options.
     */
    public BusyQuestionPathRepository entryOptionsSource;
    public PlanningRepository repository;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_questionpath_question_spinner;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        spinner = view.findViewById(R.id.question_spinner);
        // Defers the dropdown width adjustment until the spinner can be measured.
        ViewUtils.fixSpinnerDropDownWidthLater(spinner);
    }

    @Override
    public void onSubmit() {
        if (spinner != null && spinner.getSelectedItem() != null) {
            PlanningItemBase item = (PlanningItemBase) spinner.getSelectedItem();
            host.submitEntry(new LocationMessage(item, item.getDisplayText()));
        }
    }

    @Override
    public void populateSpinner() {
        // The entry must be a StcMessage, or this cast throws.
        StcMessage entry = (StcMessage) this.entry;
        showEntryMessage(entry);

        List<PlanningItemBase> mItems = buildOptions(entry);
        LocationRowAdapter rowAdapter = new LocationRowAdapter(getActivity().getApplicationContext(), new ArrayList(mItems), 0);

        adapter = new CustomSpinnerAdapter(rowAdapter, requireContext(), this);
        spinner.setAdapter(adapter);

        if (this.entryData != null) {
            // entryData must be a LocationMessage here. -1 means the earlier location is no longer
            // among the options, and then nothing is preselected.
            int matchingPos = rowAdapter.findPositionById(((LocationMessage) this.entryData).getLocation().getItemId());
            if (matchingPos != -1) {
                // Spinner positions are the row positions plus one, so row 0 appears as spinner
                // position 1.
                spinner.setSelection(matchingPos + 1);
                adapter.setSelectedItem(matchingPos + 1);
                enableAction();
            }
        }

        // Restores after the preselection so a saved position overrides it, then opens the
        // dropdown.
        restoreSpinnerPosition(spinner, adapter);
        postSpinnerOpen(spinner, adapter);
    }

    @Override
    public void refreshUI() {
        // Applies the theme's scrollbar thumb to the spinner. The adapter may still be null if
        // refreshUI runs before populateSpinner.
        super.refreshUI();
        int thumb = ViewUtils.getScrollbarThumbResource(this.getThemeIndex());
        spinner.setScrollbarDrawable(thumb);
        if (adapter != null) adapter.notifyThemeColorUpdated();
    }

    /**
     * Returns an empty list when no ids resolve. The HashSet drops duplicates but loses order, so
     * sortItems sets it again. Unless the entry shows checked-off items, finished and provisionally
     * finished items are then removed.
     */
    public final List buildOptions(StcMessage entry) {
        List<Long> options = entryOptionsSource.findByIds(entry.getIds());
        if (options != null && !options.isEmpty()) {
            Set uniqueOptions = new HashSet(options);
            // For example, a source list that holds the same item twice gives one row.
            List result = repository.sortItems(new ArrayList(uniqueOptions));
            if (!entry.isSecondFlag()) {
                ((List<PlanningItemBase>) result).removeIf(item -> PlanningStatus.Finished.equals(item.getExternalStatus())
                        || PlanningStatus.Finished_Provisional.equals(item.getExternalStatus()));
            }
            return result;
        } else {
            return new ArrayList();
        }
    }
}
