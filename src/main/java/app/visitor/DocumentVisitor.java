/*
 * Declares one visit method for each concrete document type, taken from the command, entry,
 * message and question-path classes, so an implementation handles each kind in its own method. The
 * interface has no default bodies, so every implementing class must define all 49 methods, and a
 * method added here must be added to each implementation. Every method returns void, so any result
 * has to be kept in the visitor's own state.
 */
package app.visitor;

import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;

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
import app.message.LtcItem;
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

public interface DocumentVisitor {

    /**
     * Copying from plan to buffer and copying from buffer to plan each get their own handler; no
     * shared method takes a direction argument.
     */
    void visitCopyPlanToBufItem(CopyPlanToBufItem copyPlanToBufItem);

    void visitCopyBufToPlanItem(CopyBufToPlanItem copyBufToPlanItem);

    void visitPlain(PlainMessage plainMessage);

    void visitNextView(NextViewMessage nextViewMessage);

    void visitAlphaNumericField(AlphaNumericField alphaNumericField);

    void visitStc(StcMessage stcMessage);

    /**
     * DocumentSessionEntry, ScanStateEntry and SignatureEntry come from the top-level entry
     * package, unlike the app packages that supply the other types.
     */
    void visitDocumentSession(DocumentSessionEntry documentSessionEntry);

    void visitLtcItem(LtcItem ltcItem);

    void visitHyperlink(HyperlinkMessage hyperlinkMessage);

    /**
     * visitSignature is overloaded, and the compile-time type of the argument, SignatureMessage or
     * SignatureEntry, picks the method; a variable typed as some common supertype compiles only
     * after a cast.
     */
    void visitSignature(SignatureMessage signatureMessage);

    void visitSignature(SignatureEntry signatureEntry);

    void visitPictureEdit(PictureEditMessage pictureEditMessage);

    void visitFinishPlanningItem(FinishPlanningItem finishPlanningItem);

    /**
     * The app.entries types for string length, adding, setting and converting each have their own
     * method, placed throughout the interface rather than grouped together.
     */
    void visitStringLen(StringLenEntry stringLenEntry);

    void visitAddString(AddStringEntry addStringEntry);

    void visitProblem(ProblemMessage problemMessage);

    void visitScanState(ScanStateEntry scanStateEntry);

    void visitSetString(SetStringEntry setStringEntry);

    void visitConvert(ConvertEntry convertEntry);

    /**
     * The question-path instructions and fields from app.questionpath.message are also mixed in
     * with the other kinds, so the order of declarations carries no meaning.
     */
    void visitInfoMessage(InfoMessageInstruction infoMessageInstruction);

    void visitSetDocPicture(SetDocPictureInstruction setDocPictureInstruction);

    void visitSetDocumentItem(SetDocumentItem setDocumentItem);

    void visitChoiceField(ChoiceField choiceField);

    void visitCopyNumber(CopyNumberEntry copyNumberEntry);

    void visitJob(JobMessage jobMessage);

    void visitScanNfc(ScanNfcInstruction scanNfcInstruction);

    void visitPicture(PictureMessage pictureMessage);

    void visitSetDocDocscan(SetDocDocscanInstruction setDocDocscanInstruction);

    void visitScan(ScanMessage scanMessage);

    /**
     * The three app.commands types, CommandEntry, ActionEntry and EmptyEntry, are handled
     * separately in this method and the next two.
     */
    void visitCommandEntry(CommandEntry commandEntry);

    void visitActionEntry(ActionEntry actionEntry);

    void visitCopyString(CopyStringEntry copyStringEntry);

    void visitEmptyEntry(EmptyEntry emptyEntry);

    void visitSendTextMessage(SendTextMessageInstruction sendTextMessageInstruction);

    void visitDecrementAndJump(DecrementAndJumpInstruction decrementAndJumpInstruction);

    void visitSetNextQp(SetNextQpInstruction setNextQpInstruction);

    void visitSetNumber(SetNumberEntry setNumberEntry);

    void visitCopyStringVar(CopyStringVarEntry copyStringVarEntry);

    void visitNumericOperation(NumericOperationEntry numericOperationEntry);

    void visitShare(ShareMessage shareMessage);

    void visitCopySystemToBuf(CopySystemToBufInstruction copySystemToBufInstruction);

    void visitPallet(PalletMessage palletMessage);

    void visitNumericField(NumericField numericField);

    void visitChoiceVarField(ChoiceVarField choiceVarField);

    void visitExtraInfo(ExtraInfoMessage extraInfoMessage);

    void visitProduct(ProductMessage productMessage);

    void visitEcmrItem(EcmrItem ecmrItem);

    void visitDateTimeField(DateTimeField dateTimeField);

    void visitCompareAndJump(CompareAndJumpInstruction compareAndJumpInstruction);
}
