/*
 * Copies raw string settings onto instruction and message entries through the visitor pattern.
 * populate loads the value set for the event's id into currentValues, then passes this populator
 * to event.update as its visitor. Each visit method reads typed values through the getXOr helpers
 * and writes them into the entry's setters. Shared helpers turn a pair of keys into a buffer
 * reference (StatusPair) or an instruction reference (Reference2), and return null when the type
 * key is absent. Because currentValues is shared mutable state, one populator must not populate
 * two events at once, and a visit method called outside populate reads the last loaded event's
 * values.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import app.model.ActionEvent;
import app.model.Event;
import app.model.KeyValueEntry;
import app.model.Reference2;
import app.model.SlotEntry;
import app.model.StatusEntry;
import app.model.StatusPair;
import app.model.TaggedRecord;
import app.model.TypedCode;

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

import app.commands.ActionEntry;
import app.commands.CommandEntry;
import app.commands.EmptyEntry;

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.visitor.FlagHolder;
import app.visitor.ItemContainer;
import app.visitor.NodeHolder;
import app.visitor.RootHolder;
import app.visitor.StateHolder;
import app.visitor.StyleHolder;
import app.visitor.VisibilityHolder;

import app.protocol.ActivityType;
import app.protocol.ArithmeticOperator;
import app.protocol.ComparisonOperator;
import app.protocol.CouplingAction;
import app.protocol.ExecutionTiming;
import app.protocol.InstructionType;
import app.protocol.Multiplicity;
import app.protocol.NotificationStyle;
import app.protocol.ObjectType;
import app.protocol.PlanningField;
import app.protocol.ProblemType;
import app.protocol.ReportField;
import app.protocol.RequirementLevel;
import app.protocol.SearchScope;
import app.protocol.Severity;
import app.protocol.ValueType;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills instruction entries from string properties. valuesByEntry maps an event id to a
 * SparseArray of raw values keyed by EntryPropertyType value. Each write method reads from the set selected
 * for the event being populated.
 */
public final class EntryPropertyPopulator implements EntryPopulatable, DocumentVisitor {
    /**
     * Raw type: a looked-up value is cast to SparseArray in loadValues. An id with no entry leaves
     * currentValues null, and every getter then falls back to its default.
     */
    public LongSparseArray valuesByEntry;
    /**
     * Used only by getSearchArguments to parse the SEARCH_ARGUMENTS JSON.
     */
    public Gson gson;
    /**
     * Set by loadValues and read by every getter. It stays null until the first populate, then
     * keeps pointing at the last loaded event.
     */
    public SparseArray currentValues;

    /**
     * The map is stored by reference, so changes made to it later are seen at the next populate.
     */
    public EntryPropertyPopulator(Gson gson, LongSparseArray valuesByEntry) {
        this.valuesByEntry = valuesByEntry;
        this.gson = gson;
    }

    @Override
    public void visitCopyPlanToBufItem(CopyPlanToBufItem entry) {
        // Missing keys give zeros or empty strings here rather than nulls: amount 0 and label "".
        // Only the destination buffer can become null.
        entry.setSourceType(getPlanningLevel());
        entry.setStatus(PlanningField.fromValue(getInt(EntryPropertyType.PLANNING_COLUMN_ID_TYPE)));
        applyDestinationBuffer(entry);
        entry.setAmount(getInt(EntryPropertyType.COMMENT_PART_ID));
        entry.setLabel(getString(EntryPropertyType.DELIMITER));
    }

    @Override
    public void visitCopyBufToPlanItem(CopyBufToPlanItem entry) {
        // Non-numeric FIXED_TEXT_ID text throws NumberFormatException from Long.valueOf.
        entry.setAmount(getLong(EntryPropertyType.FIXED_TEXT_ID));
        applySource1Buffer(entry);
        entry.setSourceType(getPlanningLevel());
        entry.setStatus(PlanningField.fromValue(getInt(EntryPropertyType.PLANNING_COLUMN_ID_TYPE)));
    }

    @Override
    public void visitPlain(PlainMessage entry) {
        //nop
    }

    @Override
    public void visitNextView(NextViewMessage entry) {
        entry.setValue(getInt(EntryPropertyType.VIEW));
    }

