/*
 * Shows an information message made of title lines and body lines, and enables the action as soon
 * as it is shown. On submit it records the shown text as a FormattedTextElement, with title lines
 * as items and body lines as extra items, chosen by the message category.
 */
package app.entry;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import app.message2.FormattedTextElement;
import app.model.SortableEntry;
import app.protocol.FontStyle;
import app.protocol.NotificationStyle;
import app.questionpath.message.InfoMessageInstruction;
import app.text2.SpanTextFormatter;

import com.galdavik.txflexapp.R;

import java.util.List;

import lombok.val;

public final class ProductSummaryFragment extends QuestionFragmentBase {
    @Override
    public int getLayoutId() {
        return R.layout.question_fragment_message;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        summaryView = view.findViewById(R.id.messageBoxTextView);
        // Starts empty; body text is set only when the category is not TITLE.
        summaryView.setText("");
    }

    @Override
    public void onSubmit() {
        val instruction = (InfoMessageInstruction) entry;

        FormattedTextElement element = new FormattedTextElement(false);

        if (instruction.getCategory() == NotificationStyle.TITLE || instruction.getCategory() == NotificationStyle.TITLE_AND_POPUP) {
            String title = buildTitle(instruction);
            // The heading goes first, paired with an entry of -1 ids and regular font.
            element.addItem(title, new SortableEntry(-1, -1L, null, FontStyle.REGULAR, false));

            for (SortableEntry item : (List<SortableEntry>) instruction.getTitleLines()) {
                String value = describeItem(item);
                // Lines that resolve to null are left out.
                if (value != null)
                    element.addItem(value, item);
            }
        }
        if (instruction.getCategory() == NotificationStyle.POPUP || instruction.getCategory() == NotificationStyle.TITLE_AND_POPUP) {
            for (SortableEntry item : (List<SortableEntry>) instruction.getBodyLines()) {
                String value = describeItem(item);
                if (value != null)
                    element.addExtraItem(value, item);
            }
        }

        host.submitEntry(element);
    }

    @Override
    public void populateSpinner() {
        val instruction = (InfoMessageInstruction) entry;

        String title = instruction.getTypeLabel(this);

        Spannable titleLines = buildSpannable(title, instruction.getTitleLines());
        if (titleLines != null) {
            showMessage(titleLines);
        }

        Spannable popupLines = null;
        // A TITLE message shows no body lines in the text view.
        if (!NotificationStyle.TITLE.equals(instruction.getCategory())) {
            popupLines = buildSpannable(null, instruction.getBodyLines());
        }

        if (popupLines != null) {
            summaryView.setText(popupLines);
        }

        enableAction();
    }

    public final Spannable buildSpannable(String prefix, List sortableEntries) {
        return SpanTextFormatter.buildSpannable(prefix, sortableEntries, host);
    }

    public final String buildTitle(InfoMessageInstruction instruction) {
        String value = instruction.getTypeLabel(this);
        // Appends " - " only when title lines follow, e.g. label "Note" with one title line gives
        // "Note - "; a null label stays null.
        if (value != null && !instruction.getTitleLines().isEmpty()) {
            value += " - ";
        }
        return value;
    }

    public final String describeItem(SortableEntry item) {
        return SpanTextFormatter.resolveText(item, host);
    }

    public TextView summaryView;
}
