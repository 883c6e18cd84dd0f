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

/**
 * One visit method per document item type, each taking exactly one concrete type. Items come from
 * the commands, entries, message, questionpath and entry packages. Adding a method here forces
 * every implementation to add it as well. The order of the methods carries no meaning.
 */
public interface DocumentVisitor {

    void visitCopyPlanToBufItem(CopyPlanToBufItem copyPlanToBufItem);

    void visitCopyBufToPlanItem(CopyBufToPlanItem copyBufToPlanItem);

    void visitPlainMessage(PlainMessage plainMessage);

    void visitNextViewMessage(NextViewMessage nextViewMessage);

    void visitAlphaNumericField(AlphaNumericField alphaNumericField);

    void visitStcMessage(StcMessage stcMessage);

    /**
     * One of three methods taking types from the top-level entry package rather than an app
     * package.
     */
    void visitDocumentSessionEntry(DocumentSessionEntry documentSessionEntry);

    void visitLtcItem(LtcItem ltcItem);

    void visitHyperlinkMessage(HyperlinkMessage hyperlinkMessage);

    void visitSignatureMessage(SignatureMessage signatureMessage);

    void visitSignatureEntry(SignatureEntry signatureEntry);

    void visitPictureEditMessage(PictureEditMessage pictureEditMessage);

    void visitFinishPlanningItem(FinishPlanningItem finishPlanningItem);

    void visitStringLenEntry(StringLenEntry stringLenEntry);

    void visitAddStringEntry(AddStringEntry addStringEntry);

    void visitProblemMessage(ProblemMessage problemMessage);

    void visitScanStateEntry(ScanStateEntry scanStateEntry);

    void visitSetStringEntry(SetStringEntry setStringEntry);

    void visitConvertEntry(ConvertEntry convertEntry);

    void visitInfoMessageInstruction(InfoMessageInstruction infoMessageInstruction);

    void visitSetDocPictureInstruction(SetDocPictureInstruction setDocPictureInstruction);

    void visitSetDocumentItem(SetDocumentItem setDocumentItem);

    void visitChoiceField(ChoiceField choiceField);

    void visitCopyNumberEntry(CopyNumberEntry copyNumberEntry);

    void visitJobMessage(JobMessage jobMessage);

    void visitScanNfcInstruction(ScanNfcInstruction scanNfcInstruction);

    void visitPictureMessage(PictureMessage pictureMessage);

    void visitSetDocDocscanInstruction(SetDocDocscanInstruction setDocDocscanInstruction);

    void visitScanMessage(ScanMessage scanMessage);

    void visitCommandEntry(CommandEntry commandEntry);

    void visitActionEntry(ActionEntry actionEntry);

    void visitCopyStringEntry(CopyStringEntry copyStringEntry);

    void visitEmptyEntry(EmptyEntry emptyEntry);

    void visitSendTextMessageInstruction(SendTextMessageInstruction sendTextMessageInstruction);

    void visitDecrementAndJumpInstruction(DecrementAndJumpInstruction decrementAndJumpInstruction);

    void visitSetNextQpInstruction(SetNextQpInstruction setNextQpInstruction);

    void visitSetNumberEntry(SetNumberEntry setNumberEntry);

    void visitCopyStringVarEntry(CopyStringVarEntry copyStringVarEntry);

    void visitNumericOperationEntry(NumericOperationEntry numericOperationEntry);

    void visitShareMessage(ShareMessage shareMessage);

    void visitCopySystemToBufInstruction(CopySystemToBufInstruction copySystemToBufInstruction);

    void visitPalletMessage(PalletMessage palletMessage);

    void visitNumericField(NumericField numericField);

    void visitChoiceVarField(ChoiceVarField choiceVarField);

    void visitExtraInfoMessage(ExtraInfoMessage extraInfoMessage);

    void visitProductMessage(ProductMessage productMessage);

    void visitEcmrItem(EcmrItem ecmrItem);

    void visitDateTimeField(DateTimeField dateTimeField);

    void visitCompareAndJumpInstruction(CompareAndJumpInstruction compareAndJumpInstruction);
}
