/*
 * Entry screen for anomaly checks: it reports the ANOMALY type, builds a ProblemsMessage from the
 * visible titles and single-item mode, and binds the entry's status pair and single item id.
 */
package app.entry;

import app.codes.CheckType;
import app.message.ProblemMessage;
import app.message2.Element2;
import app.message2.ProblemsMessage;

import lombok.val;

public final class AnomalyFragment extends ExtraInfoEntryFragment {

    @Override
    public CheckType getEntryType() {
        return CheckType.ANOMALY;
    }

    @Override
    public Element2 createEntryRequest() {
        return new ProblemsMessage(getVisibleTitles(), singleItemMode, false);
    }

    @Override
    public void populateSpinner() {
        val instruction = (ProblemMessage) entry;

        bindEntry(instruction, instruction.getStatusPair(), instruction.getSingleItemId());
    }
}
