package fragment;

import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;

import app.entry.AnomalyFragment;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.entry.ChoiceVarFragment;
import app.entry.DateTimeFragment;
import app.entry.DocumentEntryFragment;
import app.entry.ExtraInfoEntryFragment;
import app.entry.HyperlinkEntryFragment;
import app.entry.PalletEntryFragment;
import app.entry.PictureEditEntryFragment;
import app.entry.PictureEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.PlanningLinkFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuantityEntryFragment;
import app.entry.ScanNfcEntryFragment;
import app.entry.SetDocumentEntryFragment;
import app.entry.SetPictureEntryFragment;
import app.entry.SetScanEntryFragment;
import app.entry.SignatureEntryFragment;
import app.entry.SpinnerQuestionFragment;
import app.entry.TrailerQuestionFragment;
import app.entry.UnsupportedEntryFragment;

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

import app.entries.AddStringEntry;
import app.entries.ConvertEntry;
import app.entries.CopyNumberEntry;
import app.entries.CopyStringEntry;
import app.entries.CopyStringVarEntry;
import app.entries.NumericOperationEntry;
import app.entries.SetNumberEntry;
import app.entries.SetStringEntry;
import app.entries.StringLenEntry;

import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;

import app.model.Event;

import app.visitor.DocumentVisitor;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

/**
 * Returns a QuestionFragment appropriate to edit a specific type of domain object
 */
public final class QuestionFragmentFactory implements DocumentVisitor {
    /**
     * Result slot filled by the visit methods. getFragmentClass clears it before each dispatch, so
     * a visit method that assigns nothing yields null.
     */
    public Class fragmentClass;

