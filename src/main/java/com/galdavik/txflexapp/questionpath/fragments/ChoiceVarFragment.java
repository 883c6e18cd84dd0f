/*
 * Shows a choice question where each label may come from a buffer string. A detail with a buffer
 * reference shows the buffer value when it is not blank. When the value is blank, it shows its
 * text-table label if allowed and is left out otherwise. shownChoiceIndices records the choice
 * index of each listed label, so OK can map the spinner position straight back to a choice index.
 * Matching by text or buffer value is kept as a fallback. Preselection and the result report work
 * as in the plain choice spinner.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVarFragment extends ChoiceFragmentBase {

    private static final String LOG_TAG = "ChoiceVarFragment";

    // Choice indices of the listed labels, in the order they are shown.
    private final List<Integer> shownChoiceIndices = new ArrayList<>();

    @Override
    void renderQuestion() {
        Choice entry = (Choice) this.entry;
        SelectedChoice originalEntryData = (SelectedChoice) this.originalEntryData;

        setQuestionTextView(entry);

        // propose a default selected entry when no original answer exists
        String proposedText = null;
        // Priority is the previous answer's index first. Without one, a buffer INT or DOUBLE gives
        // an index and a buffer STRING gives a label to match.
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
        shownChoiceIndices.clear();
        String selectedItem = null;
        for (ChoiceDetail choiceDetail : entry.getChoiceDetails()) {
            if (!choiceDetail.isShowOnScreen()) {
                continue;
            }
            String label = null;
            BufferReference displayFromStorageString = choiceDetail.getDisplayFromStorageString();
            boolean showIfBufferEmpty = choiceDetail.isShowIfBufferEmpty();

            String storageValue = null;
            if (displayFromStorageString != null) {
                storageValue = getBuffer().getString(displayFromStorageString.getIndex());
            }

            // For example, a buffer value "TR-7" gives label "TR-7". A value of "  " gives the
            // text-table label only when showIfBufferEmpty is set, and no label otherwise. A null
            // buffer value also leaves the label null, so the choice is omitted.
            if(displayFromStorageString != null){
                if(storageValue != null){
                    if (!storageValue.trim().isEmpty()) {
                        label = storageValue;
                    }
                }
                // empty buffer value: show the text only if allowed
                if(storageValue != null){
                    if (storageValue.trim().isEmpty() && showIfBufferEmpty) {
                        label = getTextById(choiceDetail.getTextId());
                    }
                }

            } else if (displayFromStorageString == null) {
                // property not given: display the text from the text table
                label = getTextById(choiceDetail.getTextId());
            }
            // A label and its choice index are appended together; adding one without the other
            // would shift every later position mapping.
            if (label != null) {
                choiceLabels.add(label);
                shownChoiceIndices.add(choiceDetail.getIndex());
            }
            if (label != null) {
                // Proposals and index matches only apply to choices that produced a label, so an
                // omitted choice is never preselected.
                if (proposedText != null) {
                    if (proposedText.equals(label)) {
                        selectedItem = label;
                    }
                }
            }

            if (label != null) {
                if (index != -1 && choiceDetail.getIndex() == index) {
                    selectedItem = label;
                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getCurrentContext(), SPINNER_LAYOUT, choiceLabels);
        spinnerAdapter = new CustomSpinnerAdapter(adapter, getCurrentContext(), this);
        answerSpinner.setAdapter(spinnerAdapter);
        answerSpinner.setOnItemSelectedListener(null);

        if (selectedItem != null) {
            // Spinner positions are one ahead of the adapter's; a label at adapter position 2 is
            // selected as spinner position 3.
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
        // The shown choice at the spinner position is the answer (spinner positions are one
        // ahead of the plain adapter's).
        int position = answerSpinner.getSelectedItemPosition() - 1;
        // For example, spinner position 3 gives list position 2 and the choice index stored there.
        // Out-of-range positions fall through to the text match.
        if (position >= 0 && position < shownChoiceIndices.size()) {
            index = shownChoiceIndices.get(position);
        }
        // Otherwise matches either the text-table label or the current buffer value, including
        // for hidden choices. The first match wins.
        if (index == -1) {
            // A null storageValue never equals the selected text, so details without a buffer
            // reference can only match by their text-table label.
            for (ChoiceDetail choiceDetail : entry.getChoiceDetails()) {
                String text = getTextById(choiceDetail.getTextId());

                String storageValue = null;
                BufferReference displayFromStorageString = choiceDetail.getDisplayFromStorageString();
                if(displayFromStorageString != null)
                    storageValue = getBuffer().getString(displayFromStorageString.getIndex());

                if (selectedItem.equals(text) || selectedItem.equals(storageValue)) {
                    index = choiceDetail.getIndex();
                    break;
                }
            }
        }
        if (index != -1) {
            callback.notifyEntryData(new SelectedChoice(index, false));
        } else {
            // Reached only when neither the position nor any text or buffer value identifies a
            // choice; nothing is reported in that case.
            Log.e(LOG_TAG, "Unexpected: selected choice detail was not found in the choice detail list of choice " + entry.getId());
        }
    }
}
