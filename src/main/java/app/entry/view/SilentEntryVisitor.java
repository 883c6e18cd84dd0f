/*
 * Drops every entry type it defines and lets a subclass implement DocumentVisitor by overriding
 * only the open hooks. Its final set is the fourteen types BaseEntryViewVisitor locks, plus
 * PlainMessage, AlphaNumericField, InfoMessageInstruction, CommandEntry, NumericField and
 * DateTimeField: twenty in all, making it the strictest of the three bases. Entries of those types
 * reach no subclass code at all.
 */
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
import app.message.LtcItem;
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
 * override. visitChoiceField, visitJob, visitChoiceVarField and visitProduct are not
 * defined here, so their behaviour comes from DocumentVisitor or a subclass.
 */
public abstract class SilentEntryVisitor implements DocumentVisitor {

    /**
     * Open hook; BaseEntryViewVisitor logs this and CopyBufToPlanItem as unexpected, while here
     * both pass without trace.
     */
    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem entry) {  }


    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem entry) {

    }

    /**
     * The parameter is named prefixEntry, unlike the others; the method is final, so a subclass
     * gets no callback for PlainMessage.
     */
    @Override
    public final void visitPlain(PlainMessage prefixEntry) {

    }

    @Override
    public void visitNextView(NextViewMessage entry) {

    }

    /**
     * Final here, as are visitNumericField and visitDateTimeField. BaseEntryViewVisitor leaves these
     * three field types open instead.
     */
    @Override
    public final void visitAlphaNumericField(AlphaNumericField entry) { }

    @Override
    public void visitStc(StcMessage entry) {
        
    }

    /**
     * Open hook; DocumentSessionEntry, like LtcItem and ScanStateEntry, is logged as unexpected by
     * BaseEntryViewVisitor but passed silently here.
     */
    @Override
    public void visitDocumentSession(DocumentSessionEntry entry) {

    }

    @Override
    public void visitLtcItem(LtcItem entry) {

    }

    @Override
    public void visitHyperlink(HyperlinkMessage entry) {

    }

    @Override
    public void visitSignature(SignatureMessage entry) {

    }

    /**
     * Overload for SignatureEntry; the SignatureMessage overload above is separate, and the
     * compiler picks one from the argument's static type.
     */
    @Override
    public void visitSignature(SignatureEntry entry) {

    }

    @Override
    public void visitPictureEdit(PictureEditMessage entry) {

    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem entry) {

    }

    /**
     * Final in BaseEntryViewVisitor too; neither base lets a subclass touch StringLen, AddString,
     * SetString, Convert, CopyNumber, CopyString, SetNumber, CopyStringVar or NumericOperation
     * entries.
     */
    @Override
    public final void visitStringLen(StringLenEntry entry) { }


    @Override
    public final void visitAddString(AddStringEntry entry) {

    }

    @Override
    public void visitProblem(ProblemMessage entry) {

    }

    @Override
    public void visitScanState(ScanStateEntry entry) {

    }

    @Override
    public final void visitSetString(SetStringEntry entry) { }

    @Override
    public final void visitConvert(ConvertEntry entry) { }

    /**
     * Final only here; DefaultEntryVisitor leaves it open, and BaseEntryViewVisitor does not
     * define it.
     */
    @Override
    public final void visitInfoMessage(InfoMessageInstruction entry) { }

    /**
     * SetDocPictureInstruction and SetDocumentItem stay open; BaseEntryViewVisitor defines
     * neither.
     */
    @Override
    public void visitSetDocPicture(SetDocPictureInstruction entry) { }

    @Override
    public void visitSetDocumentItem(SetDocumentItem entry) { }


    @Override
    public final void visitCopyNumber(CopyNumberEntry entry) { }


    /**
     * ScanNfcInstruction, PictureMessage, SetDocDocscanInstruction and ScanMessage stay open
     * hooks, ignored unless a subclass overrides them.
     */
    @Override
    public void visitScanNfc(ScanNfcInstruction entry) {

    }

    @Override
    public void visitPicture(PictureMessage entry) {

    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction entry) {

    }

    @Override
    public void visitScan(ScanMessage entry) {

    }

    /**
     * The only one of the three bases that defines visitCommandEntry, and it makes it final, so no
     * subclass can handle a CommandEntry.
     */
    @Override
    public final void visitCommandEntry(CommandEntry command) { }

    @Override
    public final void visitActionEntry(ActionEntry entry) { }


    @Override
    public final void visitCopyString(CopyStringEntry entry) { }

    @Override
    public final void visitEmptyEntry(EmptyEntry entry) { }


    /**
     * SendTextMessage, DecrementAndJump and CompareAndJump are final here, while SetNextQp below
     * stays open, so a subclass sees that instruction but none of these three.
     */
    @Override
    public final void visitSendTextMessage(SendTextMessageInstruction entry) {

    }

    @Override
    public final void visitDecrementAndJump(DecrementAndJumpInstruction entry) {

    }

    /**
     * Open hook, matching the other two bases, which also leave SetNextQpInstruction overridable.
     */
    @Override
    public void visitSetNextQp(SetNextQpInstruction entry) {

    }

    @Override
    public final void visitSetNumber(SetNumberEntry entry) { }

    @Override
    public final void visitCopyStringVar(CopyStringVarEntry entry) { }


    @Override
    public final void visitNumericOperation(NumericOperationEntry entry) { }


    @Override
    public void visitShare(ShareMessage entry) {

    }

    /**
     * Open hook; in BaseEntryViewVisitor the default logs instead.
     */
    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction entry) {

    }

    @Override
    public void visitPallet(PalletMessage entry) {

    }

    @Override
    public final void visitNumericField(NumericField entry) { }

    @Override
    public void visitExtraInfo(ExtraInfoMessage entry) {

    }

    /**
     * EcmrItem is an open hook here, as in DefaultEntryVisitor.
     */
    @Override
    public void visitEcmrItem(EcmrItem entry) {

    }

    @Override
    public final void visitDateTimeField(DateTimeField entry) { }

    @Override
    public final void visitCompareAndJump(CompareAndJumpInstruction entry) { }




}
