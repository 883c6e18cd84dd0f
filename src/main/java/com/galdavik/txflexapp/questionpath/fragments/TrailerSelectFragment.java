/*
 * Asks the user to pick a trailer from the names the trailer controller supplies, adding an "on
 * other" choice when the entry defines one. A previous TrailerSelection is preselected if its name
 * is still listed, and OK is enabled at once when there is nothing to pick. onClickOkButton turns
 * the spinner text into a TrailerSelection. It marks the selection as on-other when that text
 * equals the localized label.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.questionpath.model.entryData.TrailerSelection;

import java.util.List;

import javax.inject.Inject;

public final class TrailerSelectFragment extends ChoiceFragmentBase {
    @Inject
    ITrailerController trailerController;

    @Override
    void renderQuestion() {
        final TrailerSelectEntry trailerEntry = (TrailerSelectEntry) entry;

        setQuestionTextView(trailerEntry);

        List<String> trailerList = this.trailerController.getTrailerList();
        if (trailerEntry.getOnOther() != null) {
            // The label is appended to the list object the controller returned and counts as an
            // entry, so when the entry defines an on-other choice the list is never empty.
            trailerList.add(getResources().getString(R.string.question_path_on_other));
        }

        ArrayAdapter adapter = new ArrayAdapter(getCurrentContext(), R.layout.layout_custom_spinner, trailerList);
        this.spinnerAdapter = new CustomSpinnerAdapter(adapter, getCurrentContext(), this);
        answerSpinner.setAdapter(this.spinnerAdapter);

        String proposal = getProposal();
        // Selection indexes run one ahead of the inner ArrayAdapter's: with ["A", "B"] and a
        // proposal of "B", getPosition gives 1 and the spinner selects 2.
        if (proposal != null && adapter.getPosition(proposal) >= 0) {
            answerSpinner.setSelection(adapter.getPosition(proposal) + 1);
            spinnerAdapter.setSelectedItem(adapter.getPosition(proposal) + 1);
            enableOkButton();
        }

        if (trailerList.size() == 0) {
            // Don't leave the user stuck when there's no trailer to be selected.
            enableOkButton();
        }
        restoreSpinner(answerSpinner, this.spinnerAdapter);
        openSpinner(answerSpinner, this.spinnerAdapter);
    }

    private String getProposal() {
        TrailerSelection trailer = (TrailerSelection) originalEntryData;
        if (trailer == null){
            return null;
        }
        return trailer.getSelectedTrailer();
    }

    @Override
    void onClickOkButton() {
        // With no trailer to choose from, continue without a selection.
        if (answerSpinner != null && answerSpinner.getSelectedItem() == null
                && this.trailerController.getTrailerList().isEmpty()) {
            // The emptiness check asks the controller again instead of using the list shown in the
            // spinner.
            callback.notifyEntryData(new TrailerSelection("", false, false));
            return;
        }
        // Otherwise, reaching OK without a selection is treated as an error and throws.
        if (answerSpinner == null || answerSpinner.getSelectedItem() == null)
            throw new UnsupportedOperationException("trailer select without an actual selection");

        String selection = answerSpinner.getSelectedItem().toString();
        // A trailer whose name matches the on-other label text is also reported as on-other.
        boolean onOther = selection.equals(getCurrentContext().getResources().getString(R.string.question_path_on_other));
        callback.notifyEntryData(new TrailerSelection(selection, onOther, false));

    }
}
