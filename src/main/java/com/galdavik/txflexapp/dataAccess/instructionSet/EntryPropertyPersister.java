/*
 * Flattens instruction-set entries into property rows, one row per stored attribute. Each visit
 * overload reads the fields of one concrete entry type. Shared helpers turn buffer references,
 * instruction references, masks and planning levels into fixed pairs or groups of rows. Every
 * value is reduced to a string and ends in the single-row insert methods. Those write to the
 * IS_EntryDetail table unless a callback was supplied, in which case every row goes to the
 * callback instead. Optional parts that are null are skipped, so a missing row means the value was
 * absent.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdavik.txflexapp.domainModel.EcmrData;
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

import java.util.List;

public final class EntryPropertyPersister implements BaseEntryVisitor
{
   /**
    * Written to only when insertPropertyCallback is null; otherwise no row touches it.
    */
   private SQLiteDatabase database;
   /**
    * Used only to serialise the search-argument list of a LoadTableContentsEntry into a JSON
    * string.
    */
   private Gson gson;
   /**
    * Decides the destination of every row for the lifetime of this object: null sends rows to the
    * database, non-null sends all of them to the callback.
    */
   private InsertPropertyCallback insertPropertyCallback;

   /**
    * Package-private shortcut with no callback, so every row is inserted directly into the
    * IS_EntryDetail table of the given database.
    */
   EntryPropertyPersister(SQLiteDatabase database, Gson gson)
   {
      this(database, gson, null);
   }

   /**
    * The callback may be null, which gives the same direct-to-database behaviour as the
    * two-argument constructor.
    */
   public EntryPropertyPersister(SQLiteDatabase database, Gson gson,
                                 InsertPropertyCallback insertPropertyCallback)
   {
      this.database = database;
      this.gson = gson;
      this.insertPropertyCallback = insertPropertyCallback;
   }

   /**
    * The three buffers are held as bare indices on this entry type, so only index rows are written
    * and no paired type rows.
    */
   @Override
   public void visit(AddStringEntry entry)
   {
      insert(entry, EntryPropertyType.SOURCE_1_BUFFER_INDEX,
         entry.getSource1BufferIndex());
      insert(entry, EntryPropertyType.SOURCE_2_BUFFER_INDEX,
         entry.getSource2BufferIndex());
      insert(entry, EntryPropertyType.DESTINATION_BUFFER_INDEX,
         entry.getDestinationBufferIndex());
   }

   /**
    * The trailer coupling type is written unconditionally, so getTrailerCouplingType must not
    * return null or a NullPointerException is thrown before that row is written. The rows written
    * before that call stay in place.
    */
   @Override
   public void visit(AlphaNumericEntry entry)
   {
      insertInputBaseEntry(entry);
      insertMod97(entry);
      insertScan(entry);
      insertTextMask(entry);
      insertKeyboard(entry);
      insert(entry, EntryPropertyType.TRAILER_COUPLING_TYPE, entry.getTrailerCouplingType().getValue());
   }

   /**
    * Also the shared writer for ScanStateEntry and ChoiceVar, which cast into this overload. The
    * boolean flag is stored as "1" or "0" by the boolean insert overload.
    */
   @Override
   public void visit(Choice choice)
   {
      insertInputBaseEntry(choice);
      insert(choice, EntryPropertyType.RECURSIVE, choice.isRecursive());
      insert(choice, EntryPropertyType.REPORT_TYPE,
         choice.getReportType().getValue());
   }

   /**
    * The single source buffer lands in the SOURCE_1 slots, the same keys that
    * NumericOperationEntry uses for its first operand. The compare buffer pair and the jump
    * targets are written only when present, while the compare value is always written.
    */
   @Override
   public void visit(CompareAndJumpEntry entry)
   {
      insert(entry, EntryPropertyType.COMPARE_TYPE,
         entry.getCompareType().getValue());
      insertSourceBuffer(entry);
      insert(entry, EntryPropertyType.COMPARE_VALUE,
         entry.getCompareValue());
      insertBufferReference(entry, entry.getCompareBuffer(),
         EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE);
      insertQuestionPathJump(entry);
   }

   @Override
   public void visit(ConvertEntry entry)
   {
      insertSourceBuffer(entry);
      insertDestinationBuffer(entry);
   }

   @Override
   public void visit(CopyNumberEntry entry)
   {
      insertSourceBuffer(entry);
      insertDestinationBuffer(entry);
   }

   /**
    * The lone source index is stored under the SOURCE_1 key so that readers find it in the same
    * slot as the first source of an AddStringEntry.
    */
   @Override
   public void visit(CopyStringEntry entry)
   {
      insert(entry, EntryPropertyType.SOURCE_1_BUFFER_INDEX,
         entry.getSourceBufferIndex());
      insert(entry, EntryPropertyType.DESTINATION_BUFFER_INDEX,
         entry.getDestinationBufferIndex());
      insert(entry, EntryPropertyType.START_INDEX,
         entry.getStartIndex());
      insert(entry, EntryPropertyType.LENGTH,
         entry.getLength());
   }

   /**
    * Unlike CopyStringEntry, the start and length here are buffer indices, so they go under the
    * *_BUFFER_INDEX keys rather than START_INDEX and LENGTH.
    */
   @Override
   public void visit(CopyStringVarEntry entry)
   {
      insert(entry, EntryPropertyType.SOURCE_1_BUFFER_INDEX,
         entry.getSourceBufferIndex());
      insert(entry, EntryPropertyType.DESTINATION_BUFFER_INDEX,
         entry.getDestinationBufferIndex());
      insert(entry, EntryPropertyType.START_INDEX_BUFFER_INDEX,
         entry.getStartIndexBufferIndex());
      insert(entry, EntryPropertyType.LENGTH_BUFFER_INDEX,
         entry.getLengthBufferIndex());
   }

   /**
    * Shares the COMPARE_TYPE and COMPARE_BUFFER keys with CompareAndJumpEntry.
    */
   @Override
   public void visit(NumericEntry entry)
   {
      insertInputBaseEntry(entry);
      insertMod97(entry);
      insertScan(entry);
      insert(entry, EntryPropertyType.CAN_BE_ZERO, entry.isCanBeZero());
      insert(entry, EntryPropertyType.CAN_BE_NEGATIVE,
         entry.isCanBeNegative());
      insert(entry, EntryPropertyType.NUMERIC_NUMBERS,
         entry.getNumbers());
      insert(entry, EntryPropertyType.NUMERIC_DECIMALS,
         entry.getDecimals());
      // The comparison is optional: without it neither COMPARE_TYPE nor the compare buffer rows
      // are written, and the input rows above are unaffected.
      NumericCompare numericCompare = entry.getNumericCompare();
      if (numericCompare != null)
      {
         insert(entry, EntryPropertyType.COMPARE_TYPE,
            numericCompare.getNumericCompareType().getValue());
         insertBufferReference(entry, numericCompare.getCompareBuffer(),
            EntryPropertyType.COMPARE_BUFFER_INDEX, EntryPropertyType.COMPARE_BUFFER_TYPE);
      }
   }

   /**
    * Writes no scan or keyboard rows, unlike the alphanumeric and numeric inputs. The three
    * boolean options each become "1" or "0".
    */
   @Override
   public void visit(DateTimeEntry entry)
   {
      insertInputBaseEntry(entry);
      insertMod97(entry);
      insertTextMask(entry);
      insert(entry, EntryPropertyType.PROPOSE_TIME_IN_ACTIVITY,
         entry.isProposeTimeInActivity());
      insert(entry, EntryPropertyType.PROPOSE_CURRENT,
         entry.isProposeCurrent());
      insert(entry, EntryPropertyType.CONVERT_TO_UTC,
         entry.isConvertToUTC());
      insert(entry, EntryPropertyType.PLANNING_ENTRY,
              entry.getPlanningEntry());
   }

   @Override
   public void visit(DecrementAndJumpEntry entry)
   {
      insertSourceBuffer(entry);
      insertQuestionPathJump(entry);
   }

   /**
    * Report type, select method and planning level are written through getValue without a null
    * check, so each must be set. The instruction reference pair is skipped when that reference is
    * null.
    */
   @Override
   public void visit(DocumentSessionEntry entry)
   {
      insert(entry, EntryPropertyType.REPORT_TYPE,
         entry.getReportType().getValue());
      insertInstructionReference(entry, entry.getInstructionReference(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
      insert(entry, EntryPropertyType.SELECT_METHOD,
         entry.getSelectMethod().getValue());
      insert(entry, EntryPropertyType.PLANNING_LEVEL,
              entry.getPlanningLevel().getValue());
   }

   /**
    * The planning level row is left out when the level is null or UNDEFINED, but both finish flags
    * are always written.
    */
   @Override
   public void visit(FinishPlanningEntry entry)
   {
      insertPlanningLevelType(entry, entry.getPlanningLevel());
      insert(entry, EntryPropertyType.FINISH_CURRENT_SELECTED, entry.isFinishCurrentSelected());
      insert(entry, EntryPropertyType.FINISH_TEMPORARY_FINISHED, entry.isFinishTemporaryFinishedRecords());
   }

   /**
    * Each operand is a full buffer reference, so each writes an index and a type row under its own
    * SOURCE_1 or SOURCE_2 keys. An operand that is null writes neither.
    */
   @Override
   public void visit(NumericOperationEntry entry)
   {
      insert(entry, EntryPropertyType.OPERATION_TYPE,
         entry.getOperationType().getValue());
      insertBufferReference(entry, entry.getSource1Buffer(),
         EntryPropertyType.SOURCE_1_BUFFER_INDEX, EntryPropertyType.SOURCE_1_BUFFER_TYPE);
      insertBufferReference(entry, entry.getSource2Buffer(),
         EntryPropertyType.SOURCE_2_BUFFER_INDEX, EntryPropertyType.SOURCE_2_BUFFER_TYPE);
      insertDestinationBuffer(entry);
   }

   /**
    * The cast picks the visit(Choice) overload at compile time, so only the Choice properties are
    * stored. Without it, the call would resolve to this same method and recurse until the stack
    * overflows.
    */
   @Override
   public void visit(ScanStateEntry entry)
   {
      visit((Choice) entry);
   }

   /**
    * The message parts are already an XML string and are stored as-is in one row.
    */
   @Override
   public void visit(SendTextMessageEntry entry)
   {
      insert(entry, EntryPropertyType.SEND_METHOD, entry.getSendMethod().getValue());
      insert(entry, EntryPropertyType.TEXT_PARTS_MESSAGE, entry.getMessagePartsXml());
   }

   /**
    * The common planning-set row comes first, then the item id and the optional display buffer
    * pair. SetExtraInfoEntry, SetProblemEntry and SetPictureEditEntry write the same set of rows.
    */
   @Override
   public void visit(SetDocumentEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorage(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   @Override
   public void visit(SetExtraInfoEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorage(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   /**
    * Stores a select method instead of a display buffer, as SetShareEntry does.
    */
   @Override
   public void visit(SetHyperlinkEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insert(entry, EntryPropertyType.SELECT_METHOD, entry.getSelectMethodType().getValue());
   }

   /**
    * The onSelect reference uses the general INSTRUCTION_REFERENCE keys, and its rows are omitted
    * when it is null. SetProductEntry writes the identical set of rows.
    */
   @Override
   public void visit(SetJobEntry entry)
   {
      insert(entry, EntryPropertyType.RECURSIVE,
         entry.isRecursive());
      insertInstructionReference(entry, entry.getOnSelect(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
      insert(entry, EntryPropertyType.COMMENT_LINES_AMOUNT, entry.getAmountOfCommentLines());
   }

   @Override
   public void visit(SetNumberEntry entry)
   {
      insert(entry, EntryPropertyType.NUMERIC_VALUE, entry.getValue());
      insertDestinationBuffer(entry);
   }

   /**
    * Load and unload each have their own display buffer and their own pair of keys, so either can
    * be absent independently of the other.
    */
   @Override
   public void visit(SetPalletEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorageLoad(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX_LOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_LOAD);
      insertBufferReference(entry, entry.getDisplayFromStorageUnload(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX_UNLOAD, EntryPropertyType.DISPLAY_BUFFER_TYPE_UNLOAD);
   }

   @Override
   public void visit(SetPictureEntry entry)
   {
      insertBaseSetEntry(entry);
      insertBufferReference(entry, entry.getDisplayFromStorage(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   @Override
   public void visit(SetProblemEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorage(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   @Override
   public void visit(SetProductEntry entry)
   {
      insert(entry, EntryPropertyType.RECURSIVE,
         entry.isRecursive());
      insertInstructionReference(entry, entry.getOnSelect(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
      insert(entry, EntryPropertyType.COMMENT_LINES_AMOUNT, entry.getAmountOfCommentLines());
   }

   /**
    * Only the landing-page link type is kept for this entry, as for SetSignatureEntry.
    */
   @Override
   public void visit(SetScanEntry entry)
   {
      insertBaseSetEntry(entry);
   }

   @Override
   public void visit(SetShareEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insert(entry, EntryPropertyType.SELECT_METHOD,
              entry.getSelectMethodType().getValue());
   }

   @Override
   public void visit(SetSignatureEntry entry)
   {
      insertBaseSetEntry(entry);
   }

   /**
    * The source is a text id rather than a buffer, so TEXT_ID takes the place of a source index.
    * The destination and range rows match those of CopyStringEntry.
    */
   @Override
   public void visit(SetStringEntry entry)
   {
      insert(entry, EntryPropertyType.TEXT_ID,
         entry.getStringTextId());
      insert(entry, EntryPropertyType.DESTINATION_BUFFER_INDEX,
         entry.getDestinationBufferIndex());
      insert(entry, EntryPropertyType.START_INDEX,
         entry.getStartIndex());
      insert(entry, EntryPropertyType.LENGTH,
         entry.getLength());
   }

   /**
    * References are joined with commas into one value, for example [3, 7] becomes "3,7" and an
    * empty collection becomes an empty string.
    */
   @Override
   public void visit(ShowTableContentsEntry entry)
   {
      insert(entry, EntryPropertyType.LTC_REFERENCES,
         TextUtils.join(",", entry.getLtcReferences()));
      // The "other" option is optional; when it is absent, its text id, mask rows and reference
      // rows are all skipped.
      if (entry.getOnOther() != null)
      {
         insert(entry, EntryPropertyType.OTHER_TEXT_ID,
                 entry.getOnOther().getTextId());
         // Reuses the HINT_TEXT_ID and REGEX_MASK keys that insertTextMask writes for input
         // entries.
         if (entry.getOnOther().getMask() != null)
         {
            insert(entry, EntryPropertyType.HINT_TEXT_ID,
                    entry.getOnOther().getMask().getTextId());
            insert(entry, EntryPropertyType.REGEX_MASK,
                    entry.getOnOther().getMask().getRegex());
         }
         insertInstructionReference(entry, entry.getOnOther().getOtherReference(),
            EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID);
      }
      insert(entry, EntryPropertyType.CHECKOFF_TEMPORARY, entry.isCheckOffTemporary());
      insert(entry, EntryPropertyType.SHOW_CHECKED_OFF, entry.isShowCheckedOff());
      insert(entry, EntryPropertyType.START_RECORD, entry.isStartRecord());
      // Three instruction references are kept apart by their key pairs: onSelect, the other branch
      // (OTHER_TYPE/OTHER_ID) and the description (ON_OTHER_DESCRIPTION_*).
      insertInstructionReference(entry, entry.getOnSelect(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
      insertInstructionReference(entry, entry.getOnDescription(),
         EntryPropertyType.ON_OTHER_DESCRIPTION_TYPE, EntryPropertyType.ON_OTHER_DESCRIPTION_ID);
      insert(entry, EntryPropertyType.DISPLAY_OTHER, entry.isDisplayOther());
      insertBufferReference(entry, entry.getBuffer(), EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE);
      insert(entry, EntryPropertyType.CHECK_MAX_TIME, entry.isCheckMaxTime());
   }

   @Override
   public void visit(SignatureEntry entry)
   {
      insertInstructionReference(entry, entry.getInstructionReference(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
	}

   @Override
   public void visit(StringLengthEntry entry)
   {
      insert(entry, EntryPropertyType.SOURCE_1_BUFFER_INDEX,
         entry.getSourceBufferIndex());
      insertDestinationBuffer(entry);
   }

   /**
    * The column id type is written without a null check, so it must be set. The planning level row
    * is skipped when it is null or UNDEFINED.
    */
   @Override
   public void visit(CopyPlanningToBufferEntry entry)
   {
      insertPlanningLevelType(entry, entry.getPlanningLevel());
      insert(entry, EntryPropertyType.PLANNING_COLUMN_ID_TYPE, entry.getColumnIdType().getValue());
      insertDestinationBuffer(entry);
      insert(entry, EntryPropertyType.COMMENT_PART_ID, entry.getCommentPartId());
      insert(entry, EntryPropertyType.DELIMITER, entry.getUsedDelimiter());
   }

   @Override
   public void visit(DocumentEntry entry)
   {
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID, entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorage(), EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   @Override
   public void visit(PictureEntry entry)
   {
      insertBufferReference(entry, entry.getDisplayFromStorage(), EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   /**
    * Stores the view type through whichever insert overload matches the type that getViewType
    * returns.
    */
   @Override
   public void visit(SetNextViewEntry entry)
   {
      insert(entry, EntryPropertyType.VIEW, entry.getViewType());
   }

   @Override
   public void visit(CopySystemToBufferEntry entry)
   {
      insert(entry, EntryPropertyType.SYSTEM_PARAMETER_TYPE, entry.getSystemParameterType().getValue());
      insertDestinationBuffer(entry);
   }

   /**
    * Two planning levels go under different keys, and each is dropped when null or UNDEFINED.
    * Search arguments become one JSON row. When the list is null, the row is still written with a
    * null value.
    */
   @Override
   public void visit(LoadTableContentsEntry entry)
   {
      insertPlanningLevelType(entry, EntryPropertyType.PLANNING_LEVEL, entry.getPlanningLevel());
      insertPlanningLevelType(entry, EntryPropertyType.PLANNING_PARENT_LEVEL, entry.getParentPlanningLevel());
      insert(entry, EntryPropertyType.LOAD_FINISHED, entry.isLoadFinished());
      insert(entry, EntryPropertyType.ACTION_ID_BASED, entry.getActionIdBased());
      insert(entry, EntryPropertyType.START_ACTION_BASED, entry.isStartActionBased());
      insert(entry, EntryPropertyType.END_ACTION_BASED, entry.isEndActionBased());
      insert(entry, EntryPropertyType.CLEAR_BUFFER, entry.isClearBuffer());
      insert(entry, EntryPropertyType.SEARCH_ARGUMENTS, getJsonString(entry.getSearchArguments()));
      // The result-count buffer is optional; when present, its index and type rows are written
      // together.
      if (entry.getResultCountStore() != null)
      {
         insert(entry, EntryPropertyType.RESULT_COUNT_STORE_INDEX, entry.getResultCountStore().getIndex());
         insert(entry, EntryPropertyType.RESULT_COUNT_STORE_TYPE, entry.getResultCountStore().getType().getValue());
      }
   }

   /**
    * Serialises any list with the shared Gson instance, for example a list holding "a" and "b"
    * becomes ["a","b"]. It returns null rather than "null" for a missing list, so the stored value
    * is null.
    */
   private <T> String getJsonString(List<T> list)
   {
      if (list != null)
      {
         return gson.toJson(list);
      }
      return null;
   }

   /**
    * The action id and type are written only with an action present. The cancel flag is always
    * stored as "1" or "0".
    */
   @Override
   public void visit(SetNextQpEntry entry)
   {
      if (entry.getNextQpAction() != null)
      {
         insert(entry, EntryPropertyType.NEXT_QP_ACTION_ID, entry.getNextQpAction().getActionId());
         insert(entry, EntryPropertyType.NEXT_QP_ACTION_TYPE, entry.getNextQpAction().getActionType().getValue());
      }
      insert(entry, EntryPropertyType.CANCEL_CURRENT_QP, entry.isCancelCurrentQp());
   }

   /**
    * Each buffer reference is independent: a missing scan-count buffer does not stop the scans
    * buffer from being stored. The NFC type is written without a null check, while the mask rows
    * are optional.
    */
   @Override
   public void visit(ScanNfcEntry entry)
   {
      insertInputBaseEntry(entry);
      insertBufferReference(entry, entry.getStoreScanCount(),
              EntryPropertyType.STORE_SCAN_COUNT_BUFFER_INDEX, EntryPropertyType.STORE_SCAN_COUNT_BUFFER_TYPE);
      insertBufferReference(entry, entry.getStoreScans(),
              EntryPropertyType.STORE_SCANS_BUFFER_INDEX, EntryPropertyType.STORE_SCANS_BUFFER_TYPE);
      insertNfcType(entry);
      insertTextMask(entry);
   }

   @Override
   public void visit(SetPictureEditEntry entry)
   {
      insertBaseSetEntry(entry);
      insert(entry, EntryPropertyType.SINGLE_ITEM_ID,
              entry.getSingleItemId());
      insertBufferReference(entry, entry.getDisplayFromStorage(),
              EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
   }

   /**
    * The destination buffer pair is optional, and the two instruction references use separate key
    * pairs so that both can be stored.
    */
   @Override
   public void visit(TrailerSelectEntry entry)
   {
      insertDestinationBuffer(entry);
      insertInstructionReference(entry, entry.getOnSelect(),
         EntryPropertyType.INSTRUCTION_REFERENCE_TYPE, EntryPropertyType.INSTRUCTION_REFERENCE_ID);
      insertInstructionReference(entry, entry.getOnOther(),
         EntryPropertyType.OTHER_TYPE, EntryPropertyType.OTHER_ID);
   }

   /**
    * The buffer is stored under the SOURCE_1 keys through insertSourceBuffer.
    */
   @Override
   public void visit(TrailerConnectEntry entry)
   {
      insertSourceBuffer(entry);
   }

   /**
    * Both enum values are read through getValue, so both must be set. Title and body are XML
    * strings, each stored as its own row.
    */
   @Override
   public void visit(InfoMessageEntry entry)
   {
      insert(entry, EntryPropertyType.INFO_MESSAGE_TYPE, entry.getMessageType().getValue());
      insert(entry, EntryPropertyType.INFO_MESSAGE_VISUALIZATION, entry.getVisualization().getValue());
      insert(entry, EntryPropertyType.TEXT_PARTS_TITLE, entry.getTitlePartsXml());
      insert(entry, EntryPropertyType.TEXT_PARTS_BODY, entry.getBodyPartsXml());
   }

   /**
    * The same compile-time cast as for ScanStateEntry, avoiding self-recursion.
    */
   @Override
   public void visit(ChoiceVar entry)
   {
      visit((Choice) entry);
   }

   /**
    * The fixed text id and the column id type are always written. The source buffer pair and the
    * planning level are written only when present.
    */
   @Override
   public void visit(CopyBufferToPlanningEntry entry)
   {
      insert(entry, EntryPropertyType.FIXED_TEXT_ID, entry.getFixedTextId());
      insertSourceBuffer(entry);
      insertPlanningLevelType(entry, entry.getPlanningLevel());
      insert(entry, EntryPropertyType.PLANNING_COLUMN_ID_TYPE, entry.getColumnIdType().getValue());
   }

    /**
     * Every item reuses the DISPLAY_BUFFER keys, so its Key is stored alongside to keep the rows
     * apart. For example, two items with buffer references give four rows, an index and a type for
     * each key. An item without a reference gives none.
     */
    @Override
    public void visit(ECmrEntry entry) {
        for (EcmrData ecmrData : entry.geteCmrEntryList())
        {
            insertEcmrBufferReference(entry, ecmrData.Key, ecmrData.bufferReference,
                    EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
        }
    }

    /**
     * Writes no rows, so an unsupported entry leaves no properties behind.
     */
    @Override
   public void visit(UnsupportedEntry entry)
   {
   }

   /**
    * The properties common to every input entry: storage and display buffers as optional pairs,
    * plus the planning level when it is defined.
    */
   private void insertInputBaseEntry(InputBaseEntry entry)
   {
      insertBufferReference(entry, entry.getStorage(),
         EntryPropertyType.STORAGE_BUFFER_INDEX, EntryPropertyType.STORAGE_BUFFER_TYPE);
      insertBufferReference(entry, entry.getDisplayFromStorage(),
         EntryPropertyType.DISPLAY_BUFFER_INDEX, EntryPropertyType.DISPLAY_BUFFER_TYPE);
      insertPlanningLevelType(entry, entry.getPlanningLevel());
   }

   /**
    * The landing-page link type is read through getValue with no null check, so every set entry
    * must carry one.
    */
   private void insertBaseSetEntry(BaseSetEntry entry)
   {
      insert(entry, EntryPropertyType.LANDING_PAGE_LINK_TYPE, entry.getLandingPageLinkType().getValue());
   }

   /**
    * The intersection bound lets one helper serve every entry type that exposes a destination
    * buffer, while still passing the entry on as a BaseEntry for its id.
    */
   private <T extends BaseEntry & DestinationBuffer> void insertDestinationBuffer(T entry)
   {
      insertBufferReference(entry,
         entry.getDestinationBuffer(),
         EntryPropertyType.DESTINATION_BUFFER_INDEX,
         EntryPropertyType.DESTINATION_BUFFER_TYPE);
   }

   /**
    * Always maps the source onto the SOURCE_1 keys, which is why entries with a single source
    * share slots with the first operand of two-source entries.
    */
   private <T extends BaseEntry & SourceBuffer> void insertSourceBuffer(T entry)
   {
      insertBufferReference(entry,
         entry.getSourceBuffer(),
         EntryPropertyType.SOURCE_1_BUFFER_INDEX,
         EntryPropertyType.SOURCE_1_BUFFER_TYPE);
   }

   /**
    * Writes the index and type as a pair or not at all, so a reader never finds a type without its
    * index. The type is read through getValue, so a reference with a null type throws after the
    * index row has been written.
    */
   private void insertBufferReference(BaseEntry entry, BufferReference bufferReference,
                                      EntryPropertyType indexType, EntryPropertyType typeType)
   {
      if (bufferReference != null)
      {
         insert(entry, indexType,
            bufferReference.getIndex());
         insert(entry, typeType,
            bufferReference.getType().getValue());
      }
   }

   /**
    * Converts both parts to strings here, because insertEcmrEntry accepts only strings, and passes
    * the item key along with each row.
    */
   private void insertEcmrBufferReference(BaseEntry entry, String key, BufferReference bufferReference,
                                      EntryPropertyType indexType, EntryPropertyType typeType)
   {
      if (bufferReference != null)
      {
         insertEcmrEntry(entry, key, indexType, String.valueOf(bufferReference.getIndex()));
         insertEcmrEntry(entry, key, typeType, String.valueOf(bufferReference.getType().getValue()));
      }
   }

   /**
    * Writes the instruction type first and then the id, under whichever key pair the caller chose.
    * A null reference leaves no rows.
    */
   private void insertInstructionReference(BaseEntry entry,
                                           InstructionReference instructionReference,
                                           EntryPropertyType typeType,
                                           EntryPropertyType idType)
   {
      if (instructionReference != null)
      {
         insert(entry, typeType,
            instructionReference.getInstructionType().getValue());
         insert(entry, idType, instructionReference.getId());
      }
   }

   /**
    * Boolean flag stored as "1" or "0" through the boolean overload.
    */
   private <T extends BaseEntry & Mod97> void insertMod97(T entry)
   {
      insert(entry, EntryPropertyType.MOD97, entry.isMod97());
   }

   private <T extends BaseEntry & Scan> void insertScan(T entry)
   {
      insert(entry, EntryPropertyType.SCAN, entry.isScanAllowed());
   }

   /**
    * The keyboard type is read through getValue with no null check, so it must be set.
    */
   private <T extends BaseEntry & Keyboard> void insertKeyboard(T entry)
   {
      insert(entry, EntryPropertyType.KEYBOARD_TYPE, entry.typeKeyboard().getValue());
   }

    private <T extends BaseEntry & NfcType> void insertNfcType(T entry)
    {
        insert(entry, EntryPropertyType.NFC_SCAN_TYPE, entry.getScanNfcType().getValue());
    }

   /**
    * Hint text and regex are written only together and only when a mask exists, so input entries
    * without a mask leave both keys out.
    */
   private <T extends BaseEntry & MaskText> void insertTextMask(T entry)
   {
      Mask mask = entry.getMask();
      if (mask != null)
      {
         insert(entry, EntryPropertyType.HINT_TEXT_ID, mask.getTextId());
         insert(entry, EntryPropertyType.REGEX_MASK, mask.getRegex());
      }
   }

   /**
    * Each branch target is independent: an entry with only a false target stores just the
    * FALSE_INSTRUCTION pair.
    */
   private <T extends BaseEntry & QuestionPathJump> void insertQuestionPathJump(T entry)
   {
      if (entry.getTrueInstruction() != null)
      {
         insertInstructionReference(entry, entry.getTrueInstruction(),
            EntryPropertyType.TRUE_INSTRUCTION_TYPE, EntryPropertyType.TRUE_INSTRUCTION_ID);
      }
      if (entry.getFalseInstruction() != null)
      {
         insertInstructionReference(entry, entry.getFalseInstruction(),
            EntryPropertyType.FALSE_INSTRUCTION_TYPE, EntryPropertyType.FALSE_INSTRUCTION_ID);
      }
   }

   /**
    * Defaults the key to PLANNING_LEVEL for callers that store a single level.
    */
   private void insertPlanningLevelType(BaseEntry entry, PlanningLevelType planningLevel)
   {
      insertPlanningLevelType(entry, EntryPropertyType.PLANNING_LEVEL, planningLevel);
   }

   /**
    * UNDEFINED is treated the same as null and produces no row, so a reader cannot tell the two
    * apart.
    */
   private void insertPlanningLevelType(BaseEntry entry, EntryPropertyType type, PlanningLevelType planningLevel)
   {
      if ((planningLevel != null) && (planningLevel != PlanningLevelType.UNDEFINED))
      {
         insert(entry, type, planningLevel.getValue());
      }
   }

   /**
    * The numeric overloads format their value with String.valueOf, for example 42 becomes "42" and
    * the double 3 becomes "3.0".
    */
   private void insert(BaseEntry entry, EntryPropertyType propertyType, final int propertyValue)
   {
      insert(entry, propertyType, String.valueOf(propertyValue));
   }

   private void insert(BaseEntry entry, EntryPropertyType propertyType, final double propertyValue)
   {
      insert(entry, propertyType, String.valueOf(propertyValue));
   }

   private void insert(BaseEntry entry, EntryPropertyType propertyType, final long propertyValue)
   {
      insert(entry, propertyType, String.valueOf(propertyValue));
   }

   /**
    * Booleans are stored as "1" and "0" rather than "true" and "false".
    */
   private void insert(BaseEntry entry, EntryPropertyType propertyType, final boolean propertyValue)
   {
      insert(entry, propertyType, propertyValue ? "1" : "0");
   }

   /**
    * The one sink for every non-eCMR row. Each call writes a single row with the entry's id, the
    * numeric property type and the text value. A null value is stored as SQL NULL in the table, or
    * passed unchanged to the callback.
    */
   private void insert(BaseEntry entry, EntryPropertyType propertyType, String propertyValue)
   {
      if (insertPropertyCallback == null)
      {
         ContentValues entryDetails = new ContentValues();
         entryDetails.put("EntryId", entry.getId());
         entryDetails.put("PropertyType", propertyType.getValue());
         entryDetails.put("PropertyValue", propertyValue);

         // SQLiteDatabase.insert signals failure by returning -1 rather than throwing, so a row
         // that fails does not interrupt the rows written after it.
         database.insert("IS_EntryDetail", null, entryDetails);
      }
      else
      {
         insertPropertyCallback.insert(entry, propertyType, propertyValue);
      }
   }

   /**
    * Same routing as insert, but the row also carries PropertyKey, and the callback receives it
    * through its four-argument overload.
    */
   private void insertEcmrEntry(BaseEntry entry, String entryKey, EntryPropertyType propertyType, String propertyValue) {
      if (insertPropertyCallback == null) {
         ContentValues entryDetails = new ContentValues();
         entryDetails.put("EntryId", entry.getId());
         entryDetails.put("PropertyKey", entryKey);
         entryDetails.put("PropertyType", propertyType.getValue());
         entryDetails.put("PropertyValue", propertyValue);

         database.insert("IS_EntryDetail", null, entryDetails);
      } else {
         insertPropertyCallback.insert(entry, entryKey, propertyType, propertyValue);
      }
   }

   /**
    * Lets a caller capture rows, for example to collect or redirect them, instead of writing them
    * into IS_EntryDetail. The two methods match the two row shapes written by insert and
    * insertEcmrEntry.
    */
   public interface InsertPropertyCallback
   {
      /**
       * Receives every row that is not an eCMR row, with the value already converted to a string.
       */
      void insert(BaseEntry entry, EntryPropertyType propertyType, String propertyValue);

      /**
       * eCMR rows, with the item key that the database keeps as PropertyKey.
       */
      void insert(BaseEntry entry, String propertyKey, EntryPropertyType propertyType, String propertyValue);
   }

   /**
    * Writes no rows for a trailer disconnect.
    */
   @Override
   public void visit(TrailerDisconnectEntry entry)
   {
   }
}
