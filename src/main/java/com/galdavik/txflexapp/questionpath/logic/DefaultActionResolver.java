/*
 * Decides, for each question-path entry, whether it gets an automatic answer and what that answer
 * is. resolve clears the shared result field and then calls entry.update(this), which calls back
 * the visit method that matches the entry's type. Each visit method either leaves result null, so
 * the user answers, or stores an Element2 as the answer. The answers draw on the question-path
 * buffer, the traverser's current planning context and repository, and planning configuration
 * rows. Because every visit writes the one result field, one resolve call must finish before the
 * next one starts.
 */
package com.galdavik.txflexapp.questionpath.logic;

import android.content.pm.PackageManager;
import android.text.TextUtils;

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
import app.controller.NoteStore;
import app.entry.view.DefaultEntryVisitor;
import app.flex.FlexApplication;
import app.flex.helpers.LinkParser;
import app.helper.ElementTypeMapper;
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
import app.message.StatefulEntry;
import app.message2.CancelElement;
import app.message2.EcmrMessage;
import app.message2.Element2;
import app.message2.EmptyElement;
import app.message2.HiddenStringElement;
import app.message2.JumpElement;
import app.message2.SelectedChoiceElement;
import app.message2.TextMessage;
import app.model.Event;
import app.model.PopupOption;
import app.model.PopupTask;
import app.model.SortableEntry;
import app.model.StatusPair;
import app.pallet.LocationInfo;
import app.pallet.PlanningEntry;
import app.protocol.ValueType;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.questionpath.QuestionPathBuffer;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.questionpath.message.CompareAndJumpInstruction;
import app.questionpath.message.CopySystemToBufInstruction;
import app.questionpath.message.DecrementAndJumpInstruction;
import app.questionpath.message.NextViewMessage;
import app.questionpath.message.NumericField;
import app.questionpath.message.ScanNfcInstruction;
import app.questionpath.message.SendTextMessageInstruction;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetNextQpInstruction;
import app.database2.InstructionSetDal;
import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;

import com.galdavik.txflexapp.constants.GlobalConstants;
import com.galdavik.txflexapp.files.DirectoryProvider;
import com.galdavik.txflexapp.files.FilesUtility;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.db.PlanningConfigDAL;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.utility.PlanningConfigUtility;
import com.galdavik.txflexapp.questionpath.interfaces.ActionTimestampProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Decides per question-path entry whether it is answered without the user, with the rules of
 * AutomaticAnswerProvider for the entries of DocumentVisitor. A null result leaves the entry to the
 * user; any element is used as its automatic answer. Entries not handled here (date/time fields,
 * table contents, the auto-select of single extra info/problem/pallet items)
 * are left to the user.
 */
public final class DefaultActionResolver extends DefaultEntryVisitor implements ActionResolver {

    private static final String TAG = "DefaultActionResolver";

    /**
     * Asked for the buffer on every use (see getBuffer), so the instance is not kept between
     * calls.
     */
    private final ViewProvider bufferProvider;
    /**
     * Used only through formatTime, to turn numeric ids (text ids, choice periods, share ids) into
     * the strings that are appended or compared.
     */
    private final EntryView textProvider;
    /**
     * Supplies the current planning context, the planning repository and the trailer coupling
     * provider used by the landing-page and trailer rules.
     */
    private final QuestionPathTraverser traverser;
    /**
     * Written by the visit methods during one resolve call and returned by it; null means the
     * entry is left to the user.
     */
    private Element2 result;

    /**
     * The timestamp provider is taken for the date/time rule, which is left to the user here.
     */
    public DefaultActionResolver(ViewProvider bufferProvider, EntryView textProvider,
                                 ActionTimestampProvider timestampProvider, QuestionPathTraverser traverser) {
        this.bufferProvider = bufferProvider;
        this.textProvider = textProvider;
        this.traverser = traverser;
    }

    @Override
    public Element2 resolve(Event entry) {
        // Reset before dispatch, so an entry whose visit sets nothing gives null (no automatic answer).
        if (entry == null) {
            // A null entry is never dispatched, so the previous result cannot leak out.
            return null;
        }
        result = null;
        // Double dispatch: the entry picks which visit method runs, and that method may or may not
        // assign result.
        entry.update(this);
        return result;
    }

