/*
 * Shows an informational instruction-set entry as a title line and an optional body, then on OK
 * reports the same text back to the hosting callback as formatted title and body parts.
 * renderQuestion builds styled Spannables from the entry's text parts for display. onClickOkButton
 * instead resolves each part to plain text and packs it into a FormattedTextData according to the
 * entry's visualization. The OK button is enabled as soon as the question is rendered, because
 * there is nothing to type or choose.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.FontStyleType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.VisualizationType;
import com.galdavik.txflexapp.logic.TextPartFormatter;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextData;

import java.util.List;

public final class InfoMessageFragment extends QuestionFragmentBase {

    private static final String LOG_TAG = InfoMessageFragment.class.getSimpleName();

    private TextView answerTextView;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        answerTextView = rootView.findViewById(R.id.answerTextView);
        // Cleared so that no text from the layout remains on screen when the entry has no body to
        // show.
        answerTextView.setText("");
    }

    @Override
    void renderQuestion() {
        final InfoMessageEntry infoMessageEntry = (InfoMessageEntry) entry;

        Spannable titleText = createSpannable(infoMessageEntry.getPrefix(this), infoMessageEntry.getTitleParts());
        if (titleText != null) {
            setQuestionTextView(titleText);
        }

        Spannable bodyText = null;
        // Any visualization other than TITLE shows the body on screen, including POPUP,
        // TITLE_AND_POPUP or a null value.
        if (!VisualizationType.TITLE.equals(infoMessageEntry.getVisualization())) {
            bodyText = createSpannable(null, infoMessageEntry.getBodyParts());
        }
        if (bodyText != null) {
            answerTextView.setText(bodyText);
        }

        enableOkButton();
    }

    @Override
    void onClickOkButton() {
        final InfoMessageEntry infoMessageEntry = (InfoMessageEntry) entry;
        FormattedTextData result = new FormattedTextData(false);
        if (infoMessageEntry.getVisualization() == VisualizationType.TITLE || infoMessageEntry.getVisualization() == VisualizationType.TITLE_AND_POPUP) {
            String titlePrefix = infoMessageEntry.getPrefix(this);
            // The separator is added only when there is both a prefix and at least one title part;
            // for a prefix Foo with one part, the title reads Foo - followed by that part's text.
            if (titlePrefix != null && !infoMessageEntry.getTitleParts().isEmpty()) {
                titlePrefix += " - ";
            }
            // The prefix is added with a plain regular-style TextPart, and this happens even when
            // the prefix is null.
            result.addTitlePart(titlePrefix, new TextPart(-1, -1, null, FontStyleType.REGULAR, false));
            for (TextPart textPart : infoMessageEntry.getTitleParts()) {
                // Parts whose text resolves to null are dropped rather than added as empty pieces;
                // body parts below follow the same rule.
                String text = getText(textPart);
                if (text != null) {
                    result.addTitlePart(text, textPart);
                }
            }
        }
        if (infoMessageEntry.getVisualization() == VisualizationType.POPUP || infoMessageEntry.getVisualization() == VisualizationType.TITLE_AND_POPUP) {
            for (TextPart textPart : infoMessageEntry.getBodyParts()) {
                String text = getText(textPart);
                if (text != null) {
                    result.addBodyPart(text, textPart);
                }
            }
        }
        callback.notifyEntryData(result);
    }

    private Spannable createSpannable(final String prefix, final List<TextPart> textParts) {
        return TextPartFormatter.createSpannable(prefix, textParts, this);
    }

    private String getText(final TextPart textPart) {
        return TextPartFormatter.getText(textPart, callback);
    }

    @Override
    int getLayoutResource() {
        return R.layout.fragment_questionpath_question_info;
    }
}
