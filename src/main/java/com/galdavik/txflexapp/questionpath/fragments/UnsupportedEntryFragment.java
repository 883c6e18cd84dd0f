/*
 * Fallback for UnsupportedEntry instructions: it shows the instruction type, enables OK
 * immediately and answers with EmptyData(false), using the text-entry layout it inherits.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;

public final class UnsupportedEntryFragment extends TextEntryFragment {
    @Override
    void renderQuestion() {
        UnsupportedEntry entry = (UnsupportedEntry) this.entry;
        setQuestionTextView("Unsupported entry: " + entry.getInstructionType());

        enableOkButton();
    }

    @Override
    void onClickOkButton() {
        callback.notifyEntryData(new EmptyData(false));
    }
}
