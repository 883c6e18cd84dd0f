/*
 * Builds the overview row for the question currently shown in a question path by visiting one
 * entry. create clears the shared data field and dispatches through the entry's accept; the
 * matching visit method then fills that field. Most entry kinds go through showQuestion, which
 * resolves the question text by id. Info messages build formatted spans with an optional popup
 * body, and unsupported entries get a marked label. Every row carries the callback's current
 * invisibility flag, and since the result lives in an instance field, calls to create must not
 * overlap on one instance.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.text.Spannable;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEditEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.visitors.BaseEntryViewVisitor;
import com.galdavik.txflexapp.logic.TextPartFormatter;

import java.util.List;

final class QuestionPathOverviewDataCreatorForCurrentQuestion extends BaseEntryViewVisitor {

    /**
     * Result of the latest visit; stays null when a visit sets nothing, as for an info message
     * whose formatted title is empty.
     */
    private QuestionPathOverviewData data;
    /**
     * Kept apart from the base class because it is used here for the info message prefix and for
     * the invisibility flag.
     */
    private final QuestionPathOverviewAdapter.Callback callback;

    QuestionPathOverviewDataCreatorForCurrentQuestion(QuestionPathOverviewAdapter.Callback callback) {
        super(callback);
        this.callback = callback;
    }

    QuestionPathOverviewData create(BaseEntry entry) {
        // Reset before dispatch so a visit that sets nothing makes create return null rather than
        // the previous entry's row.
        data = null;
        if (entry == null) return null;
        // Double dispatch: accept calls back into the visit overload matching the entry's runtime
        // type, which assigns data.
        entry.accept(this);
        return data;
    }

    // -------------------------------------------------- Visiting ----

    @Override
    public void visit(AlphaNumericEntry entry) {
        // Plain question entries all share showQuestion, so their rows differ only in the resolved
        // text.
        showQuestion(entry);
    }

    @Override
    public void visit(Choice entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(DateTimeEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(InfoMessageEntry entry) {
        Spannable prefix = null;
        Spannable body = null;
        // Only TITLE and TITLE_AND_POPUP produce a prefix; any other visualization value leaves it
        // null and no row is built.
        switch (entry.getVisualization()) {
            case TITLE:
                prefix = createSpannable(entry.getPrefix(callback), entry.getTitleParts());
                body = null;
                break;
            case TITLE_AND_POPUP:
                prefix = createSpannable(entry.getPrefix(callback), entry.getTitleParts());
                // The body is formatted without a prefix and is only filled for TITLE_AND_POPUP,
                // so a TITLE row carries a null body.
                body = createSpannable(null, entry.getBodyParts());
                break;
        }
        // An empty formatted title yields no row, so create returns null for this entry.
        if (prefix == null || prefix.toString().isEmpty()) return;
        data = new QuestionPathOverviewData(prefix, body, callback.isCurrentQuestionInvisible());
    }

    private Spannable createSpannable(String prefix, List<TextPart> textParts) {
        // Delegates to TextPartFormatter, handing it this visitor along with the prefix and parts.
        return TextPartFormatter.createSpannable(prefix, textParts, this);
    }

    @Override
    public void visit(NumericEntry entry) {
        showQuestion(entry);
    }
    @Override
    public void visit(ECmrEntry entry){
        showQuestion(entry);
    }

    @Override
    public void visit(SetDocumentEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetExtraInfoEntry entry) {
        showQuestion(entry);
    }
    @Override
    public void visit(SetHyperlinkEntry entry) {
        showQuestion(entry);
    }
    @Override
    public void visit(SetJobEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(ShowTableContentsEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetPalletEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetPictureEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetProblemEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetProductEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetScanEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetShareEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetSignatureEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(TrailerSelectEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(UnsupportedEntry entry) {
        // Unsupported entries still get a row, with this marker before the text, so text "X" shows
        // as "UNSUPPORTED: X".
        String prefix = "UNSUPPORTED: ";
        String question = getTextById(entry.getTextId());
        data = new QuestionPathOverviewData(prefix + question, callback.isCurrentQuestionInvisible());
    }

    @Override
    public void visit(DocumentEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(PictureEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(ScanNfcEntry entry) {
        showQuestion(entry);
    }

    @Override
    public void visit(SetPictureEditEntry entry) {
        showQuestion(entry);
    }

    @Override public void visit(ChoiceVar entry) {
        // The cast selects the Choice overload; calling visit with the ChoiceVar type would pick
        // this method again and recurse without end.
        visit((Choice) entry);
    }

    /**
     * Resolves the text through the base visitor's getTextById and wraps it with the current
     * invisibility flag.
     */
    private void showQuestion(BaseEntry entry) {
        String question = getTextById(entry.getTextId());
        data = new QuestionPathOverviewData(question, callback.isCurrentQuestionInvisible());
    }
}
