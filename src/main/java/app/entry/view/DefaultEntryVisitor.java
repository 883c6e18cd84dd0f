/*
 * Supplies an empty, non-final body for each visit method it defines, so a subclass overrides only
 * the entry types it cares about. Every other entry is dropped with no log line and no effect. It
 * is the most permissive of the three bases: no method here is final, so among them, types locked
 * in BaseEntryViewVisitor or SilentEntryVisitor can be handled only by extending this class. It
 * does not define visitCommandEntry, so that method comes from DocumentVisitor or a subclass.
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
import app.message.LtcItem;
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

public abstract class DefaultEntryVisitor implements DocumentVisitor {

    /**
     * Here these plan-buffer copies are ignored silently, whereas BaseEntryViewVisitor logs them
     * as unexpected.
     */
    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem entry) {
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem entry) {
    }

    /**
     * Open here but final in SilentEntryVisitor, as are visitAlphaNumericField, visitInfoMessage,
     * visitNumericField and visitDateTimeField.
     */
    @Override
    public void visitPlain(PlainMessage entry) {
    }

    @Override
    public void visitNextView(NextViewMessage entry) {
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField entry) {
    }

    @Override
    public void visitStc(StcMessage entry) {
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry entry) {
    }

    @Override
    public void visitLtcItem(LtcItem entry) {
    }

    @Override
    public void visitHyperlink(HyperlinkMessage entry) {
    }

    /**
     * Two overloads share this name, and Java picks one from the argument's static type at compile
     * time, so overriding only one leaves the other type ignored.
     */
    @Override
    public void visitSignature(SignatureMessage entry) {
    }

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
     * Final in both other bases, as are visitAddString, visitSetString, visitConvert,
     * visitCopyNumber, visitCopyString, visitSetNumber, visitCopyStringVar and
     * visitNumericOperation; only a subclass of this base can handle them.
     */
    @Override
    public void visitStringLen(StringLenEntry entry) {
    }

    @Override
    public void visitAddString(AddStringEntry entry) {
    }

    @Override
    public void visitProblem(ProblemMessage entry) {
    }

    @Override
    public void visitScanState(ScanStateEntry entry) {
    }

    @Override
    public void visitSetString(SetStringEntry entry) {
    }

    @Override
    public void visitConvert(ConvertEntry entry) {
    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction entry) {
    }
    @Override
    public void visitSetDocPicture(SetDocPictureInstruction entry) {
    }

    @Override
    public void visitSetDocumentItem(SetDocumentItem entry) {
    }

    /**
     * visitChoiceField, visitJob, visitChoiceVarField and visitProduct have empty
     * versions only in this base. Moving a subclass to one of the other two bases drops these
     * defaults.
     */
    @Override
    public void visitChoiceField(ChoiceField entry) {
    }

    @Override
    public void visitCopyNumber(CopyNumberEntry entry) {
    }


    @Override
    public void visitJob(JobMessage entry) {
    }

    /**
     * Non-final in SilentEntryVisitor too, so a subclass of either base may react to
     * ScanNfcInstruction.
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
     * ActionEntry, and EmptyEntry in visitEmptyEntry, are final in the other two bases. Only here
     * can a subclass handle them.
     */
    @Override
    public void visitActionEntry(ActionEntry entry) {
    }


    @Override
    public void visitCopyString(CopyStringEntry entry) {
    }

    @Override
    public void visitEmptyEntry(EmptyEntry entry) {
    }


    /**
     * SendTextMessage, DecrementAndJump and CompareAndJump are final in both other bases too, so
     * among the three bases these instructions can be acted on only from a subclass of this one.
     */
    @Override
    public void visitSendTextMessage(SendTextMessageInstruction entry) {
    }

    @Override
    public void visitDecrementAndJump(DecrementAndJumpInstruction entry) {

    }

    /**
     * Open in every base; only BaseEntryViewVisitor logs it by default.
     */
    @Override
    public void visitSetNextQp(SetNextQpInstruction entry) {

    }

    @Override
    public void visitSetNumber(SetNumberEntry entry) {
    }

    @Override
    public void visitCopyStringVar(CopyStringVarEntry entry) {
    }


    @Override
    public void visitNumericOperation(NumericOperationEntry entry) {
    }


    /**
     * ShareMessage, like PalletMessage and ExtraInfoMessage, is also open in SilentEntryVisitor,
     * so a subclass of either silent base can take it.
     */
    @Override
    public void visitShare(ShareMessage entry) {
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction entry) {
    }

    @Override
    public void visitPallet(PalletMessage entry) {
    }

    @Override
    public void visitNumericField(NumericField entry) {
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField entry) {
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage entry) {
    }

    @Override
    public void visitProduct(ProductMessage entry) {
    }

    /**
     * EcmrItem is ignored here and in SilentEntryVisitor; BaseEntryViewVisitor leaves it to its
     * subclasses.
     */
    @Override
    public void visitEcmrItem(EcmrItem entry) {
    }

    @Override
    public void visitDateTimeField(DateTimeField entry) {
    }

    /**
     * Ends the list; any DocumentVisitor method not defined above must be implemented by the
     * subclass or have a body in DocumentVisitor.
     */
    @Override
    public void visitCompareAndJump(CompareAndJumpInstruction entry) {
    }
}
