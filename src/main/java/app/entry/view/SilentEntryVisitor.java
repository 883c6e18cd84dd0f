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
import app.message.PalletMessage;
import app.message.PictureEditMessage;
import app.message.PictureMessage;
import app.message.ProblemMessage;
import app.message.ScanMessage;
import app.message.SetDocumentItem;
import app.message.ShareMessage;
import app.message.SignatureMessage;
import app.message.StcMessage;
import app.message.SyncTrigger;
import app.questionpath.message.AlphaNumericField;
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
import app.commands.CommandEntry;
import app.commands.EmptyEntry;
import app.visitor.DocumentVisitor;

/**
 * Visitor that ignores every entry type it defines and, unlike BaseEntryViewVisitor, writes no log
 * line. Final methods fix that silence for their type. Non-final ones are hooks a subclass may
 * override. visitJumpEntry, visitStatusEntry, visitLocationEntry and visitNoteListEntry are not
 * defined here, so their behaviour comes from DocumentVisitor or a subclass.
 */
public abstract class SilentEntryVisitor implements DocumentVisitor {

    /**
     * Non-final no-op. The entry is never read, so null is accepted.
     */
    @Override
    public void visitTextEntry(CopyPlanToBufItem entry) {  }


    @Override
    public void visitNumberEntry(CopyBufToPlanItem entry) {

    }

    /**
     * Final and empty: PlainMessage entries are dropped for every subclass. A subclass that needs
     * them must extend another base.
     */
    @Override
    public final void visitPrefixEntry(PlainMessage prefixEntry) {

    }

    @Override
    public void visitPhotoEntry(NextViewMessage entry) {

    }

    /**
     * Final here, as are visitGroupEntry and visitRouteEntry. BaseEntryViewVisitor leaves these
     * three field types open instead.
     */
    @Override
    public final void visitSignatureEntry(AlphaNumericField entry) { }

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

    @Override
    public final void visitStringLenEntry(StringLenEntry entry) { }


    @Override
    public final void visitPalletEntry(AddStringEntry entry) {

    }

    @Override
    public void visitEcmrEntry(ProblemMessage entry) {

    }

    @Override
    public void visitExtraInfoEntry(ScanStateEntry entry) {

    }

    @Override
    public final void visitStringEntry(SetStringEntry entry) { }

    @Override
    public final void visitHiddenEntry(ConvertEntry entry) { }

    @Override
    public final void visitNfcEntry(InfoMessageInstruction entry) { }

    @Override
    public void visitSelectionEntry(SetDocPictureInstruction entry) { }

    @Override
    public void visitFormattedEntry(SetDocumentItem entry) { }


    @Override
    public final void visitIntEntry(CopyNumberEntry entry) { }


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
     * Final: command entries are always ignored. DefaultEntryVisitor does not define
     * visitCommandEntry at all.
     */
    @Override
    public final void visitCommandEntry(CommandEntry command) { }

    @Override
    public final void visitCheckEntry(ActionEntry entry) { }


    @Override
    public final void visitProductScanEntry(CopyStringEntry entry) { }

    @Override
    public final void visitLinkEntry(EmptyEntry entry) { }


    @Override
    public final void visitDataEntry(SendTextMessageInstruction entry) {

    }

    @Override
    public final void visitDataListEntry(DecrementAndJumpInstruction entry) {

    }

    @Override
    public void visitCustomEntry(SetNextQpInstruction entry) {

    }

    @Override
    public final void visitCountEntry(SetNumberEntry entry) { }

    @Override
    public final void visitFlagEntry(CopyStringVarEntry entry) { }


    @Override
    public final void visitCodeEntry(NumericOperationEntry entry) { }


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
    public final void visitGroupEntry(NumericField entry) { }

    @Override
    public void visitContactEntry(ExtraInfoMessage entry) {

    }

    @Override
    public void visitTaskEntry(EcmrItem entry) {

    }

    @Override
    public final void visitRouteEntry(DateTimeField entry) { }

    @Override
    public final void visitAddressEntry(CompareAndJumpInstruction entry) { }




}
