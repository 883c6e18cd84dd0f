/*
 * Turns one question-path event into a single OverviewEntry row by acting as a visitor over the
 * event types. createEntry clears the shared entry field, passes this visitor to the event, and
 * returns whatever a visit method stored in that field during the call. Info messages get a styled
 * title and, for TITLE_AND_POPUP, a popup body. Plain messages get a time label marked
 * "UNSUPPORTED: ". Every other event type handled here gets a row titled with the event's
 * formatted start time. All rows built here have no position (-1) and use the host's canEdit() as
 * their highlighted flag.
 */
package app.adapter;

import app.commands.CommandEntry;
import app.entry.view.BaseEntryViewVisitor;
import app.message.EcmrItem;
import app.message.ExtraInfoMessage;
import app.message.HyperlinkMessage;
import app.message.JobMessage;
import app.message.PalletMessage;
import app.message.PictureEditMessage;
import app.message.PictureMessage;
import app.message.ProblemMessage;
import app.message.ProductMessage;
import app.message.ScanMessage;
import app.message.SetDocumentItem;
import app.message.ShareMessage;
import app.message.SignatureMessage;
import app.message.StcMessage;
import app.model.Event;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.DateTimeField;
import app.questionpath.message.InfoMessageInstruction;
import app.questionpath.message.NumericField;
import app.questionpath.message.PlainMessage;
import app.questionpath.message.ScanNfcInstruction;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetDocPictureInstruction;
import app.text2.SpanTextFormatter;

import android.text.Spannable;

import androidx.annotation.Nullable;

import com.galdavik.txflexapp.logging.Log;

import java.util.List;

/**
 * Creates the overview rows for the active question path entry.
 */
public final class CurrentQuestionOverviewDataCreator extends BaseEntryViewVisitor {
    /**
     * The same object that is passed to the superclass. It is kept here for getContext, which
     * supplies the context for type labels, and for canEdit, which sets the highlighted flag.
     */
    public final PathOverviewAdapter.PathCallbacks host;
    /**
     * Result slot written by the visit methods while createEntry runs. A visit that writes
     * nothing, such as a POPUP or an empty title, leaves it null.
     */
    public OverviewEntry entry;

    public CurrentQuestionOverviewDataCreator(PathOverviewAdapter.PathCallbacks host) {
        super(host);
        this.host = host;
    }

    /**
     * Clears entry first so a row from the previous event can never be returned for this one. A
     * null event gives null without visiting anything.
     */
    public OverviewEntry createEntry(@Nullable final Event event) {
        entry = null;
        if (event == null) {
            return null;
        }
        // The returned row is whatever a visit method stored in entry while the event handled this
        // visitor. If no visit method stored a row, null is returned.
        event.update(this);
        return entry;
    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction entry) {
        Spannable title = null;
        Spannable message = null;

        // TITLE builds only the title, and TITLE_AND_POPUP also builds the body as popup text.
        // POPUP builds nothing and so gives no row. An unknown category is logged and also gives
        // no row.
        switch(entry.getCategory()) {
            case TITLE:
                title = buildSpannable(entry.getTypeLabel(host::getContext), entry.getTitleLines());
                break;

            case TITLE_AND_POPUP:
                title = buildSpannable(entry.getTypeLabel(host::getContext), entry.getTitleLines());
                message = buildSpannable(null, entry.getBodyLines());
                break;

            case POPUP:
                break;

            default:
                Log.e("QuestionPathOverviewDataCreatorForCurrentQuestion", "InfoMessageEntry visualization we don't handle: " + entry.getCategory());
        }

        // A missing or blank title, for example from POPUP or from title lines that render to an
        // empty string, leaves entry null.
        if(title == null || title.toString().isEmpty()) {
            return;
        }
        this.entry = new OverviewEntry(title, message, host.canEdit());
    }

    /**
     * Passes this visitor as the formatter context. The title may be null, as it is when the body
     * is built for TITLE_AND_POPUP.
     */
    private Spannable buildSpannable(String title, List content) {
        return SpanTextFormatter.buildSpannable(title, content, this);
    }

    /**
     * The title is the event's start time formatted by the inherited formatTime. The row has no
     * popup text and position -1.
     */
    public final void createDefaultEntry(Event event) {
        String title = formatTime(event.getStartTime());
        this.entry = new OverviewEntry(title, host.canEdit());
    }

    @Override
    public void visitCommandEntry(CommandEntry entry) { createDefaultEntry(entry); }

    @Override
    public void visitPlain(PlainMessage plainMessage) {
        // Plain messages keep the timestamp but are marked unsupported: the title is "UNSUPPORTED:
        // " followed by the formatted start time.
        String title = "UNSUPPORTED: " + formatTime(plainMessage.getStartTime());
        this.entry = new OverviewEntry(title, host.canEdit());
    }

    @Override
    public void visitChoiceField(ChoiceField choiceField) { createDefaultEntry(choiceField); }

    @Override
    public void visitChoiceVarField(ChoiceVarField choiceVarField) {
        // Forwards to visitChoiceField, so a ChoiceVarField always gets the same row as a
        // ChoiceField, and a change there affects both.
        visitChoiceField(choiceVarField);
    }

    @Override
    public void visitNumericField(NumericField numericField) {
        createDefaultEntry(numericField);
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField alphaNumericField) {
        createDefaultEntry(alphaNumericField);
    }

    /**
     * Each of these one-line visitors falls back to the default timestamp row from
     * createDefaultEntry.
     */
    @Override public void visitSetDocPicture(SetDocPictureInstruction msg) { createDefaultEntry(msg); }
    @Override public void visitScanNfc(ScanNfcInstruction msg) { createDefaultEntry(msg); }
    @Override public void visitEcmrItem(EcmrItem msg) { createDefaultEntry(msg); }
    @Override public void visitJob(JobMessage msg) { createDefaultEntry(msg); }
    @Override public void visitSetDocumentItem(SetDocumentItem msg) { createDefaultEntry(msg); }

    @Override  public void visitPallet(PalletMessage msg) { createDefaultEntry(msg); }
    @Override  public void visitScan(ScanMessage msg) { createDefaultEntry(msg); }
    @Override public void visitHyperlink(HyperlinkMessage msg) { createDefaultEntry(msg); }
    @Override public void visitDateTimeField(DateTimeField msg) { createDefaultEntry(msg); }
    @Override public void visitStc(StcMessage msg) { createDefaultEntry(msg); }
    @Override public void visitExtraInfo(ExtraInfoMessage msg) { createDefaultEntry(msg); }
    @Override public void visitProduct(ProductMessage msg) { createDefaultEntry(msg); }
    @Override public void visitSignature(SignatureMessage msg) { createDefaultEntry(msg); }
    @Override public void visitPicture(PictureMessage msg) { createDefaultEntry(msg); }
    @Override public void visitPictureEdit(PictureEditMessage msg) { createDefaultEntry(msg); }
    @Override public void visitProblem(ProblemMessage msg) { createDefaultEntry(msg); }
    @Override public void visitShare(ShareMessage msg) { createDefaultEntry(msg); }
    @Override public void visitSetDocDocscan(SetDocDocscanInstruction msg) { createDefaultEntry(msg); }
}
