/*
 * Lets the user pick a trailer from the notes held in the injected NoteStore, shown in a spinner.
 * A "no trailer" label is added when the entry has another reference, and an earlier
 * TrailerSelectionMessage preselects its trailer. Submitting sends the chosen text, with a flag
 * telling whether the no-trailer label was picked. When no trailers exist at all, the action is
 * enabled and submitting sends an empty selection.
 */
package app.entry;

import app.message2.TrailerSelectionMessage;
import app.controller.NoteStore;

import android.widget.ArrayAdapter;

import com.galdavik.txflexapp.R;
import java.util.List;

import app.commands.CommandEntry;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;

public final class TrailerQuestionFragment extends SpinnerEntryFragment {

    /**
     * Source of the trailer names; populateSpinner appends the no-trailer label to the list that
     * getNotes returns.
     */
    public NoteStore trailers;

    @Override
    public void onSubmit() {
        // With no trailer to choose from, continue without a selection.
        if (this.spinner != null && this.spinner.getSelectedItem() == null && this.trailers.getNotes().isEmpty()) {
            this.host.submitEntry(new TrailerSelectionMessage("", false, false));
            return;
        }
        // Otherwise, a submit with no selection throws instead of sending an empty value.
        if (this.spinner == null || this.spinner.getSelectedItem() == null) {
            throw new UnsupportedOperationException("trailer select without an actual selection");
        }

        String value = this.spinner.getSelectedItem().toString();
        // The no-trailer choice is recognised by comparing the displayed text with the localized
        // label.
        boolean noTrailer = value.equals(this.requireContext().getResources().getString(R.string.no_trailer));
        this.host.submitEntry(new TrailerSelectionMessage(value, noTrailer, false));
    }

    private String getEntryTrailer() {
        // entryData must be a TrailerSelectionMessage; null means no earlier answer.
        TrailerSelectionMessage msg = (TrailerSelectionMessage) this.entryData;

        if (msg == null) {
            return null;
        } else {
            return msg.getTrailerId();
        }
    }

    @Override
    public void populateSpinner() {
        // The entry must be a CommandEntry for this cast and for the other-reference check.
        CommandEntry entry = (CommandEntry) this.entry;
        this.showEntryMessage(entry);
        List trailersList = this.trailers.getNotes();

        if (entry.getOtherReference() != null) {
            // The no-trailer choice is offered only when the entry has another reference.
            trailersList.add(this.getResources().getString(R.string.no_trailer));
        }

        ArrayAdapter adapter = new ArrayAdapter(this.requireContext(), R.layout.spinner_item_medium_text, trailersList);
        spinnerAdapter = new CustomSpinnerAdapter(adapter, this.requireContext(), this);
        this.spinner.setAdapter(spinnerAdapter);
        String selectedTrailer = this.getEntryTrailer();

        if (selectedTrailer != null && adapter.getPosition(selectedTrailer) >= 0) {
            // Adds one to the adapter position; a trailer at position 2 becomes spinner position
            // 3.
            int id = adapter.getPosition(selectedTrailer) + 1;
            this.spinner.setSelection(id);
            spinnerAdapter.setSelectedItem(id);
            this.enableAction();
        }

        // An empty list enables the action so that onSubmit's empty-selection branch can run.
        if (trailersList.isEmpty()) {
            this.enableAction();
        }

        // Restores any saved position over the preselection, then opens the dropdown.
        restoreSpinnerPosition(spinner, spinnerAdapter);
        postSpinnerOpen(spinner, spinnerAdapter);
    }


}
