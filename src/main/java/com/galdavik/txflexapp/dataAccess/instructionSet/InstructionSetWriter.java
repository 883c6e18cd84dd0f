/*
 * Turns each kind of instruction set entry into a set of key/value rows in IS_EntryDetail, one row
 * per property, by acting as a DocumentVisitor. Each visit method chooses the property types that
 * belong to its entry and passes the values through shared helpers such as writeBufferPair,
 * writeOptionalReference and writeCommon. Those helpers all end in an insert, so every value is
 * stored as text: ints, longs and doubles through String.valueOf, booleans as "1" or "0", and
 * lists as Gson JSON. Optional parts (a null pair, a null reference or an UNDEFINED ObjectType)
 * add no row at all. Several helpers cast the entry to a holder interface, so the visited object
 * must implement it. The writer holds only the database and Gson and starts no transaction itself.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import static com.galdavik.txflexapp.dataAccess.instructionSet.EntryPropertyType.*;

import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;

import com.galdavik.txflexapp.domainModel.EcmrData;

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
import app.message.StatefulEntry;
import app.message.StcMessage;

import app.model.ActionEvent;
import app.model.Event;
import app.model.KeyValueEntry;
import app.model.SlotEntry;
import app.model.Reference2;
import app.model.StatusPair;

import app.protocol.ObjectType;
import app.protocol.ValueType;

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

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.visitor.FlagHolder;
import app.visitor.ItemContainer;
import app.visitor.NodeHolder;
import app.visitor.RootHolder;
import app.visitor.StateHolder;
import app.visitor.StyleHolder;
import app.visitor.VisibilityHolder;

import entry.DocumentSessionEntry;
import entry.ScanStateEntry;
import entry.SignatureEntry;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Writes the properties of instruction set entries as rows of the IS_EntryDetail table.
 */
public final class InstructionSetWriter implements DocumentVisitor {
    /**
     * Every insert goes through this handle, so it must be open for writing for as long as entries
     * are being visited.
     */
    public SQLiteDatabase database;
    /**
     * Used only by toJsonOrNull to store list-valued properties, such as LtcItem search criteria,
     * as JSON text.
     */
    public Gson gson;

    /**
     * Convenience form that passes no options to the full constructor.
     */
    public InstructionSetWriter(SQLiteDatabase db, Gson gson) {
        this(db, gson, null);
    }

    /**
     * Only keeps the handles used by later writes; nothing is inserted while the writer is being
     * built.
     */
    public InstructionSetWriter(SQLiteDatabase database, Gson gson, WriterOptions writerOptions){
        this.database = database;
        this.gson = gson;
    }

    @Override
    public void visitStringLen(StringLenEntry self) {
        // The source is written as a bare index with no type row. The destination goes through
        // writeDestinationBuffer, which casts to NodeHolder and writes both the index and the
        // type.
        putInt(self, SOURCE_1_BUFFER_INDEX, self.getSourceIndex());
        writeDestinationBuffer(self);
    }

    @Override
    public void visitAddString(AddStringEntry self) {
        // All three indices are stored as plain ints with no matching type rows, unlike
        // visitNumericOperation, which stores index/type pairs.
        putInt(self, SOURCE_1_BUFFER_INDEX, self.getFirstIndex());
        putInt(self, SOURCE_2_BUFFER_INDEX, self.getSecondIndex());
        putInt(self, DESTINATION_BUFFER_INDEX, self.getTargetIndex());
    }