    /**
     * Empty visit bodies leave fragmentClass null, and getFragmentClass logs that case as
     * unexpected.
     */
    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem envelope) {
    }

    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem item) {
    }

    /**
     * Gives this entry a placeholder fragment rather than null, so no unexpected-type log is
     * written for it.
     */
    @Override
    public void visitPlain(PlainMessage menu) {
        fragmentClass = UnsupportedEntryFragment.class;
    }

    @Override
    public void visitLtcItem(LtcItem notes) {
        // Notes are not available in the UI directly.
    }

    /**
     * Final visit methods fix "no fragment" for their types; a subclass cannot override them to
     * supply one.
     */
    @Override
    public final void visitEmptyEntry(EmptyEntry empty) {
        // Empty is not available in the UI directly.
    }

    @Override
    public final void visitStringLen(StringLenEntry copyStringVar) {
        // StringLen is not available in the UI directly.
    }

    @Override
    public final void visitAddString(AddStringEntry concatenateString) {
        // Summary is not available in the UI directly.
    }

    @Override
    public final void visitSetString(SetStringEntry copyParameterToString) {
        // Totals is not available in the UI directly.
    }

    @Override
    public final void visitCopyNumber(CopyNumberEntry copyNumberEntry) {
        // Barcode is not available in the UI directly.
    }

    @Override
    public final void visitCopyString(CopyStringEntry copyStringEntry) {
        // Location is not available in the UI directly.
    }

    @Override
    public final void visitCopyStringVar(CopyStringVarEntry copyStringVar) {
        // Nfc is not available in the UI directly.
    }

    @Override
    public final void visitSetNumber(SetNumberEntry copyStringVar) {
        // Bluetooth is not available in the UI directly.
    }

    @Override
    public final void visitDecrementAndJump(DecrementAndJumpInstruction jumpIfStringEqualsAny) {
        // Printer is not available in the UI directly.
    }

    @Override
    public final void visitActionEntry(ActionEntry action) {
        // Action is not available in the UI directly.
    }

    @Override
    public final void visitConvert(ConvertEntry convert) {
        // Convert is not available in the UI directly.
    }

    @Override
    public final void visitNumericOperation(NumericOperationEntry copyStringVar) {
        // wifi is not available in the UI directly.
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction copyStringVar) {
        // Gps is not available in the UI directly.
    }

    /**
     * The mapping follows the parameter type, not the method name: a PictureMessage gets
     * SetPictureEntryFragment.
     */
    @Override
    public void visitPicture(PictureMessage message) {
        fragmentClass = SetPictureEntryFragment.class;
    }

    @Override
    public void visitPallet(PalletMessage message) {
        fragmentClass = PalletEntryFragment.class;
    }

    @Override
    public void visitEcmrItem(EcmrItem message) {
        // selectedProduct is not available in the UI directly.
    }

    @Override
    public void visitSetDocPicture(SetDocPictureInstruction message) {
        fragmentClass = PictureEntryFragment.class;
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField message) {
        fragmentClass = ChoiceVarFragment.class;
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage message) {
        fragmentClass = ExtraInfoEntryFragment.class;
    }

    @Override
    public void visitJob(JobMessage message) {
        fragmentClass = PlaceEntryFragment.class;
    }

    @Override
    public void visitSetNextQp(SetNextQpInstruction message) {
        // Ecmr info is not available in U.I.
    }

    @Override
    public void visitNumericField(NumericField message) {
        fragmentClass = QuantityEntryFragment.class;
    }

    @Override
    public void visitDateTimeField(DateTimeField message) {
        fragmentClass = DateTimeFragment.class;
    }

    @Override
    public final void visitNextView(NextViewMessage message) {
        // Job is not available in the UI directly.
    }

    @Override
    public void visitHyperlink(HyperlinkMessage message) {
        fragmentClass = HyperlinkEntryFragment.class;
    }

    /**
     * Only entries that dispatch here get ChoiceFragment. ScanStateEntry extends ChoiceField but
     * its update calls visitScanState, so scan state entries get no fragment.
     */
    @Override
    public void visitChoiceField(ChoiceField message) {
        fragmentClass = ChoiceFragment.class;
    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction message) {
        fragmentClass = ProductSummaryFragment.class;
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField message) {
        fragmentClass = BarcodeEntryFragment.class;
    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction message) {
        fragmentClass = DocumentEntryFragment.class;
    }

    @Override
    public void visitProduct(ProductMessage trailerSelection) {
        fragmentClass = ProductSpinnerFragment.class;
    }

    @Override
    public final void visitCompareAndJump(CompareAndJumpInstruction productSelection) {
        // productSelection is not available in the UI directly.
    }

    /**
     * A SignatureEntry gets no fragment. SignatureEntryFragment is chosen only for
     * SignatureMessage, in visitSignature.
     */
    @Override
    public void visitSignature(SignatureEntry signature) {
        // Signature is not available in the UI directly.
    }

    @Override
    public void visitSetDocumentItem(SetDocumentItem documentReference) {
        fragmentClass = SetDocumentEntryFragment.class;
    }

    @Override
    public void visitScanNfc(ScanNfcInstruction productScan) {
        fragmentClass = ScanNfcEntryFragment.class;
    }

    /**
     * A CommandEntry is edited with TrailerQuestionFragment, whatever the method name suggests.
     */
    @Override
    public void visitCommandEntry(CommandEntry cancel) {
        fragmentClass = TrailerQuestionFragment.class;
    }

    @Override
    public void visitSignature(SignatureMessage editPicture) {
        fragmentClass = SignatureEntryFragment.class;
    }

    @Override
    public void visitPictureEdit(PictureEditMessage document) {
        fragmentClass = PictureEditEntryFragment.class;
    }

    @Override
    public void visitStc(StcMessage problems) {
        fragmentClass = SpinnerQuestionFragment.class;
    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem message) {
    }

    @Override
    public void visitScanState(ScanStateEntry message) {
        // Scan state is not available in the UI directly.
    }

    @Override
    public void visitSendTextMessage(SendTextMessageInstruction message) {
        // DrvJob is not available in the UI directly.
    }

    @Override
    public void visitScan(ScanMessage message) {
        fragmentClass = SetScanEntryFragment.class;
    }

    @Override
    public void visitProblem(ProblemMessage extraInfoEntry) {
        fragmentClass = AnomalyFragment.class;
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry documentSession) {
        // Document session instruction is not available in the UI directly.
    }

    @Override
    public void visitShare(ShareMessage picturesAlt) {
        fragmentClass = PlanningLinkFragment.class;
    }

    /**
     * Double dispatch: entry.update calls back the visit method matching the entry's runtime type,
     * and that method sets fragmentClass when the type has an editing fragment. Returns null when
     * it has none, so callers must handle null.
     */
    public Class getFragmentClass(Event entry) {
        // The factory is reused across entries. Without this reset, an entry with no fragment
        // would get the previous entry's class.
        this.fragmentClass = null;
        entry.update(this);

        // Logged at LOGLEVEL_ALWAYS so the case is always recorded; the method still returns null.
        if (this.fragmentClass == null) {
            LogUtility.log("QuestionFragmentFactory", LogLevel.LOGLEVEL_ALWAYS, LogType.QP,
                    "Unexpected: fragment requested for entry type: " + entry.getSource());
        }
        return fragmentClass;
    }
}
