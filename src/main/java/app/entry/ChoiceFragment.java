/*
 * Shows a single-choice question in a spinner whose rows are the formatted periods of the visible
 * options. populateSpinner preselects the option taken either from earlier entryData or from the
 * field's secondary state. onSubmit maps the selected label back to an option and submits that
 * option's count as a SelectedChoiceElement. Options are matched by label text, so two options
 * that format to the same period cannot be told apart.
 */
package app.entry;

import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.message2.SelectedChoiceElement;
import app.model.PopupOption;
import app.questionpath.message.ChoiceField;

import android.content.res.Configuration;
import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

public final class ChoiceFragment extends SpinnerEntryFragment {

    @Override
    public void onSubmit() {
        if (spinner != null && spinner.getSelectedItem() != null) {
            ChoiceField field = (ChoiceField) entry;
            // The loop stops at the first option whose formatted period equals the label; -1 stays
            // when none matches, and then only an error is logged and nothing is submitted.
            String pickedOption = spinner.getSelectedItem().toString();
            int selectedChoiceId = -1;
            for (PopupOption popupOption : field.getChoices()) {
                String formattedPeriod = formatTime(popupOption.getPeriod());
                if (pickedOption.equals(formattedPeriod)) {
                    selectedChoiceId = popupOption.getCount();
                    break;
                }
            }
            if (selectedChoiceId != -1) {
                SelectedChoiceElement reply = new SelectedChoiceElement(selectedChoiceId, false);
                host.submitEntry(reply);
            } else {
                Log.e("ChoiceFragment", "Unexpected: selected choice detail was not found in the choice detail list of choice " + field.getId());
            }
        }
    }

    @Override
    public void populateSpinner() {
        final ChoiceField choice = (ChoiceField) this.entry;
        SelectedChoiceElement selectedChoice = (SelectedChoiceElement) entryData;

        showEntryMessage(choice);

        String selectedString = null;
        int selectedInt = -1;
        // the selected entry takes precedence over the persisted selected choice value
        if (selectedChoice != null) {
            selectedInt = selectedChoice.getChoice();
        } else if (choice.getSecondaryState() != null) {
            // INT and DOUBLE states are both read as an int and compared with option counts; a
            // STRING state is read as text and compared with the formatted labels.
            switch (choice.getSecondaryState().getState()) {
                case INT:
                case DOUBLE:
                    selectedInt = getResourceProvider().getIntValue(choice.getSecondaryState());
                    break;
                case STRING:
                    selectedString = getResourceProvider().getString(choice.getSecondaryState().getCode());
                    break;
                default:
                    Log.e("ChoiceFragment", "Choice entry type we don't handle: " + choice.getSecondaryState().getState());
                    break;
            }
        }

        List<String> allChoices = new ArrayList<>();
        String selectedOption = null;
        for (PopupOption choiceDetail : choice.getChoices()) {
            if (!choiceDetail.isVisible()) {
                continue;
            }
            String period = formatTime(choiceDetail.getPeriod());
            allChoices.add(period);

            // There is no break, so when several visible options match, the last one becomes
            // selectedOption.
            if (selectedString != null && selectedString.equals(period)) {
                selectedOption = period;
            } else if (selectedInt != -1 && choiceDetail.getCount() == selectedInt) {
                selectedOption = period;
            }
        }

        ArrayAdapter<String> choicesAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_row_white_text_dark_bg, allChoices);
        spinnerAdapter = new CustomSpinnerAdapter(choicesAdapter, requireContext(), this);

        spinner.setAdapter(spinnerAdapter);

        // clear any previously set item-selected listener
        spinner.setOnItemSelectedListener(null);

        selectPreviousChoice(selectedOption, choicesAdapter);
        restoreSpinnerPosition(spinner, spinnerAdapter);
        postSpinnerOpen(spinner, spinnerAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The UI is rebuilt after a configuration change so that the spinner width and theme are
        // applied again.
        refreshUI();
    }

    public final void selectPreviousChoice(String selectedEntry, ArrayAdapter<String> spinnerAdapter) {
        if (selectedEntry != null) {
            // selectedEntry always comes from allChoices, so getPosition finds it; the index is
            // shifted by one to get the spinner position, the same offset PlaceEntryFragment uses.
            int selectedPosition = spinnerAdapter.getPosition(selectedEntry) + 1;
            spinner.setSelection(selectedPosition);
            this.spinnerAdapter.setSelectedItem(selectedPosition);
            enableAction();
        }
    }
}
