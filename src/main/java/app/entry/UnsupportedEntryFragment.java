/*
 * Shows "Unsupported entry: " followed by the PlainMessage's source and enables the action;
 * submitting sends an EmptyElement built with false.
 */
package app.entry;

import app.message2.EmptyElement;
import app.questionpath.message.PlainMessage;

public final class UnsupportedEntryFragment extends TextInputQuestionFragmentBase {

    @Override
    public void populateSpinner() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Unsupported entry: ");
        // Any entry that is not a PlainMessage fails here with a ClassCastException.
        final PlainMessage message = (PlainMessage) this.entry;
        sb.append(message.getSource());
        this.showMessage(sb.toString());
        this.enableAction();
    }

    @Override
    public void onSubmit() {
        this.host.submitEntry(new EmptyElement(false));
    }
}