    @Override
    public void visitAlphaNumericField(AlphaNumericField entry) {
        // The helpers read separate keys, so their order does not change the values set. Their
        // casts need the entry to implement FlagHolder, VisibilityHolder, RootHolder and
        // StyleHolder, or a ClassCastException is thrown.
        applyStorageBuffer(entry);
        applyMod97(entry);
        applyScan(entry);
        applyHint(entry);
        applyKeyboard(entry);
        entry.setAlignment(CouplingAction.fromValue(getInt(EntryPropertyType.TRAILER_COUPLING_TYPE)));
    }

    /**
     * A missing or empty value gives 0. For example, an absent FIXED_TEXT_ID yields an amount of
     * 0.
     */
    public final long getLong(final EntryPropertyType key) {
        return getLongOr(key, 0);
    }

    public final long getLongOr(final EntryPropertyType key, long defaultValue) {
        String value = getString(key);
        // An empty string and a missing key both give defaultValue. Otherwise the text must parse
        // as a decimal long: "42" gives 42, while " 42" or "4.2" throws NumberFormatException.
        return !value.isEmpty() ? Long.valueOf(value) : defaultValue;
    }

    @Override
    public void visitStc(StcMessage entry) {
        // When LTC_REFERENCES is empty, the entry's ids are left untouched instead of being set to
        // an empty list.
        if (!getString(EntryPropertyType.LTC_REFERENCES).isEmpty()) {
            entry.setIds(parseLongList(getString(EntryPropertyType.LTC_REFERENCES)));
        }

        long otherTextId = getLongOr(EntryPropertyType.OTHER_TEXT_ID, -1);
        KeyValueEntry hintText = readHintText();
        Reference2 otherReference = readInstructionRef(EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID);
        // The record is built only if at least one part is present: -1 marks no text id, and both
        // helpers return null when unconfigured. For example, with only HINT_TEXT_ID=7 set, the
        // record is (-1, KeyValueEntry(7, ""), null).
        if (otherTextId != -1 || hintText != null || otherReference != null) {
            entry.setTaggedRecord(new TaggedRecord(otherTextId, hintText, otherReference));
        }

        entry.setFirstFlag(getBoolean(EntryPropertyType.CHECKOFF_TEMPORARY));
        entry.setSecondFlag(getBoolean(EntryPropertyType.SHOW_CHECKED_OFF));
        entry.setThirdFlag(getBoolean(EntryPropertyType.START_RECORD));
        entry.setFirstReference(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
        entry.setSecondReference(readInstructionRef(EntryPropertyType.ON_OTHER_DESCRIPTION_TYPE, EntryPropertyType.ON_OTHER_DESCRIPTION_ID));
        entry.setFourthFlag(getBoolean(EntryPropertyType.DISPLAY_OTHER));
        // Null when STORAGE_BUFFER_TYPE is absent.
        entry.setStatusPair(readBufferRef(EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE));
        entry.setFifthFlag(getBoolean(EntryPropertyType.CHECK_MAX_TIME));
    }

    @Override
    public void visitDocumentSession(DocumentSessionEntry entry) {
        // A missing REPORT_TYPE or SELECT_METHOD passes 0 to fromValue. The enum decides what 0
        // maps to.
        entry.setState(ProblemType.fromValue(getInt(EntryPropertyType.REPORT_TYPE)));
        entry.setData(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
        entry.setMode(Multiplicity.fromValue(getInt(EntryPropertyType.SELECT_METHOD)));
        entry.setLevel(getPlanningLevel());
    }

    public final List parseLongList(String value) {
        List<Long> result = new ArrayList<>();
        // Null or empty input returns an immutable empty list; any other input returns a mutable
        // ArrayList.
        if (TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }
        // Parts are not trimmed. "1,2,3" gives [1, 2, 3], and "1,2," also gives [1, 2] because
        // split drops trailing empty strings. "1, 2" or ",1" throws NumberFormatException.
        for (String item : value.split(",")) {
            result.add(Long.parseLong(item));
        }
        return result;
    }

    @Override
    public void visitLtcItem(LtcItem entry) {
        // Start and end types come from two separate level keys. A missing key passes 0 to
        // ObjectType.fromValue.
        entry.setStartType(ObjectType.fromValue(getInt(EntryPropertyType.PLANNING_LEVEL)));
        entry.setEndType(ObjectType.fromValue(getInt(EntryPropertyType.PLANNING_PARENT_LEVEL)));
        entry.setFinishedAllowed(getBoolean(EntryPropertyType.LOAD_FINISHED));
        entry.setSequence(getInt(EntryPropertyType.ACTION_ID_BASED));
        entry.setInverted(getBoolean(EntryPropertyType.START_ACTION_BASED));
        entry.setActive(getBoolean(EntryPropertyType.END_ACTION_BASED));
        entry.setEnded(getBoolean(EntryPropertyType.CLEAR_BUFFER));
        // An absent SEARCH_ARGUMENTS is parsed from "", for which Gson returns null, so the
        // criteria may be null.
        entry.setCriteria(getSearchArguments());
        entry.setLinkedItem(readBufferRef(EntryPropertyType.RESULT_COUNT_STORE_INDEX, EntryPropertyType.RESULT_COUNT_STORE_TYPE));
    }

    @Override
    public void visitHyperlink(HyperlinkMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        // SELECT_METHOD defaults to OPTIONAL's own value, so an unconfigured link is optional
        // instead of being mapped from 0. A single item id of -1 marks none configured.
        entry.setRequirementLevel(RequirementLevel.fromValue(getIntOr(EntryPropertyType.SELECT_METHOD, RequirementLevel.OPTIONAL.getValue())));
    }

    @Override
    public void visitSignature(SignatureMessage entry) {
        setLandingPageLink(entry);
    }

    /**
     * Overload for SignatureEntry. It sets an instruction reference, while the SignatureMessage
     * overload above sets only the landing page state.
     */
    @Override
    public void visitSignature(SignatureEntry entry) {
        entry.setSignature(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
    }

    @Override
    public void visitPictureEdit(PictureEditMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setStatusPair(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    @Override
    public void visitFinishPlanningItem(FinishPlanningItem entry) {
        entry.setSourceType(getPlanningLevel());
        entry.setConfirmed(getBoolean(EntryPropertyType.FINISH_CURRENT_SELECTED));
        entry.setLocked(getBoolean(EntryPropertyType.FINISH_TEMPORARY_FINISHED));
    }

    /**
     * Shared by several visit methods and by applyStorageBuffer. A missing PLANNING_LEVEL gives
     * ObjectType.fromValue(0).
     */
    public final ObjectType getPlanningLevel() {
        return  ObjectType.fromValue(getInt(EntryPropertyType.PLANNING_LEVEL));
    }

    @Override
    public void visitStringLen(StringLenEntry entry) {
        // The source is a plain index here (0 when missing), not a typed pair as
        // applySource1Buffer gives.
        entry.setSourceIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
        applyDestinationBuffer(entry);
    }

    @Override
    public void visitAddString(AddStringEntry entry) {
        // All three indices default to 0, so an unconfigured index points at buffer 0 rather than
        // at nothing.
        entry.setFirstIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
        entry.setSecondIndex(getInt(EntryPropertyType.SOURCE_2_BUFFER_INDEX));
        entry.setTargetIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
    }

    @Override
    public void visitProblem(ProblemMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setStatusPair(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    public final List getSearchArguments() {
        // The TypeToken keeps the StatusEntry element type, so Gson builds StatusEntry objects
        // instead of generic maps. Malformed JSON throws JsonSyntaxException.
        Type listType = new TypeToken<ArrayList<StatusEntry>>(){}.getType();
        return (List<StatusEntry>) gson.fromJson(getString(EntryPropertyType.SEARCH_ARGUMENTS), listType);
    }

    @Override
    public void visitScanState(ScanStateEntry entry) {
        // A ScanStateEntry is filled exactly like a ChoiceField.
        visitChoiceField(entry);
    }

    public final String getString(final EntryPropertyType key) {
        // Never returns null, which the numeric and boolean getters rely on when they call
        // isEmpty.
        return getStringOr(key, "");
    }

    @Override
    public void visitSetString(SetStringEntry entry) {
        // Start and length are literal numbers here. visitCopyStringVar reads buffer indices for
        // them instead.
        entry.setStringId(getLong(EntryPropertyType.TEXT_ID));
        entry.setTargetIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
        entry.setStartIndex(getInt(EntryPropertyType.START_INDEX));
        entry.setLength(getInt(EntryPropertyType.LENGTH));
    }

    @Override
    public void visitConvert(ConvertEntry entry) {
        // Either side becomes null when its buffer type key is absent.
        applySource1Buffer(entry);
        applyDestinationBuffer(entry);
    }

    @Override
    public void visitInfoMessage(InfoMessageInstruction entry) {
        // Missing type and visualisation keys both pass 0 to their fromValue methods; missing
        // texts become "".
        entry.setMessageType(Severity.fromValue(getInt(EntryPropertyType.INFO_MESSAGE_TYPE)));
        entry.setCategory(NotificationStyle.fromValue(getInt(EntryPropertyType.INFO_MESSAGE_VISUALIZATION)));
        entry.setTitle(getString(EntryPropertyType.TEXT_PARTS_TITLE));
        entry.setBody(getString(EntryPropertyType.TEXT_PARTS_BODY));
    }

    @Override
    public void visitSetDocPicture(SetDocPictureInstruction entry) {
        entry.setTarget(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    @Override
    public void visitSetDocumentItem(SetDocumentItem entry) {
        setLandingPageLink(entry);
        // SINGLE_ITEM_ID is reused as the document id, with -1 when absent.
        entry.setDocumentId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setDocument(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    @Override
    public void populate(Event event) {
        // loadValues must run first, because every visit method reads currentValues. If the id has
        // no value set, all fields receive defaults.
        loadValues(event);
        event.update(this);
    }

    public final String getStringOr(final EntryPropertyType key, String defaultValue) {
        // defaultValue is returned both when no set is loaded and when the key is absent. A stored
        // empty string is returned as is, and the numeric getters then treat it as missing.
        String value = currentValues != null? (String) currentValues.get(key.getValue()) : null;
        return  value != null ? value : defaultValue;
    }

    public final boolean getBoolean(final EntryPropertyType key) {
        // Only "1" counts as true. "true", "0", "" or a missing key all give false.
        return "1".equalsIgnoreCase(getString(key));
    }

    @Override
    public void visitChoiceField(ChoiceField entry) {
        applyStorageBuffer(entry);
        entry.setMultipleSelect(getBoolean(EntryPropertyType.RECURSIVE));
        // RECURSIVE drives multiple selection here, while visitJob and visitProduct use the same
        // key for setFlag.
        entry.setAssignmentState(ProblemType.fromValue(getInt(EntryPropertyType.REPORT_TYPE)));
    }

    @Override
    public void visitCopyNumber(CopyNumberEntry entry) {
        applySource1Buffer(entry);
        applyDestinationBuffer(entry);
    }

    @Override
    public void visitJob(JobMessage entry) {
        entry.setFlag(getBoolean(EntryPropertyType.RECURSIVE));
        entry.setReference(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
        // Same keys as visitProduct, which additionally reads the dedicated-scanner flag.
        entry.setValue(getInt(EntryPropertyType.COMMENT_LINES_AMOUNT));
    }

    // Returns null when no buffer type is configured.
    public final StatusPair readBufferRef(final EntryPropertyType indexKey, final EntryPropertyType typeKey) {
            ValueType valueType;
        // The type key decides presence, and an explicit "-1" counts as missing. Otherwise the
        // index defaults to 0: type "2" with no index gives StatusPair(0, ValueType.fromValue(2)).
        int typeId = getIntOr(typeKey, -1);
        if (typeId == -1) {
            return null;
        }
        valueType = ValueType.fromValue(typeId);
        return  new StatusPair(getInt(indexKey), valueType);
    }

    @Override
    public void visitScanNfc(ScanNfcInstruction entry) {
        // Both NFC buffers are optional and are set to null when their type key is absent.
        entry.setTagData(readBufferRef(EntryPropertyType.STORE_SCAN_COUNT_BUFFER_INDEX, EntryPropertyType.STORE_SCAN_COUNT_BUFFER_TYPE));
        entry.setTagKey(readBufferRef(EntryPropertyType.STORE_SCANS_BUFFER_INDEX, EntryPropertyType.STORE_SCANS_BUFFER_TYPE));
        applyNfc(entry);
        applyHint(entry);
    }

    @Override
    public void visitPicture(PictureMessage entry) {
        setLandingPageLink(entry);
        entry.setStatusPair(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    @Override
    public void visitSetDocDocscan(SetDocDocscanInstruction entry) {
        // SINGLE_ITEM_ID is read as the timeout value, with -1 when absent.
        entry.setTimeout(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setTarget(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    @Override
    public void visitScan(ScanMessage entry) {
        setLandingPageLink(entry);
    }

    @Override
    public void visitCommandEntry(CommandEntry entry) {
        // The destination buffer and both instruction references are optional independently.
        applyDestinationBuffer(entry);
        entry.setState(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
        entry.setSecondaryState(readInstructionRef(EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID));
    }

    @Override
    public void visitActionEntry(ActionEntry entry) {
        applySource1Buffer(entry);
    }

    @Override
    public void visitCopyString(CopyStringEntry entry) {
        entry.setSourceIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
        entry.setTargetIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
        entry.setStartIndex(getInt(EntryPropertyType.START_INDEX));
        entry.setLength(getInt(EntryPropertyType.LENGTH));

    }

    /**
     * A missing or empty value gives 0.0.
     */
    public final double getDouble(final EntryPropertyType key) {
        return getDoubleOr(key, 0);
    }

    // Returns null when neither a hint text nor a mask is configured.
    public final KeyValueEntry readHintText() {
        final long textId = getLong(EntryPropertyType.HINT_TEXT_ID);
        final String maskValue = getString(EntryPropertyType.REGEX_MASK);
        // The text id must be positive to count, so 0 and -1 both mean absent. A mask alone is
        // enough: id 0 with mask "X" still returns KeyValueEntry(0, "X").
        if (textId > 0 || !maskValue.isEmpty()) {
            return  new KeyValueEntry(textId, maskValue);
        } else {
            return null;
        }
    }

    @Override
    public void visitEmptyEntry(EmptyEntry entry) {
    }

    @Override
    public void visitSendTextMessage(SendTextMessageInstruction entry) {
        // A missing SEND_METHOD passes 0 to ExecutionTiming.fromValue.
        entry.setSendTiming(ExecutionTiming.fromValue(getInt(EntryPropertyType.SEND_METHOD)));
        entry.setText(getString(EntryPropertyType.TEXT_PARTS_MESSAGE));
    }

    public final double getDoubleOr(final EntryPropertyType key, double defaultValue) {
        String value = getString(key);
        // Double.valueOf ignores surrounding whitespace and accepts forms like "1e3". "2.5" gives
        // 2.5, and text such as "a" throws NumberFormatException.
        return !value.isEmpty() ? Double.valueOf(value) : defaultValue;
    }

    public final void setLandingPageLink(StatefulEntry entry) {
        // Unlike most enum reads, a missing link type passes -1 rather than 0, so
        // SearchScope.fromValue decides how -1 is handled.
        entry.setState(SearchScope.fromValue(getIntOr(EntryPropertyType.LANDING_PAGE_LINK_TYPE, -1)));
    }

    @Override
    public void visitDecrementAndJump(DecrementAndJumpInstruction entry) {
        // The source buffer is read first, then both branch targets.
        applySource1Buffer(entry);
        applyTrueFalse(entry);
    }

    @Override
    public void visitSetNextQp(SetNextQpInstruction entry) {
        // The action id and action type are read separately; each defaults to 0 when missing.
        entry.setNextTarget(new TypedCode(getInt(EntryPropertyType.NEXT_QP_ACTION_ID), ActivityType.fromValue(getInt(EntryPropertyType.NEXT_QP_ACTION_TYPE))));
        entry.setEnabled(getBoolean(EntryPropertyType.CANCEL_CURRENT_QP));
    }

    // Returns null when no instruction type is configured.
    public final Reference2 readInstructionRef(final EntryPropertyType typeKey, final EntryPropertyType refKey) {
        // When the type is absent, the id key is ignored. With type "3" and id "120", the result
        // is Reference2(InstructionType.fromValue(3), 120, 0), and the third argument is always 0
        // here.
        int typeInt = getIntOr(typeKey, -1);
        if (typeInt != -1) {
            return new Reference2(InstructionType.fromValue(typeInt), getLong(refKey),0);
        } else {
            return null;
        }
    }

    /**
     * A missing or empty value gives 0.
     */
    public final int getInt(final EntryPropertyType key) {
        return getIntOr(key, 0);
    }

    /**
     * Passes null when neither a hint text nor a mask is set. The event must implement RootHolder.
     */
    public final void applyHint(Event event) {
        ((RootHolder)event).setRoot(readHintText());
    }

    public final void applyStorageBuffer(ActionEvent event) {
        // State comes from the storage buffer, secondary state from the display buffer, and mode
        // from the planning level. Either buffer may be null.
        event.setState(readBufferRef(EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE));
        event.setSecondaryState(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
        event.setMode(getPlanningLevel());
    }

    /**
     * The event must implement NodeHolder. It receives null when DESTINATION_BUFFER_TYPE is
     * absent.
     */
    public final void applyDestinationBuffer(final Event event) {
        ((NodeHolder)event).setNode(readBufferRef(EntryPropertyType.DESTINATION_BUFFER_INDEX, EntryPropertyType.DESTINATION_BUFFER_TYPE));
    }

    @Override
    public void visitSetNumber(SetNumberEntry entry) {
        // An absent NUMERIC_VALUE sets 0.0.
        entry.setValue(getDouble(EntryPropertyType.NUMERIC_VALUE));
        applyDestinationBuffer(entry);
    }

    @Override
    public void visitCopyStringVar(CopyStringVarEntry entry) {
        entry.setSourceIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
        entry.setTargetIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
        // Start and length here name buffers holding those values, not the values themselves as in
        // visitCopyString.
        entry.setStartIndex(getInt(EntryPropertyType.START_INDEX_BUFFER_INDEX));
        entry.setLength(getInt(EntryPropertyType.LENGTH_BUFFER_INDEX));
    }

    /**
     * The event must implement ContentHolder. It receives null when SOURCE_1_BUFFER_TYPE is
     * absent.
     */
    public final void applySource1Buffer(Event event) {
        ((ContentHolder)event).setContent(readBufferRef(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
    }

    @Override
    public void visitNumericOperation(NumericOperationEntry entry) {
        entry.setOperation(ArithmeticOperator.fromValue(getInt(EntryPropertyType.OPERATION_TYPE)));
        // Each operand is null when its type key is absent.
        entry.setLeftOperand(readBufferRef(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
        entry.setRightOperand(readBufferRef(EntryPropertyType.SOURCE_2_BUFFER_INDEX, EntryPropertyType.SOURCE_2_BUFFER_TYPE));
        applyDestinationBuffer(entry);
    }

    @Override
    public void visitShare(ShareMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setRequirementLevel(RequirementLevel.fromValue(getIntOr(EntryPropertyType.SELECT_METHOD, RequirementLevel.OPTIONAL.getValue())));
    }

    public final int getIntOr(final EntryPropertyType key, int defaultValue) {
        String value = getString(key);
        // "12" gives 12. "12.0" or text outside the int range throws NumberFormatException.
        return !value.isEmpty() ? Integer.valueOf(value) : defaultValue;
    }

    @Override
    public void visitCopySystemToBuf(CopySystemToBufInstruction entry) {
        // A missing SYSTEM_PARAMETER_TYPE passes 0 to ReportField.fromValue.
        entry.setTimeFormat(ReportField.fromValue(getInt(EntryPropertyType.SYSTEM_PARAMETER_TYPE)));
        applyDestinationBuffer(entry);
    }

    public final void loadValues(Event event) {
        // An unknown id yields null, which getStringOr handles by returning defaults.
        currentValues = (SparseArray) valuesByEntry.get(event.getId());
    }

    @Override
    public void visitPallet(PalletMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        // Load and unload display buffers are read from separate key pairs and may each be null.
        entry.setLoadDisplayBuffer(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX_LOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_LOAD));
        entry.setUnloadDisplayBuffer(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX_UNLOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_UNLOAD));
    }

    /**
     * Stores KEYBOARD_TYPE as an int index (0 when missing). The event must implement StyleHolder.
     */
    public final void applyKeyboard(Event event) {
        ((StyleHolder)event).setIndex(getInt(EntryPropertyType.KEYBOARD_TYPE));
    }

    @Override
    public void visitNumericField(NumericField entry) {
        applyStorageBuffer(entry);
        applyMod97(entry);
        applyScan(entry);
        entry.setZeroFill(getBoolean(EntryPropertyType.CAN_BE_ZERO));
        entry.setSigned(getBoolean(EntryPropertyType.CAN_BE_NEGATIVE));
        entry.setIntegerDigits(getInt(EntryPropertyType.NUMERIC_NUMBERS));
        entry.setDecimalDigits(getInt(EntryPropertyType.NUMERIC_DECIMALS));
            // A constraint is set only when a compare buffer type is configured. The operator then
            // defaults to fromValue(0) if COMPARE_TYPE is missing, and no constraint leaves the
            // entry's previous value untouched.
            StatusPair compareRef = readBufferRef(EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE);
            if (compareRef != null) {
                ComparisonOperator operator = ComparisonOperator.fromValue(getInt(EntryPropertyType.COMPARE_TYPE));
                entry.setConstraint(new SlotEntry(operator, compareRef));
            }
    }

    /**
     * Stores NFC_SCAN_TYPE as an int level (0 when missing). The event must implement StateHolder.
     */
    public final void applyNfc(Event event) {
        ((StateHolder)event).setLevel(getInt(EntryPropertyType.NFC_SCAN_TYPE));
    }

    @Override
    public void visitEcmrItem(EcmrItem entry) {
        // Only the storage, display and planning settings apply to this item.
        applyStorageBuffer(entry);
    }

    @Override
    public void visitDateTimeField(DateTimeField entry) {
        applyStorageBuffer(entry);
        applyMod97(entry);
        applyHint(entry);
        entry.setIncludeTime(getBoolean(EntryPropertyType.PROPOSE_TIME_IN_ACTIVITY));
        entry.setIncludeDate(getBoolean(EntryPropertyType.PROPOSE_CURRENT));
        entry.setAutoFill(getBoolean(EntryPropertyType.CONVERT_TO_UTC));
        // The format is a plain int from PLANNING_ENTRY, 0 when missing.
        entry.setFormat(getInt(EntryPropertyType.PLANNING_ENTRY));
    }

    /**
     * Visibility is true only when SCAN is "1". The event must implement VisibilityHolder.
     */
    public final void applyScan(Event event) {
        ((VisibilityHolder)event).setVisible(getBoolean(EntryPropertyType.SCAN));
    }

    @Override
    public void visitCompareAndJump(CompareAndJumpInstruction entry) {
        entry.setComparison(ComparisonOperator.fromValue(getInt(EntryPropertyType.COMPARE_TYPE)));
        applySource1Buffer(entry);
        // Both a literal compare text ("" when missing) and an optional compare buffer are set.
        // The compare buffer is null when its type key is absent.
        entry.setText(getString(EntryPropertyType.COMPARE_VALUE));
        entry.setSecondOperand(readBufferRef(EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE));
        applyTrueFalse(entry);
    }

    @Override
    public void visitProduct(ProductMessage entry) {
        entry.setFlag(getBoolean(EntryPropertyType.RECURSIVE));
        entry.setReference(readInstructionRef(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
        entry.setValue(getInt(EntryPropertyType.COMMENT_LINES_AMOUNT));
        entry.setSecondFlag(getBoolean(EntryPropertyType.SCANNABLE_VIA_DEDICATED_SCANNER));
    }

    @Override
    public void visitChoiceVarField(ChoiceVarField entry) {
        // Filled exactly like a ChoiceField.
        visitChoiceField(entry);
    }

    @Override
    public void visitExtraInfo(ExtraInfoMessage entry) {
        setLandingPageLink(entry);
        entry.setSingleItemId(getLongOr(EntryPropertyType.SINGLE_ITEM_ID, -1));
        entry.setStatusPair(readBufferRef(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
    }

    /**
     * The flag is true only when MOD97 is "1". The event must implement FlagHolder.
     */
    public final void applyMod97(Event event) {
        ((FlagHolder)event).setFlag(getBoolean(EntryPropertyType.MOD97));
    }

    public final void applyTrueFalse(Event event) {
        // The true target is passed to addItem and the false target to removeItem. Either may be
        // null when its type key is absent.
        ItemContainer container = (ItemContainer)event;
        container.addItem(readInstructionRef(EntryPropertyType.TRUE_INSTRUCTION_TYPE, EntryPropertyType.TRUE_INSTRUCTION_ID));
        container.removeItem(readInstructionRef(EntryPropertyType.FALSE_INSTRUCTION_TYPE, EntryPropertyType.FALSE_INSTRUCTION_ID));
    }
}
