package app.entry.view;

import app.entries.AddStringEntry;
import app.entries.ConvertEntry;
import app.entries.CopyNumberEntry;
import app.entries.CopyStringEntry;
import app.entries.CopyStringVarEntry;
import app.entries.NumericOperationEntry;
import app.entries.SetNumberEntry;
import app.entries.SetStringEntry;
import app.entries.StringLenEntry;
import app.message.CopyBufToPlanItem;
import app.message.CopyPlanToBufItem;
import app.message.EcmrItem;
import app.message.ExtraInfoMessage;
import app.message.FinishPlanningItem;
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
import app.message.SyncTrigger;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.CompareAndJumpInstruction;
import app.questionpath.message.CopySystemToBufInstruction;
import app.questionpath.message.DateTimeField;
import app.questionpath.message.DecrementAndJumpInstruction;
import app.questionpath.message.InfoMessageInstruction;
import app.questionpath.message.NextViewMessage;
import app.questionpath.message.NumericField;
import app.questionpath.message.PlainMessage;
import app.questionpath.message.ScanNfcInstruction;
import app.questionpath.message.SendTextMessageInstruction;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetDocPictureInstruction;
import app.questionpath.message.SetNextQpInstruction;
import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;
import app.commands.ActionEntry;
import app.commands.EmptyEntry;
import app.visitor.DocumentVisitor;

/**
 * Every visit here is empty and non-final. A subclass overrides only the types it reacts to and
 * silently ignores the rest. Unlike SilentEntryVisitor, nothing is locked. visitCommandEntry is
 * not defined here, so it comes from DocumentVisitor or a subclass.
 */
public abstract class DefaultEntryVisitor implements DocumentVisitor {

    /**
     * Empty. The entry is never read, so null is accepted.
     */
    @Override
    public void visitTextEntry(CopyPlanToBufItem entry) {
    }

    @Override
    public void visitNumberEntry(CopyBufToPlanItem entry) {
    }

    @Override
    public void visitPrefixEntry(PlainMessage entry) {
    }

    @Override
    public void visitPhotoEntry(NextViewMessage entry) {
    }

    @Override
    public void visitSignatureEntry(AlphaNumericField entry) {
    }

    @Override
    public void visitListEntry(StcMessage entry) {
    }

    @Override
    public void visitBarcodeEntry(DocumentSessionEntry entry) {
    }

    @Override
    public void visitDateEntry(SyncTrigger entry) {
    }

    @Override
    public void visitChoiceEntry(HyperlinkMessage entry) {
    }

    @Override
    public void visitJobEntry(SignatureMessage entry) {
    }

    @Override
    public void visitProductEntry(SignatureEntry entry) {
    }

    @Override
    public void visitProblemEntry(PictureEditMessage entry) {
    }

    @Override
    public void visitTrailerEntry(FinishPlanningItem entry) {
    }

    /**
     * Overridable here, while SilentEntryVisitor and BaseEntryViewVisitor make every app.entries
     * visit final. A subclass that must react to StringLenEntry, SetStringEntry or CopyNumberEntry
     * has to extend this class.
     */
    @Override
    public void visitStringLenEntry(StringLenEntry entry) {
    }

    @Override
    public void visitPalletEntry(AddStringEntry entry) {
    }

    @Override
    public void visitEcmrEntry(ProblemMessage entry) {
    }

    @Override
    public void visitExtraInfoEntry(ScanStateEntry entry) {
    }

    @Override
    public void visitStringEntry(SetStringEntry entry) {
    }

    @Override
    public void visitHiddenEntry(ConvertEntry entry) {
    }

    @Override
    public void visitNfcEntry(InfoMessageInstruction entry) {
    }
    @Override
    public void visitSelectionEntry(SetDocPictureInstruction entry) {
    }

    @Override
    public void visitFormattedEntry(SetDocumentItem entry) {
    }

    /**
     * visitJumpEntry, visitStatusEntry, visitLocationEntry and visitNoteListEntry have empty
     * versions only in this base. Moving a subclass to one of the other two bases drops these
     * defaults.
     */
    @Override
    public void visitJumpEntry(ChoiceField entry) {
    }

    @Override
    public void visitIntEntry(CopyNumberEntry entry) {
    }


    @Override
    public void visitStatusEntry(JobMessage entry) {
    }

    @Override
    public void visitCancelEntry(ScanNfcInstruction entry) {

    }

    @Override
    public void visitDoubleEntry(PictureMessage entry) {

    }

    @Override
    public void visitPictureEntry(SetDocDocscanInstruction entry) {

    }

    @Override
    public void visitAlertEntry(ScanMessage entry) {

    }

    /**
     * ActionEntry, and EmptyEntry in visitLinkEntry, are final in the other two bases. Only here
     * can a subclass handle them.
     */
    @Override
    public void visitCheckEntry(ActionEntry entry) {
    }


    @Override
    public void visitProductScanEntry(CopyStringEntry entry) {
    }

    @Override
    public void visitLinkEntry(EmptyEntry entry) {
    }


    /**
     * SendTextMessageInstruction, DecrementAndJumpInstruction and CompareAndJumpInstruction are
     * likewise final elsewhere but open here.
     */
    @Override
    public void visitDataEntry(SendTextMessageInstruction entry) {
    }

    @Override
    public void visitDataListEntry(DecrementAndJumpInstruction entry) {

    }

    @Override
    public void visitCustomEntry(SetNextQpInstruction entry) {

    }

    @Override
    public void visitCountEntry(SetNumberEntry entry) {
    }

    @Override
    public void visitFlagEntry(CopyStringVarEntry entry) {
    }


    @Override
    public void visitCodeEntry(NumericOperationEntry entry) {
    }


    @Override
    public void visitRecordEntry(ShareMessage entry) {
    }

    @Override
    public void visitDetailEntry(CopySystemToBufInstruction entry) {
    }

    @Override
    public void visitTimeEntry(PalletMessage entry) {
    }

    @Override
    public void visitGroupEntry(NumericField entry) {
    }

    @Override
    public void visitLocationEntry(ChoiceVarField entry) {
    }

    @Override
    public void visitContactEntry(ExtraInfoMessage entry) {
    }

    @Override
    public void visitNoteListEntry(ProductMessage entry) {
    }

    @Override
    public void visitTaskEntry(EcmrItem entry) {
    }

    @Override
    public void visitRouteEntry(DateTimeField entry) {
    }

    @Override
    public void visitAddressEntry(CompareAndJumpInstruction entry) {
    }
}