    @Override
    public void visitProblem(ProblemMessage self) {
        // The display buffer rows appear only when the status pair is non-null. The landing page
        // type and the item id are always written.
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        writeBufferPair(self, self.getStatusPair(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitCopyStringVar(CopyStringVarEntry self) {
        putInt(self, SOURCE_1_BUFFER_INDEX, self.getSourceIndex());
        putInt(self, DESTINATION_BUFFER_INDEX, self.getTargetIndex());
        putInt(self, START_INDEX_BUFFER_INDEX, self.getStartIndex());
        putInt(self, LENGTH_BUFFER_INDEX, self.getLength());
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction self) {
        // The time format's numeric value is stored under SYSTEM_PARAMETER_TYPE, so getTimeFormat
        // must not return null.
        putInt(self, SYSTEM_PARAMETER_TYPE, self.getTimeFormat().getValue());
        writeDestinationBuffer(self);
    }

    @Override
    public void visitSetString(SetStringEntry self) {
        // Uses the START_INDEX and LENGTH keys (the same keys visitCopyString uses), not the
        // buffer-index variants that visitCopyStringVar writes.
        putLong(self, TEXT_ID, self.getStringId());
        putInt(self, DESTINATION_BUFFER_INDEX, self.getTargetIndex());
        putInt(self, START_INDEX, self.getStartIndex());
        putInt(self, LENGTH, self.getLength());
    }

    @Override
    public void visitShare(ShareMessage self) {
        // Same row layout as visitHyperlink; the requirement level is stored under SELECT_METHOD.
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        putInt(self, SELECT_METHOD, self.getRequirementLevel().getValue());
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField self) {
        // Delegates to visitChoiceField, so a ChoiceVarField produces exactly the same rows as a
        // ChoiceField.
        visitChoiceField(self);
    }

    @Override
    public void visitChoiceField(ChoiceField self) {
        // writeCommon adds the storage pair, the display pair and the planning level. The
        // multiple-select flag is then stored under RECURSIVE as "1" or "0".
        writeCommon(self);
        putBoolean(self, RECURSIVE, self.isMultipleSelect());
        putInt(self, REPORT_TYPE, self.getAssignmentState().getValue());
    }

    /**
     * Plain messages have no detail properties, so visiting one inserts no rows.
     */
    @Override
    public void visitPlain(PlainMessage self) {
    }

    @Override
    public void visitSendTextMessage(SendTextMessageInstruction self) {
        putInt(self, SEND_METHOD, self.getSendTiming().getValue());
        // If the text is null, a row is still inserted, with a NULL PropertyValue.
        putString(self, TEXT_PARTS_MESSAGE, self.getText());
    }

    @Override
    public void visitJob(JobMessage self) {
        // Same layout as visitProduct, without the dedicated-scanner flag.
        putBoolean(self, RECURSIVE, self.isFlag());
        writeOptionalReference(self, self.getReference(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
        putInt(self, COMMENT_LINES_AMOUNT, self.getValue());
    }

    @Override
    public void visitSetNumber(SetNumberEntry self) {
        // The double is stored with String.valueOf, so 3 becomes "3.0" and 2.5 becomes "2.5";
        // readers must parse the value as a double.
        putDouble(self, NUMERIC_VALUE, self.getValue());
        writeDestinationBuffer(self);
    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction self) {
        // The timeout is written as a long. The target pair follows only if it is non-null.
        putLong(self, SINGLE_ITEM_ID, self.getTimeout());
        writeBufferPair(self, self.getTarget(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitNumericOperation(NumericOperationEntry self) {
        // Each operand is written as an index/type pair only when present. For example, a left
        // operand with code 4 and state value 1 yields SOURCE_1_BUFFER_INDEX "4" and
        // SOURCE_1_BUFFER_TYPE "1".
        putInt(self, OPERATION_TYPE, self.getOperation().getValue());
        writeBufferPair(self, self.getLeftOperand(), SOURCE_1_BUFFER_INDEX, SOURCE_1_BUFFER_TYPE);
        writeBufferPair(self, self.getRightOperand(), SOURCE_2_BUFFER_INDEX, SOURCE_2_BUFFER_TYPE);
        writeDestinationBuffer(self);
    }

    @Override
    public void visitLtcItem(LtcItem self) {
        // Start and end types are dropped when they are null or UNDEFINED, so readers must treat a
        // missing row as unset.
        putEnumIfDefined(self, PLANNING_LEVEL, self.getStartType());
        putEnumIfDefined(self, PLANNING_PARENT_LEVEL, self.getEndType());
        putBoolean(self, LOAD_FINISHED, self.isFinishedAllowed());
        putInt(self, ACTION_ID_BASED, self.getSequence());
        putBoolean(self, START_ACTION_BASED, self.isInverted());
        putBoolean(self, END_ACTION_BASED, self.isActive());
        putBoolean(self, CLEAR_BUFFER, self.isEnded());
        // The criteria list becomes a JSON array. A null list still inserts a SEARCH_ARGUMENTS
        // row, with a NULL value.
        putString(self, SEARCH_ARGUMENTS, toJsonOrNull(self.getCriteria()));
        // This is the same index/type pattern as writeBufferPair, written inline. Both rows are
        // skipped when there is no linked item.
        if (self.getLinkedItem() != null) {
            putInt(self, RESULT_COUNT_STORE_INDEX, self.getLinkedItem().getCode());
            putInt(self, RESULT_COUNT_STORE_TYPE, self.getLinkedItem().getState().getValue());
        }
    }

    @Override
    public void visitSignature(SignatureMessage self) {
        // Only the landing page type is written for this entry.
        writeLandingPageType(self);
    }

    @Override
    public void visitScan(ScanMessage self) {
        // Only the landing page type is written for this entry.
        writeLandingPageType(self);
    }

    @Override
    public void visitPicture(PictureMessage self) {
        writeLandingPageType(self);
        // The default comment is stored as the display buffer pair, if present.
        writeBufferPair(self, self.getDefaultComment(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitPictureEdit(PictureEditMessage self) {
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        writeBufferPair(self, self.getStatusPair(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage self) {
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        writeBufferPair(self, self.getStatusPair(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitDecrementAndJump(DecrementAndJumpInstruction self) {
        // Stores the counter buffer as source 1, then the true and false jump targets.
        writeSource1Buffer(self);
        writeTrueFalse(self);
    }

    @Override
    public void visitSetNextQp(SetNextQpInstruction self) {
        // Code and kind are written together or not at all. The cancel flag is written even when
        // there is no next target.
        if (self.getNextTarget() != null) {
            putInt(self, NEXT_QP_ACTION_ID, self.getNextTarget().getCode());
            putInt(self, NEXT_QP_ACTION_TYPE, self.getNextTarget().getKind().getValue());
        }
        putBoolean(self, CANCEL_CURRENT_QP, self.isEnabled());
    }

    @Override
    public void visitCompareAndJump(CompareAndJumpInstruction self) {
        // Both a literal compare value and an optional compare buffer pair are stored. The literal
        // row is inserted even when the text is null.
        putInt(self, COMPARE_TYPE, self.getComparison().getValue());
        writeSource1Buffer(self);
        putString(self, COMPARE_VALUE, self.getText());
        writeBufferPair(self, self.getSecondOperand(), COMPARE_BUFFER_INDEX, COMPARE_BUFFER_TYPE);
        writeTrueFalse(self);
    }

    @Override
    public void visitPallet(PalletMessage self) {
        // Load and unload use separate display keys, so either pair can be absent without
        // affecting the other.
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        writeBufferPair(self, self.getLoadDisplayBuffer(), DISPLAY_BUFFER_INDEX_LOAD, DISPLAY_BUFFER_TYPE_LOAD);
        writeBufferPair(self, self.getUnloadDisplayBuffer(), DISPLAY_BUFFER_INDEX_UNLOAD, DISPLAY_BUFFER_TYPE_UNLOAD);
    }

    @Override
    public void visitScanNfc(ScanNfcInstruction self) {
        // Besides the common rows, this requires the entry to be both a StateHolder (for
        // writeNfcScan) and a RootHolder (for writeHint).
        writeCommon(self);
        writeBufferPair(self, self.getTagData(), STORE_SCAN_COUNT_BUFFER_INDEX, STORE_SCAN_COUNT_BUFFER_TYPE);
        writeBufferPair(self, self.getTagKey(), STORE_SCANS_BUFFER_INDEX, STORE_SCANS_BUFFER_TYPE);
        writeNfcScan(self);
        writeHint(self);
    }

    /**
     * This is an overload of visitSignature for SignatureEntry. It writes only the instruction
     * reference, when one is set.
     */
    @Override
    public void visitSignature(SignatureEntry self) {
        writeOptionalReference(self, self.getSignature(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField self) {
        // The entry must implement FlagHolder, VisibilityHolder, RootHolder and StyleHolder,
        // because each write helper here casts to one of them.
        writeCommon(self);
        writeMod97(self);
        writeScanFlag(self);
        writeHint(self);
        writeKeyboard(self);
        putInt(self, TRAILER_COUPLING_TYPE, self.getAlignment().getValue());
    }

    @Override
    public void visitNumericField(NumericField self) {
        writeCommon(self);
        writeMod97(self);
        writeScanFlag(self);
        putBoolean(self, CAN_BE_ZERO, self.isZeroFill());
        putBoolean(self, CAN_BE_NEGATIVE, self.isSigned());
        putInt(self, NUMERIC_NUMBERS, self.getIntegerDigits());
        putInt(self, NUMERIC_DECIMALS, self.getDecimalDigits());
        // If a constraint is present but its entry is null, only the COMPARE_TYPE row is written.
        // If the constraint is null, neither row is written.
        SlotEntry comparison = self.getConstraint();
        if (comparison != null) {
            putInt(self, COMPARE_TYPE, comparison.getKind().getValue());
            writeBufferPair(self, comparison.getEntry(), COMPARE_BUFFER_INDEX, COMPARE_BUFFER_TYPE);
        }
    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction self) {
        // The message type and category values must be non-null. Title and body may be null and
        // still produce rows.
        putInt(self, INFO_MESSAGE_TYPE, self.getMessageType().getValue());
        putInt(self, INFO_MESSAGE_VISUALIZATION, self.getCategory().getValue());
        putString(self, TEXT_PARTS_TITLE, self.getTitle());
        putString(self, TEXT_PARTS_BODY, self.getBody());
    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem self) {
        // The planning level is skipped when UNDEFINED, while both finish flags are always
        // written.
        writePlanningLevel(self, self.getSourceType());
        putBoolean(self, FINISH_CURRENT_SELECTED, self.isConfirmed());
        putBoolean(self, FINISH_TEMPORARY_FINISHED, self.isLocked());
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem self) {
        // The amount is written as a long, the source 1 pair only when present, and the column id
        // type unconditionally.
        putLong(self, FIXED_TEXT_ID, self.getAmount());
        writeSource1Buffer(self);
        writePlanningLevel(self, self.getSourceType());
        putInt(self, PLANNING_COLUMN_ID_TYPE, self.getStatus().getValue());
    }

    @Override
    public void visitStc(StcMessage self) {
        // The ids are joined with commas, so ids 3 and 7 give "3,7" and an empty collection gives
        // an empty string.
        putString(self, LTC_REFERENCES, TextUtils.join(",", self.getIds()));
        // The nested checks write the record id whenever a tagged record exists, the hint id and
        // mask only when it also has a value, and its reference only when that is set.
        if (self.getTaggedRecord() != null) {
            putLong(self, OTHER_TEXT_ID, self.getTaggedRecord().getId());
            if (self.getTaggedRecord().getValue() != null) {
                putLong(self, HINT_TEXT_ID, self.getTaggedRecord().getValue().getKey());
                putString(self, REGEX_MASK, self.getTaggedRecord().getValue().getValue());
            }
            writeOptionalReference(self, self.getTaggedRecord().getRecord(), OTHER_TYPE, OTHER_ID);
        }
        // These five flags are always written, each as "1" or "0", whatever the state of the
        // references and pairs around them.
        putBoolean(self, CHECKOFF_TEMPORARY, self.isFirstFlag());
        putBoolean(self, SHOW_CHECKED_OFF, self.isSecondFlag());
        putBoolean(self, START_RECORD, self.isThirdFlag());
        writeOptionalReference(self, self.getFirstReference(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
        writeOptionalReference(self, self.getSecondReference(), ON_OTHER_DESCRIPTION_TYPE, ON_OTHER_DESCRIPTION_ID);
        putBoolean(self, DISPLAY_OTHER, self.isFourthFlag());
        writeBufferPair(self, self.getStatusPair(), STORAGE_BUFFER_INDEX, STORAGE_BUFFER_TYPE);
        putBoolean(self, CHECK_MAX_TIME, self.isFifthFlag());
    }

    @Override
    public void visitConvert(ConvertEntry self) {
        // Conversion needs only a source pair and a destination pair, each omitted when null.
        writeSource1Buffer(self);
        writeDestinationBuffer(self);
    }

    @Override
    public void visitSetDocumentItem(SetDocumentItem self) {
        // The document id goes into SINGLE_ITEM_ID, and the document's pair becomes the display
        // buffer.
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getDocumentId());
        writeBufferPair(self, self.getDocument(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitHyperlink(HyperlinkMessage self) {
        // Same row layout as visitShare.
        writeLandingPageType(self);
        putLong(self, SINGLE_ITEM_ID, self.getSingleItemId());
        putInt(self, SELECT_METHOD, self.getRequirementLevel().getValue());
    }

    @Override
    public void visitScanState(ScanStateEntry self) {
        // Scan state entries reuse the choice field layout through visitChoiceField.
        visitChoiceField(self);
    }

    @Override
    public void visitEcmrItem(EcmrItem self) {
        // The entry list is cast without a check, so every element must be an EcmrData. An empty
        // list writes nothing, and a null list throws. Each entry's key goes into the PropertyKey
        // column so that the display buffers of different pages stay separate.
        for (EcmrData entry : (List<EcmrData>) self.getEntries()) {
            // The buffer type is converted to a ValueType by its numeric value so it fits in a
            // StatusPair. For example, index 2 with type value 5 gives two rows whose PropertyKey
            // is the entry's Key, holding "2" and "5".
            if (entry.bufferReference != null) writeRangeProperties(self, entry.Key, new StatusPair(entry.bufferReference.getIndex(), ValueType.fromValue(entry.bufferReference.getType().getValue())), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
        }
    }

    @Override
    public void visitNextView(NextViewMessage self) {
        // Only the view number is stored.
        putInt(self, VIEW, self.getValue());
    }

    @Override
    public void visitDateTimeField(DateTimeField self) {
        // Date/time fields add a hint but no scan flag or keyboard. The three booleans and the
        // format are always written.
        writeCommon(self);
        writeMod97(self);
        writeHint(self);
        putBoolean(self, PROPOSE_TIME_IN_ACTIVITY, self.isIncludeDate());
        putBoolean(self, PROPOSE_CURRENT, self.isIncludeTime());
        putBoolean(self, CONVERT_TO_UTC, self.isAutoFill());
        putInt(self, PLANNING_ENTRY, self.getFormat());
    }

    @Override
    public void visitCommandEntry(CommandEntry self) {
        // The destination and both references are each written only when present.
        writeDestinationBuffer(self);
        writeOptionalReference(self, self.getInstructionReference(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
        writeOptionalReference(self, self.getOtherReference(), OTHER_TYPE, OTHER_ID);
    }

    @Override
    public void visitCopyNumber(CopyNumberEntry self) {
        // Same layout as visitConvert: a source 1 pair and a destination pair.
        writeSource1Buffer(self);
        writeDestinationBuffer(self);
    }

    @Override
    public void visitSetDocPicture(SetDocPictureInstruction self) {
        // Only the target is stored, as the display buffer pair.
        writeBufferPair(self, self.getTarget(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
    }

    @Override
    public void visitActionEntry(ActionEntry self) {
        // Only the source 1 pair is written, and only if the ContentHolder content is non-null.
        writeSource1Buffer(self);
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry self) {
        // State, mode and level go straight to putInt, with no null or UNDEFINED filtering, so
        // each getter must return a value.
        putInt(self, REPORT_TYPE, self.getState().getValue());
        writeOptionalReference(self, self.getData(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
        putInt(self, SELECT_METHOD, self.getMode().getValue());
        putInt(self, PLANNING_LEVEL, self.getLevel().getValue());
    }

    @Override
    public void visitEmptyEntry(EmptyEntry self) {
    }

    @Override
    public void visitCopyString(CopyStringEntry self) {
        // Differs from visitCopyStringVar only in using START_INDEX and LENGTH rather than the
        // buffer-index keys for start and length.
        putInt(self, SOURCE_1_BUFFER_INDEX, self.getSourceIndex());
        putInt(self, DESTINATION_BUFFER_INDEX, self.getTargetIndex());
        putInt(self, START_INDEX, self.getStartIndex());
        putInt(self, LENGTH, self.getLength());
    }

    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem self) {
        // The label is stored under DELIMITER and the amount under COMMENT_PART_ID; both are
        // written every time.
        writePlanningLevel(self, self.getSourceType());
        putInt(self, PLANNING_COLUMN_ID_TYPE, self.getStatus().getValue());
        writeDestinationBuffer(self);
        putInt(self, COMMENT_PART_ID, self.getAmount());
        putString(self, DELIMITER, self.getLabel());
    }

    @Override
    public void visitProduct(ProductMessage self) {
        // Like visitJob, plus the dedicated-scanner flag at the end.
        putBoolean(self, RECURSIVE, self.isFlag());
        writeOptionalReference(self, self.getReference(), INSTRUCTION_REFERENCE_TYPE, INSTRUCTION_REFERENCE_ID);
        putInt(self, COMMENT_LINES_AMOUNT, self.getValue());
        putBoolean(self, SCANNABLE_VIA_DEDICATED_SCANNER, self.isSecondFlag());
    }

    /**
     * Casts to NodeHolder, so any other Event throws ClassCastException. A null node writes
     * nothing.
     */
    public final void writeDestinationBuffer(Event event) {
        writeBufferPair(event, ((NodeHolder) event).getNode(), EntryPropertyType.DESTINATION_BUFFER_INDEX, EntryPropertyType.DESTINATION_BUFFER_TYPE);
    }

    /**
     * Skipping both rows on null keeps index and type paired: a reader never sees one without the
     * other.
     */
    public final void writeBufferPair(Event event, StatusPair statusPair, EntryPropertyType indexKey, EntryPropertyType typeKey) {
        if (statusPair != null) {
            putInt(event, indexKey, statusPair.getCode());
            putInt(event, typeKey, statusPair.getState().getValue());
        }
    }

    /**
     * Casts to ContentHolder. Null content adds no rows.
     */
    public final void writeSource1Buffer(Event event) {
        writeBufferPair(event, ((ContentHolder) event).getContent(), EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE);
    }

    /**
     * Funnels through putEnumIfDefined, so a null or UNDEFINED level leaves no PLANNING_LEVEL row.
     */
    public final void writePlanningLevel(Event event, ObjectType objectType) {
        putEnumIfDefined(event, PLANNING_LEVEL, objectType);
    }

    /**
     * The state must be non-null; its numeric value is written without any check.
     */
    public final void writeLandingPageType(StatefulEntry statefulEntry) {
        putInt(statefulEntry, LANDING_PAGE_LINK_TYPE, statefulEntry.getState().getValue());
    }

    /**
     * Casts to StyleHolder and requires a non-null style.
     */
    public final void writeKeyboard(Event event) {
        putInt(event, KEYBOARD_TYPE, ((StyleHolder) event).getStyle().getValue());
    }

    /**
     * Storage comes from getState, display from getSecondaryState, and planning level from
     * getMode. Each is skipped independently when absent.
     */
    public final void writeCommon(ActionEvent actionEvent) {
        writeBufferPair(actionEvent, actionEvent.getState(), STORAGE_BUFFER_INDEX, STORAGE_BUFFER_TYPE);
        writeBufferPair(actionEvent, actionEvent.getSecondaryState(), DISPLAY_BUFFER_INDEX, DISPLAY_BUFFER_TYPE);
        writePlanningLevel(actionEvent, actionEvent.getMode());
    }

    /**
     * Casts to VisibilityHolder and stores the visibility as the SCAN flag.
     */
    public final void writeScanFlag(Event event) {
        putBoolean(event, SCAN, ((VisibilityHolder) event).isVisible());
    }

    /**
     * Casts to StateHolder. The current scan mode must be non-null.
     */
    public final void writeNfcScan(Event event) {
        putInt(event, NFC_SCAN_TYPE, ((StateHolder) event).getCurrentScanMode().getValue());
    }

    /**
     * Casts to FlagHolder and stores its flag as the MOD97 boolean.
     */
    public final void writeMod97(Event event) {
        putBoolean(event, MOD97, ((FlagHolder) event).isFlag());
    }

    /**
     * The root's key becomes the hint text id and its value the regex mask; both are written or
     * neither is.
     */
    public final void writeHint(Event event) {
        KeyValueEntry root = ((RootHolder) event).getRoot();
        if (root != null) {
            putLong(event, HINT_TEXT_ID, root.getKey());
            putString(event, REGEX_MASK, root.getValue());
        }
    }

    /**
     * Stores the source's numeric value under typeKey and the offset under idKey, as a pair. A
     * null reference writes nothing.
     */
    public final void writeOptionalReference(Event event, Reference2 reference, EntryPropertyType typeKey, EntryPropertyType idKey) {
        if (reference != null) {
            putInt(event, typeKey, reference.getSource().getValue());
            putLong(event, idKey, reference.getOffset());
        }
    }

    /**
     * The first item becomes the true branch and the last the false branch. Either may be missing,
     * leaving its two rows out.
     */
    public final void writeTrueFalse(Event event) {
        ItemContainer container = (ItemContainer) event;
        if (container.getFirst() != null) {
            writeOptionalReference(event, container.getFirst(), EntryPropertyType.TRUE_INSTRUCTION_TYPE, EntryPropertyType.TRUE_INSTRUCTION_ID);
        }
        if (container.getLast() != null) {
            writeOptionalReference(event, container.getLast(), EntryPropertyType.FALSE_INSTRUCTION_TYPE, EntryPropertyType.FALSE_INSTRUCTION_ID);
        }
    }

    /**
     * Goes through insertStringDetail rather than putInt, so both rows carry pageId in PropertyKey
     * and entries with several pages stay distinguishable.
     */
    public final void writeRangeProperties(Event event, String pageId, StatusPair range, EntryPropertyType startKey, EntryPropertyType lengthKey) {
        if (range != null) {
            insertStringDetail(event, pageId, startKey, String.valueOf(range.getCode()));
            insertStringDetail(event, pageId, lengthKey, String.valueOf(range.getState().getValue()));
        }
    }

    /**
     * Unlike putString, this also fills the EntryPropertyType column, so several rows with the same
     * EntryId and PropertyType can be told apart by pageId. Each call inserts a new row; calling
     * it twice for the same key stores two rows rather than replacing one.
     */
    public final void insertStringDetail(Event event, String pageId, EntryPropertyType type, String value) {
        // A fresh ContentValues per row keeps values from one property from leaking into the next
        // insert.
        ContentValues values = new ContentValues();
        values.put("EntryId", event.getId());
        values.put("PropertyKey", pageId);
        values.put("PropertyType", type.getValue());
        values.put("PropertyValue", value);
        this.database.insert("IS_EntryDetail", null, values);
    }

    /**
     * PropertyKey is left out here, so the column takes its default. Rows from this path are
     * identified by EntryId and PropertyType alone.
     */
    public final void putString(Event event, EntryPropertyType type, String value) {
        ContentValues values = new ContentValues();
        values.put("EntryId", event.getId());
        values.put("PropertyType", type.getValue());
        values.put("PropertyValue", value);
        this.database.insert("IS_EntryDetail", null, values);
    }

    /**
     * Stored as decimal text; for example, -12 becomes "-12".
     */
    public final void putInt(Event event, EntryPropertyType type, int value) {
        putString(event, type, String.valueOf(value));
    }

    /**
     * Stored as decimal text, the same way as ints.
     */
    public final void putLong(Event event, EntryPropertyType type, long value) {
        putString(event, type, String.valueOf(value));
    }

    /**
     * Both null and UNDEFINED mean the property is left out entirely rather than stored as a
     * sentinel value.
     */
    public final void putEnumIfDefined(Event event, EntryPropertyType type, ObjectType objectType) {
        if (objectType != null && objectType != ObjectType.UNDEFINED) {
            putInt(event, type, objectType.getValue());
        }
    }

    /**
     * Readers must compare against "1" and "0", not "true" and "false".
     */
    public final void putBoolean(Event event, EntryPropertyType type, boolean value) {
        putString(event, type, value ? "1" : "0");
    }

    public final void putDouble(Event event, EntryPropertyType type, double value) {
        putString(event, type, String.valueOf(value));
    }

    /**
     * Returns null for a null list, which putString still stores as a row with a NULL value. An
     * empty list gives "[]".
     */
    public final String toJsonOrNull(List list) {
        if (list != null) {
            return this.gson.toJson(list);
        }
        return null;
    }

    /**
     * Declares no members; it appears only in the three-argument constructor's signature.
     */
    public static interface WriterOptions {
    }
}
