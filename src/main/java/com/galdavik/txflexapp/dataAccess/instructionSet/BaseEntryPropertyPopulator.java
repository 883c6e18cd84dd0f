/*
 * Fills an already constructed entry's properties from stored string rows using double dispatch.
 * populateEntry loads the entry's rows into the values field, then accept calls back the visit
 * overload for the entry's runtime type. Each visit reads rows through has and the typed getters,
 * which turn an absent row into "", 0, 0L, 0.0 or false, and sets the results on the entry.
 * Compound parts such as buffer references, instruction references, masks and numeric compares are
 * built only when their marker row exists; otherwise they are null or left unset. Because values
 * is shared instance state, visits must run inside populateEntry, and one populator handles one
 * entry at a time.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.NumericCompare;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CompareAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CopySystemToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DecrementAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SendTextMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextQpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextViewEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.AddStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.ConvertEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringVarEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.NumericOperationEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.StringLengthEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.ScanStateEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.BaseSetEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyBufferToPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyPlanningToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.FinishPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEditEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerConnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerDisconnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Keyboard;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.MaskText;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Mod97;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.NfcType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Scan;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;
import com.galdavik.txflexapp.domainModel.instructionSet.NextQpAction;
import com.galdavik.txflexapp.domainModel.instructionSet.SearchArgument;
import com.galdavik.txflexapp.domainModel.instructionSet.StcOther;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.DocScanSelectionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InfoMessageType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.LandingPageLinkType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.OperationType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningColumnIdType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SelectMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SendMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SystemParameterType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.TrailerCouplingType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.VisualizationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the IS_EntryDetail rows that EntryPropertyPersister wrote back into the entry, one visit
 * per entry type. valuesByEntry maps an entry id to its values keyed by property type code. An
 * absent row leaves the part unset (null reference, 0, false), as the persister writes no row for
 * an unset part. eCMR buffers are keyed by PropertyKey and are read by getECMREntries instead.
 */
public final class BaseEntryPropertyPopulator implements IEntryPropertyPopulator, BaseEntryVisitor
{
   /**
    * Used only to turn the SEARCH_ARGUMENTS JSON row of a LoadTableContentsEntry into a list.
    */
   private final Gson gson;
   /**
    * The outer key is the entry id, the inner key is the EntryPropertyType code, and the value is
    * the row's text. Lookups happen in populateEntry, so the map must hold an entry's rows before
    * that entry is populated.
    */
   private final LongSparseArray<SparseArray<String>> valuesByEntry;
   /**
    * Holds the rows of the entry currently being populated. Every populateEntry call reassigns it,
    * and it is null when the map has no rows for that id, which makes every has check false.
    */
   private SparseArray<String> values;

   public BaseEntryPropertyPopulator(Gson gson, LongSparseArray<SparseArray<String>> valuesByEntry)
   {
      this.gson = gson;
      this.valuesByEntry = valuesByEntry;
   }

   /**
    * LongSparseArray.get returns null for an id without rows, so such an entry gets every property
    * at its default rather than stale rows from the previous call.
    */
   @Override
   public void populateEntry(BaseEntry baseEntry)
   {
      values = valuesByEntry.get(baseEntry.getId());
      // This must come after values is set: accept dispatches straight to the visit overload for
      // the entry's runtime type, and that overload reads only from values.
      baseEntry.accept(this);
   }

   /**
    * Reads bare int indices, not buffer references, so a missing row gives buffer index 0 instead
    * of null.
    */
   @Override
   public void visit(AddStringEntry entry)
   {
      entry.setSource1BufferIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
      entry.setSource2BufferIndex(getInt(EntryPropertyType.SOURCE_2_BUFFER_INDEX));
      entry.setDestinationBufferIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
   }

