/*
 * Shows a single-choice question as a spinner and reports the chosen choice index. renderQuestion
 * picks a preselection, from the previous answer or else from a buffer value. It then lists the
 * labels of choice details marked for the screen and selects the matching label, enabling OK. On
 * OK, the selected label is mapped back to a choice index by comparing text-table labels, and the
 * result goes out as SelectedChoice. A configuration change re-runs renderView.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.content.res.Configuration;
import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceFragment extends ChoiceFragmentBase {

    private static final String LOG_TAG = "ChoiceFragment";

    @Override
    void renderQuestion() {
        Choice entry = (Choice) this.entry;
        SelectedChoice originalEntryData = (SelectedChoice) this.originalEntryData;

        setQuestionTextView(entry);

        // propose a default selected entry when no original answer exists
        String proposedText = null;
        // A previous answer always wins. Otherwise an INT or DOUBLE buffer value is taken as a
        // choice index, and a STRING buffer value as a label to match.
        int index = -1;
        if (originalEntryData == null) {
            if (entry.getDisplayFromStorage() != null) {
                switch (entry.getDisplayFromStorage().getType()) {
                    case INT:
                    case DOUBLE:
                        index = getBuffer().getInt(entry.getDisplayFromStorage());
                        break;
                    case STRING:
                        proposedText = getBuffer().getString(entry.getDisplayFromStorage().getIndex());
                        break;
                    default:
                        break;
                }
            }
        } else {
            index = originalEntryData.getIndex();
        }

        List<String> choiceLabels = new ArrayList<>();
        String selectedItem = null;
        // Hidden details are skipped. With duplicate labels, the last matching detail sets
        // selectedItem.
        for (ChoiceDetail choiceDetail : entry.getChoiceDetails()) {
            if (!choiceDetail.isShowOnScreen()) {
                continue;
            }
            String label = getTextById(choiceDetail.getTextId());
            choiceLabels.add(label);
            if (proposedText != null) {
                if (proposedText.equals(label)) {
                    selectedItem = label;
                }
            }
            if (index != -1 && choiceDetail.getIndex() == index) {
                selectedItem = label;
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getCurrentContext(), SPINNER_LAYOUT, choiceLabels);
        spinnerAdapter = new CustomSpinnerAdapter(adapter, getCurrentContext(), this);
        answerSpinner.setAdapter(spinnerAdapter);
        answerSpinner.setOnItemSelectedListener(null);

        if (selectedItem != null) {
            // Spinner positions are one ahead of the plain adapter's, so adapter position 0
            // becomes spinner position 1. getPosition returns the first equal label.
            int position = adapter.getPosition(selectedItem) + 1;
            answerSpinner.setSelection(position);
            spinnerAdapter.setSelectedItem(position);
            enableOkButton();
        }
        restoreSpinner(answerSpinner, spinnerAdapter);
        openSpinner(answerSpinner, spinnerAdapter);
    }

    @Override
    void onClickOkButton() {
        if (answerSpinner == null || answerSpinner.getSelectedItem() == null) {
            return;
        }

        Choice entry = (Choice) this.entry;
        String selectedItem = answerSpinner.getSelectedItem().toString();
        int index = -1;
        // Matches by label text across all details, hidden ones too, stopping at the first hit.
        // Two details with the same label therefore always resolve to the earlier index.
        for (ChoiceDetail choiceDetail : entry.getChoiceDetails()) {
            if (selectedItem.equals(getTextById(choiceDetail.getTextId()))) {
                index = choiceDetail.getIndex();
                break;
            }
        }
        if (index != -1) {
            callback.notifyEntryData(new SelectedChoice(index, false));
        } else {
            Log.e(LOG_TAG, "Unexpected: selected choice detail was not found in the choice detail list of choice " + entry.getId());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-renders so the spinner's width, scrollbar and theme colours are applied again after
        // the change.
        renderView();
    }
}
