/*
 * Shows a choice entry as a spinner of option labels, preselects one from a stored answer or from
 * the entry's secondary state, and on submit sends back the count of the option at the chosen
 * spinner position. populateSpinner picks the preselection source, populateChoices builds the
 * label list, and setChoiceAdapter installs it. onSubmit repeats the same visibility and label
 * filtering, so spinner positions map back to the same options in the same order. Spinner position
 * 0 is a leading item, so list positions are offset by one in both directions.
 */
package app.entry;

import app.message2.SelectedChoiceElement;
import app.model.PopupOption;
import app.model.StatusPair;
import app.questionpath.message.ChoiceField;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;

import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry fragment in which one choice is picked from a spinner.
 */
public class ChoiceVarFragment extends SpinnerEntryFragment  {
    @Override
    public void populateSpinner() {
        ChoiceField entryMessage = (ChoiceField)entry;
        SelectedChoiceElement storedChoice = (SelectedChoiceElement) entryData;

        showEntryMessage(entryMessage);

        // -1 means no preselection by index, and a null choiceState means no preselection by
        // label. A stored answer takes priority over the secondary state.
        int trafficLightIndex = -1;
        String choiceState = null;

        if (storedChoice != null) {
            trafficLightIndex = storedChoice.getChoice();
        } else if (entryMessage.getSecondaryState() != null) {
            switch (entryMessage.getSecondaryState().getState()) {
                case INT:
                case DOUBLE:
                    // Numeric states resolve to an option count, which populateChoices later
                    // compares with PopupOption.getCount().
                    trafficLightIndex = getResourceProvider().getIntValue(entryMessage.getSecondaryState());
                    break;
                case STRING:
                    // A string state resolves to a label, which populateChoices later compares by
                    // equality with each built label.
                    choiceState = getResourceProvider().getString(entryMessage.getSecondaryState().getCode());
                    break;

                default:
                    Log.e("ChoiceVarFragment", "Choice entry type we don't handle: " + entryMessage.getSecondaryState().getState());
            }
        }

        populateChoices(entryMessage, choiceState, trafficLightIndex);

        restoreSpinnerPosition(spinner, spinnerAdapter);

        postSpinnerOpen(spinner, spinnerAdapter);
    }

    /**
     * Returns the state text when it has non-blank content. Returns the formatted period when
     * there is no state, or when the state text is blank and the option is expired. Otherwise it
     * returns an empty label. Example: a present state with text "  " gives formatTime(period)
     * when expired and "" when not.
     */
    public final String resolveChoiceLabel(StatusPair state, String choiceState, boolean expired, PopupOption detail) {
        String label = "";
        if (state != null) {
            if (choiceState == null || choiceState.trim().isEmpty()) {
                if (choiceState != null && choiceState.trim().isEmpty() && expired) {
                    label = formatTime(detail.getPeriod());
                }
            } else {
                label = choiceState;
            }
        } else {
            label = formatTime(detail.getPeriod());
        }
        return label;
    }

    public final void populateChoices(ChoiceField entryMessage, String choiceState, int trafficLightIndex) {
        List<String> choices = new ArrayList<>();

        String dropDownValue = null;
        for (PopupOption detail : entryMessage.getChoices()) {

            if (!detail.isVisible()) {
                continue;
            }

            StatusPair state = detail.getState();
            boolean expired = detail.isExpired();
            String choiceLabel = resolveChoiceLabel(state, state != null ? getResourceProvider().getString(state.getCode()) : null, expired, detail);

            if (choiceLabel != null) {
                choices.add(choiceLabel);
            }

            // Either rule can pick the option, and a later match overwrites an earlier one, so the
            // last matching visible option wins. Example: trafficLightIndex 3 selects the option
            // whose count is 3.
            if (choiceState != null && choiceState.equals(choiceLabel) || choiceLabel != null && trafficLightIndex != -1 && detail.getCount() == trafficLightIndex) {
                dropDownValue = choiceLabel;
            }
        }

        setChoiceAdapter(choices, dropDownValue);
    }

    public final void setChoiceAdapter(List<String> choices, String dropDownValue) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item_text, choices);
        spinnerAdapter = new CustomSpinnerAdapter(adapter, requireContext(), this);
        spinner.setAdapter(spinnerAdapter);
        // With no listener set, the setSelection below triggers no item-selected callback.
        spinner.setOnItemSelectedListener(null);
        if (dropDownValue != null) {
            // getPosition returns the first equal label, so with duplicate labels the earlier one
            // is selected. Example: choices [A, B] with dropDownValue B give position 1 and
            // spinner index 2.
            int index = adapter.getPosition(dropDownValue) + 1; //as 0 is actually the first item text
            spinner.setSelection(index);
            spinnerAdapter.setSelectedItem(index);
            // enableAction is reached only when a value was preselected.
            enableAction();
        }
    }

    @Override
    public void onSubmit() {
        if (spinner != null && spinner.getSelectedItem() != null) {
            ChoiceField entryMessage = (ChoiceField)entry;

            String selectedChoice = spinner.getSelectedItem().toString();
            // -1 marks that no option matched the selected position.
            int selectionIndex = -1;
            // The spinner position is mapped back to a count through the listed (visible) options,
            // in the order they were added. Position 0 is the leading item.
            int position = spinner.getSelectedItemPosition() - 1;
            int listedIndex = 0;
            for (PopupOption option : entryMessage.getChoices()) {
                if (!option.isVisible()) {
                    continue;
                }
                StatusPair state = option.getState();
                String choiceState = state != null ? getResourceProvider().getString(state.getCode()) : null;
                // Options whose label resolves to null were never added to the spinner, so they
                // are skipped without advancing listedIndex.
                if (resolveChoiceLabel(state, choiceState, option.isExpired(), option) == null) {
                    continue;
                }
                if (listedIndex == position) {
                    selectionIndex = option.getCount();
                    break;
                }
                listedIndex++;
            }
            // When the leading item is selected, position is -1 and no option matches, so only the
            // error is logged and nothing is submitted.
            if (selectionIndex != -1) {
                SelectedChoiceElement feedback = new SelectedChoiceElement(selectionIndex, false);
                host.submitEntry(feedback);
            } else
                Log.e("ChoiceVarFragment", "Unexpected: selected choice detail was not found in the choice detail list of choice " + entryMessage.getId());
        }
    }
}