   @Override
   public void visit(AlphaNumericEntry entry)
   {
      readInputBaseEntry(entry);
      entry.setMod97(getBoolean(EntryPropertyType.MOD97));
      entry.setScanAllowed(getBoolean(EntryPropertyType.SCAN));
      readTextMask(entry);
      entry.setTypeKeyboard(getInt(EntryPropertyType.KEYBOARD_TYPE));
      // Enum parts go through each enum's valueOf(int) with the stored code, or with 0 when the
      // row is absent. A non-numeric row throws from getInt before valueOf is reached.
      entry.setTrailerCouplingType(TrailerCouplingType.valueOf(getInt(EntryPropertyType.TRAILER_COUPLING_TYPE)));
   }

   /**
    * ChoiceVar and ScanStateEntry reuse this method through a cast, so any rows added here are
    * read for them as well.
    */
   @Override
   public void visit(Choice choice)
   {
      readInputBaseEntry(choice);
      choice.setRecursive(getBoolean(EntryPropertyType.RECURSIVE));
      choice.setReportType(ReportType.valueOf(getInt(EntryPropertyType.REPORT_TYPE)));
   }

   @Override
   public void visit(ChoiceVar entry)
   {
      // The cast makes overload resolution pick visit(Choice) at compile time. Without it the call
      // would resolve to this method and recurse until the stack overflows.
      visit((Choice) entry);
   }

   /**
    * The literal compare value and the compare buffer are read independently: an absent value row
    * gives "", and an absent buffer type row gives a null buffer.
    */
   @Override
   public void visit(CompareAndJumpEntry entry)
   {
      entry.setCompareType(NumericCompareType.valueOf(getInt(EntryPropertyType.COMPARE_TYPE)));
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      entry.setCompareValue(getString(EntryPropertyType.COMPARE_VALUE));
      entry.setCompareBuffer(readBufferReference(EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE));
      readQuestionPathJump(entry);
   }