    private QuestionPathBuffer getBuffer() {
        return bufferProvider.getBuffer();
    }

    /**
     * Logs the reason and answers with a hidden empty string, which differs from the EmptyElement
     * used by other skip paths. Callers return right after calling it, so nothing overwrites this
     * answer.
     */
    private void skip(String message) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, message + ". Skipping entry.");
        result = new HiddenStringElement("");
    }

    // Buffer operations and markers: answered with an empty answer.

    @Override
    public void visitAddString(AddStringEntry entry) {
        // Each entry in this group is always answered, whatever its content, with an empty element
        // flagged true.
        result = new EmptyElement(true);
    }

    @Override
    public void visitStringLen(StringLenEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitSetString(SetStringEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitSetNumber(SetNumberEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitConvert(ConvertEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitCopyNumber(CopyNumberEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitCopyString(CopyStringEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitCopyStringVar(CopyStringVarEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitNumericOperation(NumericOperationEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitScanState(ScanStateEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitSignature(SignatureEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitLtcItem(LtcItem entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitNextView(NextViewMessage entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitEmptyEntry(EmptyEntry entry) {
        result = new EmptyElement(true);
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem entry) {
        // The planning copy and finish items are answered with a hidden empty string rather than
        // an EmptyElement.
        result = new HiddenStringElement("");
    }

    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem entry) {
        result = new HiddenStringElement("");
    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem entry) {
        result = new HiddenStringElement("");
    }

    @Override
    public void visitEcmrItem(EcmrItem entry) {
        // The eCMR item is always answered, with an answer of its own message type and no values
        // from the buffer.
        result = new EcmrMessage();
    }

    @Override
    public void visitSetNextQp(SetNextQpInstruction entry) {
        // Cancelling the current question path is its own answer type.
        result = entry.isEnabled() ? new CancelElement(true) : new EmptyElement(true);
    }

    @Override
    public void visitCompareAndJump(CompareAndJumpInstruction entry) {
        // A compare buffer, when set, takes precedence over the literal compare value.
        boolean jump = entry.getSecondOperand() != null
                ? getBuffer().compareRefs(entry.getContent(), entry.getComparison(), entry.getSecondOperand())
                : getBuffer().compareRefWithString(entry.getContent(), entry.getComparison(), entry.getText());
        // Both outcomes of the comparison become an answer, so this entry is never left to the
        // user.
        result = new JumpElement(jump);
    }

    @Override
    public void visitDecrementAndJump(DecrementAndJumpInstruction entry) {
        // The boolean returned by the buffer call is the jump flag; as with the compare
        // instruction, the entry is always answered.
        result = new JumpElement(getBuffer().decrementAndCheckZero(entry.getContent()));
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction entry) {
        // A null or empty destination value gives an empty answer instead of a hidden string.
        String value = getBuffer().getStringValue(entry.getNode());
        // For example, a value "ABC" gives HiddenStringElement("ABC"), while null or "" gives
        // EmptyElement(true).
        result = !TextUtils.isEmpty(value) ? new HiddenStringElement(value) : new EmptyElement(true);
    }

    @Override
    public void visitActionEntry(ActionEntry entry) {
        // Trailer connect: the source buffer value is passed on as is.
        result = new HiddenStringElement(getBuffer().getStringValue(entry.getContent()));
    }

    @Override
    public void visitCommandEntry(CommandEntry entry) {
        // Trailer select: skipped only when there is neither a trailer list nor an other-reference;
        // otherwise the user picks.
        List trailers = ((NoteStore) traverser.answerHandler.trailerCouplingProvider.get()).getNotes();
        if ((trailers == null || trailers.isEmpty()) && entry.getOtherReference() == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Trailer select without list of trailers and onOther selection. Skipping entry: " + entry.getId());
            // When the skip condition does not hold, result stays null and the trailer is chosen
            // by the user.
            result = new EmptyElement(true);
        }
    }

    @Override
    public void visitSendTextMessage(SendTextMessageInstruction entry) {
        List<SortableEntry> parts = entry.getLines();
        if (parts == null) {
            // With no lines at all, the answer is a hidden string holding null rather than an
            // empty string.
            result = new HiddenStringElement((String) null);
            return;
        }
        // A fixed text id above 0 takes precedence over the text buffer; a line break follows a
        // part that asks for one.
        List<SortableEntry> sorted = new ArrayList<>(parts);
        Collections.sort(sorted);
        StringBuilder text = new StringBuilder();
        for (SortableEntry part : sorted) {
            if (part.sequence > 0) {
                // Worked case: after sorting, a part with sequence 12 and enabled true, followed
                // by a part with sequence 0 whose buffer holds "AB", gives the formatted 12, a
                // line separator, and then "AB".
                text.append(textProvider.formatTime(part.sequence));
            } else if (part.entry != null) {
                // A part with sequence 0 and no buffer adds no text but can still add a line
                // break. A buffer value of null is appended as the text "null" by StringBuilder.
                text.append(getBuffer().getStringValue(part.entry));
            }
            if (part.enabled) {
                text.append(GlobalConstants.lineSeparator());
            }
        }
        result = new HiddenStringElement(text.toString());
    }

    // Input fields: only auto-select fields with a display buffer are answered from that buffer.

    @Override
    public void visitAlphaNumericField(AlphaNumericField field) {
        // An active field with a display buffer is answered even when the buffer value is empty.
        // An inactive field, or one without a display buffer, leaves result null.
        if (field.isActive() && field.getSecondaryState() != null) {
            result = new TextMessage(getBuffer().getStringValue(field.getSecondaryState()), true);
        }
    }

    @Override
    public void visitNumericField(NumericField field) {
        if (field.isActive() && field.getSecondaryState() != null) {
            result = new TextMessage(getBuffer().getStringValue(field.getSecondaryState()), true);
        }
    }

    @Override
    public void visitChoiceField(ChoiceField field) {
        selectFromBuffer(field);
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField field) {
        selectFromBuffer(field);
        // Skipped when every choice has a text buffer whose value is blank and is not shown when
        // empty; this overrides a selection made above.
        int nullOrEmpty = 0;
        // getChoices is not null-checked. An empty list makes the count 0 equal the size 0, so a
        // field with no choices is skipped with an empty answer.
        List<PopupOption> choices = field.getChoices();
        for (PopupOption choice : choices) {
            // A choice without a text buffer gets null and is never counted, so a single such
            // choice prevents the skip.
            String value = choice.getState() != null ? getBuffer().getStringValue(choice.getState()) : null;
            if (value != null && value.trim().isEmpty() && !choice.isExpired()) {
                nullOrEmpty++;
            }
        }
        // Example: three choices whose buffers all hold "  " and whose isExpired is false give 3
        // == 3, and the entry is answered with an empty element.
        if (nullOrEmpty == choices.size()) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "All TextBuffer values are empty and ShowBufferIf Empty entry is false.");
            result = new EmptyElement(true);
        }
    }

    /**
     * A string buffer matches a choice by its text, a numeric buffer by its index; the last match wins.
     */
    private void selectFromBuffer(ChoiceField field) {
        // Returning early leaves result untouched, so an inactive field or one with no display
        // buffer goes to the user.
        StatusPair display = field.getSecondaryState();
        if (!field.isActive() || display == null) {
            return;
        }
        // Only one of the two selectors is set. String buffers use selectedVar, and every other
        // value type uses selectedInt, with -1 meaning nothing to match.
        String selectedVar = display.getState() == ValueType.STRING ? getBuffer().getStringValue(display) : null;
        int selectedInt = display.getState() != ValueType.STRING ? getBuffer().getIntValue(display) : -1;
        for (PopupOption choice : field.getChoices()) {
            // Example: a numeric buffer holding 2 selects the choice whose count is 2. A string
            // buffer holding "5" selects a choice whose formatted period is "5". If no choice
            // matches, result stays null and the user picks.
            if ((selectedVar != null && selectedVar.equals(textProvider.formatTime(choice.getPeriod())))
                    || (selectedInt != -1 && choice.getCount() == selectedInt)) {
                result = new SelectedChoiceElement(choice.getCount(), true);
            }
        }
    }

    @Override
    public void visitScanNfc(ScanNfcInstruction entry) {
        PlanningEntry context = traverser.getCurrentContext();
        // Without a current context, item id -1 is passed to the configuration lookup.
        String[] processConfig = PlanningConfigDAL.getInstance().getConfiguration("205",
                context == null ? -1 : context.getItemId(), PlanningLevel.NONE);
        // Fewer than 6 fields, or no configuration, counts as disabled.
        String showNfcValue = (processConfig == null || processConfig.length <= 5) ? "0" : processConfig[5];
        // The user scans only when the sixth field equals "1", ignoring case, and the device
        // reports the NFC feature. For example, "1" on a device without NFC still gives an empty
        // answer.
        if (!showNfcValue.equalsIgnoreCase("1") ||
                !FlexApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            result = new EmptyElement(true);
        }
    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction entry) {
        // -1 means the entry is not bound to one document type.
        boolean isSingle = entry.getTimeout() != -1;
        // The flag picks which instruction sets are loaded: those bound to a single document type,
        // or the others.
        List<PopupTask> docTypesAtWork = InstructionSetDal.getInstance().loadInstructionSetsByFlag(isSingle);
        if (docTypesAtWork == null || docTypesAtWork.isEmpty()) {
            skip("No AtWork doc types found for Document entry: " + entry.getId());
            return;
        }
        // In single mode, a matching id returns with result null, so the user scans. Without a
        // match the entry is skipped. In the other mode, any non-empty list leaves the entry to
        // the user.
        if (isSingle) {
            for (PopupTask docType : docTypesAtWork) {
                if (docType.getId() == entry.getTimeout()) {
                    return;
                }
            }
            skip("AtWork doc type with unique id " + entry.getTimeout() + " not found for Document entry " + entry.getId());
        }
    }

    // Landing page entries: skipped when their planning target is missing.

    /**
     * Also skips (sets the answer) when there is no current context; callers treat null as the skip.
     */
    private PlanningContext getTargetPlanningContext(StatefulEntry entry) {
        // Both failure paths call skip before returning null, so a caller that gets null only
        // needs to return.
        PlanningEntry current = traverser.getCurrentContext();
        if (current == null) {
            skip("No planning context for entry " + entry.getId());
            return null;
        }
        // The entry's state chooses the planning level, and the repository climbs or descends from
        // the current context to that level.
        PlanningLevel level = ElementTypeMapper.toPlanningLevel(entry.getState());
        PlanningEntry target = traverser.planningRepository.resolveSelection(current, level);
        if (target == null) {
            skip("No planning context found for entry " + entry.getId() + " (current planning context: "
                    + current.getItemType() + " " + current.getItemId() + ", target level: " + level + ")");
            return null;
        }
        // The context is built from the item id and type, which visitScan later reads back as the
        // planning level.
        return new PlanningContext(target.getItemId(), target.getItemType());
    }

    @Override
    public void visitSetDocumentItem(SetDocumentItem entry) {
        // Here and in the next four visits, result is set only when no target is found; a found
        // target leaves the entry to the user.
        getTargetPlanningContext(entry);
    }

    @Override
    public void visitPicture(PictureMessage entry) {
        getTargetPlanningContext(entry);
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage entry) {
        getTargetPlanningContext(entry);
    }

    @Override
    public void visitProblem(ProblemMessage entry) {
        getTargetPlanningContext(entry);
    }

    @Override
    public void visitPallet(PalletMessage entry) {
        getTargetPlanningContext(entry);
    }

    @Override
    public void visitPictureEdit(PictureEditMessage entry) {
        String fileName = null;
        StatusPair display = entry.getStatusPair();
        if (display != null && display.getState() == ValueType.STRING) {
            String value = getBuffer().getStringValue(display);
            // Only values with the "[EditPic]" prefix name a file, e.g. "[EditPic]img1.jpg".
            if (value != null && value.startsWith("[EditPic]")) {
                fileName = value.substring("[EditPic]".length());
            }
        }
        // The search runs even when no "[EditPic]" value was found and fileName is still null; the
        // final 0 is passed through unchanged.
        File foundFile = FilesUtility.searchFileFromDirectory(
                DirectoryProvider.getDocumentsDir(FlexApplication.getAppContext()), fileName, 0);
        // If the context is missing, skip has already stored a hidden empty string, and this block
        // replaces it with an EmptyElement and logs a second time.
        if (getTargetPlanningContext(entry) == null || foundFile == null) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Planning context or file missing for PictureEdit entry " + entry.getId() + ". Skipping entry.");
            result = new EmptyElement(true);
        }
    }

    @Override
    public void visitScan(ScanMessage entry) {
        PlanningContext target = getTargetPlanningContext(entry);
        // A null target was already skipped inside getTargetPlanningContext. Any level other than
        // place or job is skipped here as well.
        if (target != null && target.getPlanningLevel() != PlanningLevel.PLACE && target.getPlanningLevel() != PlanningLevel.JOB) {
            skip("Planning context for SetScan entry " + entry.getId() + " is not a place or job");
        }
    }

    @Override
    public void visitHyperlink(HyperlinkMessage entry) {
        PlanningContext target = getTargetPlanningContext(entry);
        if (target == null) {
            return;
        }
        String[] links = PlanningConfigDAL.getInstance().getConfiguration("202", target);
        // filterLinks runs only on a non-empty configuration, and its result is the list of links
        // that apply to this entry.
        List<LocationInfo> filtered = links == null || links.length == 0 ? null : LinkParser.filterLinks(entry, links, textProvider);
        if (filtered == null || filtered.isEmpty()) {
            skip("No hyperlinks found for SetHyperlink entry " + entry.getId() + ", planning " + target.getPlanningId());
        }
    }

    @Override
    public void visitShare(ShareMessage entry) {
        PlanningContext target = getTargetPlanningContext(entry);
        if (target == null) {
            return;
        }
        // A single item names the share module whose settings are looked up.
        String shareId = entry.isSingleItem() && entry.getSingleItemId() != -1 ? textProvider.formatTime(entry.getSingleItemId()) : null;
        JSONArray shares = PlanningConfigDAL.getInstance().getThirdPartyModuleSettings(target, shareId);
        if (shares == null || shares.length() == 0) {
            skip("No shares found for SetShare entry " + entry.getId() + ", current planning: " + target.getPlanningId() + ", filter: " + shareId);
        }
    }

    @Override
    public void visitSignature(SignatureMessage entry) {
        PlanningContext target = getTargetPlanningContext(entry);
        if (target == null) {
            return;
        }
        // Either option array may be null and is passed as is to showSignatureModule.
        // Arrays.toString prints a null array as "null" in the log.
        String[] processOptions = PlanningConfigDAL.getInstance().getConfiguration("201", target);
        String[] signatureOptions = PlanningConfigDAL.getInstance().getConfiguration("200", target);
        if (!PlanningConfigUtility.showSignatureModule(target, processOptions, signatureOptions)) {
            skip("Signature disabled for planning item " + target.getLogString() + ". Process: "
                    + Arrays.toString(processOptions) + ", signature: " + Arrays.toString(signatureOptions));
        }
    }

    @Override
    public void visitJob(JobMessage entry) {
        // Reads the current context directly instead of calling getTargetPlanningContext, so the
        // entry's own level is not used here.
        PlanningEntry context = traverser.getCurrentContext();
        // Only a place context has jobs to select.
        if (context == null || context.getItemType() != PlanningLevel.PLACE) {
            skip("No place context for SetJob entry " + entry.getId());
            return;
        }
        // Only non-emptiness is checked; the jobs themselves are not inspected here.
        List jobs = traverser.planningRepository.getAllItemsForPlace(context.getItemId());
        if (jobs == null || jobs.isEmpty()) {
            skip("No job children found for planning " + context.getItemId() + " for SetJob entry " + entry.getId());
        }
    }

    @Override
    public void visitProduct(ProductMessage entry) {
        PlanningEntry context = traverser.getCurrentContext();
        // Unlike visitJob, a job context is accepted too, and the repository picks the products
        // for whichever level is current.
        if (context == null || (context.getItemType() != PlanningLevel.PLACE && context.getItemType() != PlanningLevel.JOB)) {
            skip("No place or job context for SetProduct entry " + entry.getId());
            return;
        }
        List products = traverser.planningRepository.getItemsForSelection(context);
        if (products == null || products.isEmpty()) {
            skip("No product children found for planning " + context.getItemId() + " for SetProduct entry " + entry.getId());
        }
    }
}