   @Override
   public void visit(ConvertEntry entry)
   {
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      // The destination is null when its type row is missing; see readBufferReference.
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(CopyNumberEntry entry)
   {
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(CopyStringEntry entry)
   {
      entry.setSourceBufferIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
      entry.setDestinationBufferIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
      entry.setStartIndex(getInt(EntryPropertyType.START_INDEX));
      // Start index and length are literal ints here, so a missing length row reads as 0.
      entry.setLength(getInt(EntryPropertyType.LENGTH));
   }

   /**
    * Here start and length are stored as buffer indices, not as literal numbers.
    */
   @Override
   public void visit(CopyStringVarEntry entry)
   {
      entry.setSourceBufferIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
      entry.setDestinationBufferIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
      entry.setStartIndexBufferIndex(getInt(EntryPropertyType.START_INDEX_BUFFER_INDEX));
      entry.setLengthBufferIndex(getInt(EntryPropertyType.LENGTH_BUFFER_INDEX));
   }

   @Override
   public void visit(NumericEntry entry)
   {
      readInputBaseEntry(entry);
      entry.setMod97(getBoolean(EntryPropertyType.MOD97));
      entry.setScanAllowed(getBoolean(EntryPropertyType.SCAN));
      entry.setCanBeZero(getBoolean(EntryPropertyType.CAN_BE_ZERO));
      entry.setCanBeNegative(getBoolean(EntryPropertyType.CAN_BE_NEGATIVE));
      // The digit counts default to 0 when their rows are missing.
      entry.setNumbers(getInt(EntryPropertyType.NUMERIC_NUMBERS));
      entry.setDecimals(getInt(EntryPropertyType.NUMERIC_DECIMALS));
      // The compare part is stored only when set, so the compare type row marks it.
      if (has(EntryPropertyType.COMPARE_TYPE))
      {
         // The compare type row alone gates the whole NumericCompare. If the buffer type row is
         // missing, the compare is still built, with a null buffer.
         entry.setNumericCompare(new NumericCompare(NumericCompareType.valueOf(getInt(EntryPropertyType.COMPARE_TYPE)),
            readBufferReference(EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE)));
      }
   }

   @Override
   public void visit(DateTimeEntry entry)
   {
      readInputBaseEntry(entry);
      entry.setMod97(getBoolean(EntryPropertyType.MOD97));
      readTextMask(entry);
      entry.setProposeTimeInActivity(getBoolean(EntryPropertyType.PROPOSE_TIME_IN_ACTIVITY));
      entry.setProposeCurrent(getBoolean(EntryPropertyType.PROPOSE_CURRENT));
      entry.setConvertToUTC(getBoolean(EntryPropertyType.CONVERT_TO_UTC));
      // The planning entry is stored as a plain int, 0 when absent.
      entry.setPlanningEntry(getInt(EntryPropertyType.PLANNING_ENTRY));
   }

   @Override
   public void visit(DecrementAndJumpEntry entry)
   {
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      readQuestionPathJump(entry);
   }

   /**
    * SELECT_METHOD is decoded here as DocScanSelectionType, while the hyperlink and share visits
    * decode the same row code as SelectMethodType.
    */
   @Override
   public void visit(DocumentSessionEntry entry)
   {
      entry.setReportType(ReportType.valueOf(getInt(EntryPropertyType.REPORT_TYPE)));
      entry.setInstructionReference(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
      entry.setSelectMethod(DocScanSelectionType.valueOf(getInt(EntryPropertyType.SELECT_METHOD)));
      // readPlanningLevelType maps a missing row to PlanningLevelType.UNDEFINED rather than to
      // valueOf(0).
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
   }

   @Override
   public void visit(FinishPlanningEntry entry)
   {
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
      entry.setFinishCurrentSelected(getBoolean(EntryPropertyType.FINISH_CURRENT_SELECTED));
      // Both flags are false unless their rows hold exactly "1".
      entry.setFinishTemporaryFinishedRecords(getBoolean(EntryPropertyType.FINISH_TEMPORARY_FINISHED));
   }

   @Override
   public void visit(NumericOperationEntry entry)
   {
      entry.setOperationType(OperationType.valueOf(getInt(EntryPropertyType.OPERATION_TYPE)));
      entry.setSource1Buffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      entry.setSource2Buffer(readBufferReference(EntryPropertyType.SOURCE_2_BUFFER_INDEX, EntryPropertyType.SOURCE_2_BUFFER_TYPE));
      // Either source and the destination can come back null independently, each gated by its own
      // type row.
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(ScanStateEntry entry)
   {
      // Same cast as for ChoiceVar: ScanStateEntry is read exactly like a Choice.
      visit((Choice) entry);
   }

   @Override
   public void visit(SendTextMessageEntry entry)
   {
      entry.setSendMethod(SendMethodType.valueOf(getInt(EntryPropertyType.SEND_METHOD)));
      // The message parts stay as raw XML text, and an absent row leaves them as the empty string.
      entry.setMessagePartsXml(getString(EntryPropertyType.TEXT_PARTS_MESSAGE));
   }

   @Override
   public void visit(SetDocumentEntry entry)
   {
      // The Set* visits that take a landing page link call readBaseSetEntry first; the remaining
      // rows are specific to each type.
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(SetExtraInfoEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(SetHyperlinkEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setSelectMethodType(SelectMethodType.valueOf(getInt(EntryPropertyType.SELECT_METHOD)));
   }

   @Override
   public void visit(SetJobEntry entry)
   {
      // SetJobEntry reads no landing page link type, unlike the Set* entries that call
      // readBaseSetEntry.
      entry.setRecursive(getBoolean(EntryPropertyType.RECURSIVE));
      entry.setOnSelect(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
      entry.setAmountOfCommentLines(getInt(EntryPropertyType.COMMENT_LINES_AMOUNT));
   }

   @Override
   public void visit(SetNumberEntry entry)
   {
      // The numeric value is a double, 0.0 when absent.
      entry.setValue(getDouble(EntryPropertyType.NUMERIC_VALUE));
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(SetPalletEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      // Load and unload displays each have their own index and type rows, so one can be null while
      // the other is set.
      entry.setDisplayFromStorageLoad(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX_LOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_LOAD));
      entry.setDisplayFromStorageUnload(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX_UNLOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_UNLOAD));
   }

   @Override
   public void visit(SetPictureEntry entry)
   {
      readBaseSetEntry(entry);
      // No single item id is read for this type, only the display buffer.
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(SetProblemEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(SetProductEntry entry)
   {
      // Reads the same rows as SetJobEntry: the recursive flag, the on-select reference and the
      // comment line count.
      entry.setRecursive(getBoolean(EntryPropertyType.RECURSIVE));
      entry.setOnSelect(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
      entry.setAmountOfCommentLines(getInt(EntryPropertyType.COMMENT_LINES_AMOUNT));
   }

   @Override
   public void visit(SetScanEntry entry)
   {
      // Only the landing page link type is stored for this entry.
      readBaseSetEntry(entry);
   }

   @Override
   public void visit(SetShareEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setSelectMethodType(SelectMethodType.valueOf(getInt(EntryPropertyType.SELECT_METHOD)));
   }

   @Override
   public void visit(SetSignatureEntry entry)
   {
      readBaseSetEntry(entry);
   }

   @Override
   public void visit(SetStringEntry entry)
   {
      // The text id is read as a long, while the destination, start and length are read as bare
      // ints.
      entry.setStringTextId(getLong(EntryPropertyType.TEXT_ID));
      entry.setDestinationBufferIndex(getInt(EntryPropertyType.DESTINATION_BUFFER_INDEX));
      entry.setStartIndex(getInt(EntryPropertyType.START_INDEX));
      entry.setLength(getInt(EntryPropertyType.LENGTH));
   }

   @Override
   public void visit(ShowTableContentsEntry entry)
   {
      // This is always a fresh list, so setLtcReferences never receives null, even when no
      // references were stored.
      List<Long> ltcReferences = new ArrayList<>();
      String references = getString(EntryPropertyType.LTC_REFERENCES);
      if (!TextUtils.isEmpty(references))
      {
         // References are comma-separated ids, so "12,40" becomes [12, 40]. Each part must be a
         // bare number, because Long.parseLong throws on spaces or on an empty part such as the
         // one in "12,,40".
         for (String reference : references.split(","))
         {
            ltcReferences.add(Long.parseLong(reference));
         }
      }
      entry.setLtcReferences(ltcReferences);
      // The other text id row is written exactly when onOther is set.
      if (has(EntryPropertyType.OTHER_TEXT_ID))
      {
         // readMask uses the same hint text and regex rows as the text mask entries, and the
         // reference comes from the OTHER_TYPE and OTHER_ID pair. Either of these may be null
         // inside StcOther.
         entry.setOnOther(new StcOther(getLong(EntryPropertyType.OTHER_TEXT_ID), readMask(),
            readInstructionReference(EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID)));
      }
      entry.setCheckOffTemporary(getBoolean(EntryPropertyType.CHECKOFF_TEMPORARY));
      entry.setShowCheckedOff(getBoolean(EntryPropertyType.SHOW_CHECKED_OFF));
      entry.setStartRecord(getBoolean(EntryPropertyType.START_RECORD));
      // The on-select and on-description references are separate type and id pairs, each null when
      // its type row is missing.
      entry.setOnSelect(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
      entry.setOnDescription(readInstructionReference(EntryPropertyType.ON_OTHER_DESCRIPTION_TYPE, EntryPropertyType.ON_OTHER_DESCRIPTION_ID));
      entry.setDisplayOther(getBoolean(EntryPropertyType.DISPLAY_OTHER));
      // The storage buffer uses the same STORAGE rows that readInputBaseEntry reads for input
      // entries.
      entry.setBuffer(readBufferReference(EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE));
      entry.setCheckMaxTime(getBoolean(EntryPropertyType.CHECK_MAX_TIME));
   }

   @Override
   public void visit(SignatureEntry entry)
   {
      // The instruction reference, or null, is the only stored part of a SignatureEntry.
      entry.setInstructionReference(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
   }

   @Override
   public void visit(StringLengthEntry entry)
   {
      // The source is a bare index, while the destination is a full buffer reference.
      entry.setSourceBufferIndex(getInt(EntryPropertyType.SOURCE_1_BUFFER_INDEX));
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(CopyPlanningToBufferEntry entry)
   {
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
      entry.setColumnIdType(PlanningColumnIdType.valueOf(getInt(EntryPropertyType.PLANNING_COLUMN_ID_TYPE)));
      entry.setDestinationBuffer(readDestinationBuffer());
      entry.setCommentPartId(getInt(EntryPropertyType.COMMENT_PART_ID));
      // An absent delimiter row gives "" rather than null.
      entry.setUsedDelimiter(getString(EntryPropertyType.DELIMITER));
   }

   @Override
   public void visit(DocumentEntry entry)
   {
      // Read like SetDocumentEntry, but without the landing page link type.
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(PictureEntry entry)
   {
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(SetNextViewEntry entry)
   {
      // The view type is a plain int, 0 when its row is missing.
      entry.setViewType(getInt(EntryPropertyType.VIEW));
   }

   @Override
   public void visit(CopySystemToBufferEntry entry)
   {
      entry.setSystemParameterType(SystemParameterType.valueOf(getInt(EntryPropertyType.SYSTEM_PARAMETER_TYPE)));
      entry.setDestinationBuffer(readDestinationBuffer());
   }

   @Override
   public void visit(LoadTableContentsEntry entry)
   {
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
      // Each planning level falls back to UNDEFINED on its own when its row is absent.
      entry.setParentPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_PARENT_LEVEL));
      entry.setLoadFinished(getBoolean(EntryPropertyType.LOAD_FINISHED));
      // ACTION_ID_BASED is read as an int, while the start and end action rows are booleans.
      entry.setActionIdBased(getInt(EntryPropertyType.ACTION_ID_BASED));
      entry.setStartActionBased(getBoolean(EntryPropertyType.START_ACTION_BASED));
      entry.setEndActionBased(getBoolean(EntryPropertyType.END_ACTION_BASED));
      entry.setClearBuffer(getBoolean(EntryPropertyType.CLEAR_BUFFER));
      // Without this row the setter is never called, so the entry keeps whatever search arguments
      // it already held.
      if (has(EntryPropertyType.SEARCH_ARGUMENTS))
      {
         // The TypeToken carries the element type past erasure, so Gson builds SearchArgument
         // objects rather than generic maps. Malformed JSON makes fromJson throw.
         entry.setSearchArguments(gson.<List<SearchArgument>>fromJson(getString(EntryPropertyType.SEARCH_ARGUMENTS),
            new TypeToken<List<SearchArgument>>(){}.getType()));
      }
      entry.setResultCountStore(readBufferReference(EntryPropertyType.RESULT_COUNT_STORE_INDEX, EntryPropertyType.RESULT_COUNT_STORE_TYPE));
   }

   @Override
   public void visit(SetNextQpEntry entry)
   {
      // The action id row gates the NextQpAction. If the type row is missing, the action type
      // comes from valueOf(0).
      if (has(EntryPropertyType.NEXT_QP_ACTION_ID))
      {
         entry.setNextQpAction(new NextQpAction(getInt(EntryPropertyType.NEXT_QP_ACTION_ID),
            ActionType.valueOf(getInt(EntryPropertyType.NEXT_QP_ACTION_TYPE))));
      }
      entry.setCancelCurrentQp(getBoolean(EntryPropertyType.CANCEL_CURRENT_QP));
   }

   @Override
   public void visit(ScanNfcEntry entry)
   {
      readInputBaseEntry(entry);
      // Scan count and scans go to separate buffers, each null when its type row is missing.
      entry.setStoreScanCount(readBufferReference(EntryPropertyType.STORE_SCAN_COUNT_BUFFER_INDEX, EntryPropertyType.STORE_SCAN_COUNT_BUFFER_TYPE));
      entry.setStoreScans(readBufferReference(EntryPropertyType.STORE_SCANS_BUFFER_INDEX, EntryPropertyType.STORE_SCANS_BUFFER_TYPE));
      entry.setScanNfcType(getInt(EntryPropertyType.NFC_SCAN_TYPE));
      // The mask is read last, from the shared HINT_TEXT_ID and REGEX_MASK rows.
      readTextMask(entry);
   }

   @Override
   public void visit(SetPictureEditEntry entry)
   {
      readBaseSetEntry(entry);
      entry.setSingleItemId(getLong(EntryPropertyType.SINGLE_ITEM_ID));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
   }

   @Override
   public void visit(TrailerSelectEntry entry)
   {
      entry.setDestinationBuffer(readDestinationBuffer());
      entry.setOnSelect(readInstructionReference(EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID));
      // Uses the same OTHER_TYPE and OTHER_ID rows that ShowTableContentsEntry reads for its
      // StcOther reference.
      entry.setOnOther(readInstructionReference(EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID));
   }

   @Override
   public void visit(TrailerConnectEntry entry)
   {
      // The source buffer is the only stored part, and it is null without its type row.
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
   }

   /**
    * Empty: the visitor interface requires an overload for each entry type, and nothing is read
    * for this one.
    */
   @Override
   public void visit(TrailerDisconnectEntry entry)
   {
   }

   @Override
   public void visit(InfoMessageEntry entry)
   {
      entry.setMessageType(InfoMessageType.valueOf(getInt(EntryPropertyType.INFO_MESSAGE_TYPE)));
      entry.setVisualization(VisualizationType.valueOf(getInt(EntryPropertyType.INFO_MESSAGE_VISUALIZATION)));
      entry.setTitlePartsXml(getString(EntryPropertyType.TEXT_PARTS_TITLE));
      entry.setBodyPartsXml(getString(EntryPropertyType.TEXT_PARTS_BODY));
   }

   @Override
   public void visit(CopyBufferToPlanningEntry entry)
   {
      entry.setFixedTextId(getLong(EntryPropertyType.FIXED_TEXT_ID));
      entry.setSourceBuffer(readBufferReference(EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE));
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
      entry.setColumnIdType(PlanningColumnIdType.valueOf(getInt(EntryPropertyType.PLANNING_COLUMN_ID_TYPE)));
   }

   /**
    * Left empty, so no rows are read for this type here.
    */
   @Override
   public void visit(ECmrEntry entry)
   {
   }

   /**
    * Empty, so an unsupported entry gets no properties from the rows.
    */
   @Override
   public void visit(UnsupportedEntry entry)
   {
   }

   /**
    * Shared by the input visits (alphanumeric, choice, numeric, date-time and NFC scan). Storage
    * and display are each null without their type row.
    */
   private void readInputBaseEntry(InputBaseEntry entry)
   {
      entry.setStorage(readBufferReference(EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE));
      entry.setDisplayFromStorage(readBufferReference(EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE));
      entry.setPlanningLevel(readPlanningLevelType(EntryPropertyType.PLANNING_LEVEL));
   }

   private void readBaseSetEntry(BaseSetEntry entry)
   {
      // Each Set* visit that calls this reads the landing page link code first; an absent row
      // gives LandingPageLinkType.valueOf(0).
      entry.setLandingPageLinkType(LandingPageLinkType.valueOf(getInt(EntryPropertyType.LANDING_PAGE_LINK_TYPE)));
   }

   private BufferReference readDestinationBuffer()
   {
      // Every entry that writes to a buffer uses the same destination rows, so this wraps that
      // pair once.
      return readBufferReference(EntryPropertyType.DESTINATION_BUFFER_INDEX, EntryPropertyType.DESTINATION_BUFFER_TYPE);
   }

   /**
    * The intersection bound lets one helper serve any entry that is both a BaseEntry and a
    * QuestionPathJump. The true and false targets are read independently, and either may be null.
    */
   private <T extends BaseEntry & QuestionPathJump> void readQuestionPathJump(T entry)
   {
      entry.setTrueInstruction(readInstructionReference(EntryPropertyType.TRUE_INSTRUCTION_TYPE, EntryPropertyType.TRUE_INSTRUCTION_ID));
      entry.setFalseInstruction(readInstructionReference(EntryPropertyType.FALSE_INSTRUCTION_TYPE, EntryPropertyType.FALSE_INSTRUCTION_ID));
   }

   /**
    * Uses the same bound technique as readQuestionPathJump, for entries that carry a text mask.
    */
   private <T extends BaseEntry & MaskText> void readTextMask(T entry)
   {
      entry.setMask(readMask());
   }

   /**
    * A mask is stored as its hint text id and regex, both written together.
    */
   private Mask readMask()
   {
      // Returns null only when both rows are missing. With one row present the other falls back,
      // so a regex row "[0-9]+" with no hint row gives Mask(0, "[0-9]+").
      if (!has(EntryPropertyType.HINT_TEXT_ID) && !has(EntryPropertyType.REGEX_MASK))
      {
         return null;
      }
      return new Mask(getLong(EntryPropertyType.HINT_TEXT_ID), getString(EntryPropertyType.REGEX_MASK));
   }

   /**
    * The type row is written only with the index row, so it alone marks a stored reference.
    */
   private BufferReference readBufferReference(EntryPropertyType indexType, EntryPropertyType typeType)
   {
      if (!has(typeType))
      {
         return null;
      }
      // For example, index row "3" and type row "1" give BufferReference(3,
      // BufferType.valueOf(1)); a type row with no index row gives index 0.
      return new BufferReference(getInt(indexType), BufferType.valueOf(getInt(typeType)));
   }

   private InstructionReference readInstructionReference(EntryPropertyType typeType, EntryPropertyType idType)
   {
      // Returns null when the type row is missing. If only the id row is missing, the reference
      // still gets id 0.
      if (!has(typeType))
      {
         return null;
      }
      // The third constructor argument is passed as 0 for every reference read here.
      return new InstructionReference(InstructionType.valueOf(getInt(typeType)), getLong(idType), 0);
   }

   /**
    * The persister skips UNDEFINED, so an absent row reads back as UNDEFINED.
    */
   private PlanningLevelType readPlanningLevelType(EntryPropertyType type)
   {
      return has(type) ? PlanningLevelType.valueOf(getInt(type)) : PlanningLevelType.UNDEFINED;
   }

   private boolean has(EntryPropertyType type)
   {
      // Only presence counts: a row holding "" is present, and a null values array makes every
      // property absent.
      return values != null && values.get(type.getValue()) != null;
   }

   private String getString(EntryPropertyType type)
   {
      // Returns "" rather than null for an absent row, so the numeric and boolean getters can test
      // the text without null checks.
      return has(type) ? values.get(type.getValue()) : "";
   }

   private boolean getBoolean(EntryPropertyType type)
   {
      // Only the exact text "1" is true; "0", "true", "" and an absent row are all false.
      return "1".equals(getString(type));
   }

   private int getInt(EntryPropertyType type)
   {
      String value = getString(type);
      // Absent or empty text gives 0. Other non-integer text such as "1.5" or " 7", or a value
      // outside int range, makes Integer.parseInt throw NumberFormatException.
      return value.isEmpty() ? 0 : Integer.parseInt(value);
   }

   private long getLong(EntryPropertyType type)
   {
      String value = getString(type);
      // Follows the same rule with long range; ids such as single item ids and text ids are read
      // here.
      return value.isEmpty() ? 0L : Long.parseLong(value);
   }

   private double getDouble(EntryPropertyType type)
   {
      String value = getString(type);
      // Absent or empty text gives 0.0, and text that Double.parseDouble rejects, such as "abc",
      // throws NumberFormatException.
      return value.isEmpty() ? 0d : Double.parseDouble(value);
   }
}
