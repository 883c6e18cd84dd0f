/*
 * Persists question path progress in a SQLite database with four tables: busy question paths,
 * their feedback records, their completion operations, and LTC references that link entries to
 * planning ids. A caller first stores a BusyQuestionPath, which gets the generated row id, and
 * then uses that id as BusyQuestionPathId when storing feedback, operations and LTC references.
 * The read methods rebuild BusyQuestionPath, ResultRecord and PlanningOperation objects from rows.
 * Operations are packed into an OperationValue blob by a visitor in storeOperation and unpacked by
 * readOperation, so the byte layouts in the two methods must stay in step.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import app.database.DatabaseHelper;

import app.entry.codes.ActionType;
import app.entry.codes.EntryType;

import app.jalvonia.ByteReader;
import app.jalvonia.ByteWriter;

import app.message2.Element2;

import app.pallet.PlanningEntry;

import app.protocol.ActivityType;
import app.protocol.QuestionPathType;

import app.questionpath.ResultRecord;

import entry2.EntryProxy;

import fragment.EntryDataFactory;

import visitor.OperationVisitor;

import com.galdavik.txflexapp.constants.GlobalConstants;

import planning.operations.CopyBufferToPlanningOperation;
import planning.operations.DelayedTextMessageOperation;
import planning.operations.EcmrEntryEndOperation;
import planning.operations.FinishPlanningOperation;
import planning.operations.NextQuestionPathOperation;
import planning.operations.PlanningOperation;
import planning.operations.SendDocumentsOperation;
import planning.operations.SendSignaturePicOperation;
import planning.operations.SetNextViewEndOperation;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;

import com.galdavik.txflexapp.domainModel.BusyQuestionPath;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * DatabaseHelper which is responsible for providing a database for storing the question path feedback
 */
public final class QuestionPathDatabaseHelper extends DatabaseHelper {
    /**
     * Returned as is by getTableNames; createTables and onUpgrade create exactly these four
     * tables.
     */
    public static final String[] TABLE_NAMES =
            new String[] {"BusyQuestionPath", "QuestionPathFeedback", "QuestionPathOperations", "LTCReferences"};

    private static final String CLASS_NAME = "QuestionPathDatabaseHelper";

    /**
     * Lazily created singleton, assigned only inside getInstance.
     */
    public static QuestionPathDatabaseHelper instance = null;
    /**
     * Guards the inner check in getInstance; that method is also synchronized on the class, so the
     * two locks nest.
     */
    public static final Object INSTANCE_LOCK = new Object();

    /**
     * Turns an Element2 into the EntryDataValue blob in storeFeedback; entryDataBuilder reads that
     * blob back in readFeedback, so both must use the same byte format.
     */
    public final EntryDataSerializer entryDataWriter = new EntryDataSerializer();
    public final EntryDataBuilder entryDataBuilder = new EntryDataBuilder();

    /**
     * Schema version 4 is the highest target that onUpgrade handles.
     */
    public QuestionPathDatabaseHelper(final Context context) {
        super(context, "question_path", false, null, 4);
    }

    /**
     * Gets the instance of the QuestionPathDatabaseHelper singleton.
     *
     * @param context - the application's context
     */
    public static synchronized QuestionPathDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    // The application context is stored instead of the caller's context, so the
                    // singleton does not keep an Activity alive.
                    instance = new QuestionPathDatabaseHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    public void onTableMissing(final String message) {
        // Logs the reason at the always level and then hands over to resetDatabase.
        LogUtility.log(CLASS_NAME, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "remaking the tables, reason: " + message);
        resetDatabase();
    }

    /**
     * Deletes a given busy question path and any feedback items, LTC references and operations stored for it
     *
     * @param busyQuestionPathId - the busy question path id to delete
     * @return true if a busy question path or feedback item was deleted, false otherwise
     */
    public boolean deleteBusyQuestionPath(final long busyQuestionPathId) {
        // One argument array serves all three deletes, because each table is filtered on the same
        // BusyQuestionPathId column.
        final String[] whereClauseArgs = new String[]{String.valueOf(busyQuestionPathId)};
        final int deleteCount = database.delete("BusyQuestionPath", "BusyQuestionPathId = ?", whereClauseArgs);
        Log.v(CLASS_NAME, "Deleted " + deleteCount + " items from BusyQuestionPath");

        final int feedbackDeleteCount = database.delete("QuestionPathFeedback", "BusyQuestionPathId = ?",
                whereClauseArgs);
        Log.v(CLASS_NAME, "Deleted " + feedbackDeleteCount + " items from QuestionPathFeedback");

        final int ltcReferencesDeleteCount =
                database.delete("LTCReferences", "BusyQuestionPathId = ?", whereClauseArgs);
        Log.v(CLASS_NAME, "Deleted " + ltcReferencesDeleteCount + " items from LTCReferences");

        // Operations are removed through the shared helper; neither their count nor the LTC
        // reference count affects the return value.
        deleteQuestionPathOperations(busyQuestionPathId);

        // Example: a path whose busy row is already gone but that still has 2 feedback rows
        // returns true.
        return feedbackDeleteCount > 0 || deleteCount > 0;
    }

    /**
     * Deletes all the ltc references from the database that are tied to the entry with the given id
     *
     * @param entryId - the id of the entry to delete ltc references for
     */
    public void deleteLtcReferencesByEntryId(final long entryId) {
        final String[] whereClauseArgs = new String[]{String.valueOf(entryId)};
        // Matches on EntryId only, so references from every busy question path for that entry are
        // removed.
        final int ltcReferencesDeleteCount = database.delete("LTCReferences", "EntryId = ?", whereClauseArgs);
        Log.v(CLASS_NAME, "Deleted " + ltcReferencesDeleteCount + " items from LTCReferences");
    }

    /**
     * Deletes the feedback items and operations of a busy question path from the given feedback id onward
     */
    public final void deleteStoredFeedback(final long busyQuestionPathId, final int feedbackId) {
        // The >= comparison removes the given feedback item and every later one; with ids 1 to 5
        // stored, feedbackId 3 deletes 3, 4 and 5 and keeps 1 and 2.
        final String whereClause = "BusyQuestionPathId = ? AND FeedbackId >= ?";
        final String[] whereClauseArgs = new String[] {String.valueOf(busyQuestionPathId), String.valueOf(feedbackId)};

        final int feedbackDeleteCount = database.delete("QuestionPathFeedback", whereClause, whereClauseArgs);
        if (feedbackDeleteCount > 0) {
            Log.v(CLASS_NAME, "storeBusyQuestionPathFeedback: deleted " + feedbackDeleteCount
                    + " existing feedback items for busy question path: " + busyQuestionPathId);
        }

        // QuestionPathOperations also has a FeedbackId column, so the same clause drops operations
        // tied to the discarded feedback.
        final int operationDeleteCount = database.delete("QuestionPathOperations", whereClause, whereClauseArgs);
        if (operationDeleteCount > 0) {
            Log.v(CLASS_NAME, "storeBusyQuestionPathFeedback: deleted " + operationDeleteCount
                    + " existing question path complete operations for busy question path: " + busyQuestionPathId);
        }
    }

    /**
     * Removes every stored operation of the path, whatever its feedback id.
     */
    public void deleteQuestionPathOperations(final long busyQuestionPathId) {
        final String[] whereClauseArgs = new String[]{String.valueOf(busyQuestionPathId)};
        final int operationsDeleteCount =
                database.delete("QuestionPathOperations", "BusyQuestionPathId = ?", whereClauseArgs);
        Log.v(CLASS_NAME, "Deleted " + operationsDeleteCount + " items from QuestionPathOperations");
    }

    /**
     * Retrieves a busy question path for a given id
     *
     * @param busyQuestionPathId - the id of the busy question path to return
     * @return the busy question path, null if none has the given id
     */
    public BusyQuestionPath getBusyQuestionPath(final long busyQuestionPathId) {
        BusyQuestionPath busyQuestionPath = null;

        Cursor cursor = null;
        try {
            // The filter is on the autoincrement primary key, so at most one row can match.
            cursor = database.query("BusyQuestionPath", null, "BusyQuestionPathId = ?",
                    new String[]{String.valueOf(busyQuestionPathId)}, null, null, null);
            if(hasRows(cursor)){
                cursor.moveToFirst();
                busyQuestionPath = readBusyQuestionPath(cursor);
            }
        } finally {
            // Runs even if the query or readBusyQuestionPath throws, so the cursor is not left
            // open.
            closeCursor(cursor);
        }

        return busyQuestionPath;
    }

    /**
     * Retrieves a list of stored feedback items for a specific busy question path id
     *
     * @param busyQuestionPathId - the id of the busy question path to retrieve feedback items for
     * @return - a list of feedback items that match the busy question path id, empty list if none exist
     */
    public List getFeedbackList(final long busyQuestionPathId) {
        final List feedbackList = new ArrayList();

        // The busy row is loaded first because each ResultRecord takes its action id and action
        // timestamp from the parent path, not from the feedback row; with no parent, the empty
        // list is returned without querying feedback.
        final BusyQuestionPath busyQuestionPath = getBusyQuestionPath(busyQuestionPathId);
        if (busyQuestionPath == null) {
            return feedbackList;
        }

        final int action = busyQuestionPath.getActionId();
        final long timeStamp = busyQuestionPath.getActionTimestamp();

        Cursor cursor = null;
        try {
            cursor = database.query("QuestionPathFeedback", null, "BusyQuestionPathId = ?",
                    new String[]{String.valueOf(busyQuestionPath.getId())}, null, null, null);
            if(hasRows(cursor)){
                // The query has no ORDER BY, so the feedback items arrive in whatever order SQLite
                // returns them.
                while (cursor.moveToNext()) {
                    final ResultRecord feedbackItem = readFeedback(cursor, action, timeStamp);
                    feedbackList.add(feedbackItem);
                }
            }

        } finally {
            closeCursor(cursor);
        }

        return feedbackList;
    }

    /**
     * Retrieves the latest busy question path by driver id and action type
     *
     * @param driverId the driver's id
     * @param actionType the action type
     * @return - the busy question path, null if none was found
     */
    public BusyQuestionPath getBusyQuestionPathByDriverAndAction(final long driverId, final ActivityType actionType)   {
        BusyQuestionPath busyQuestionPath = null;

        // A null action type gives null without touching the database.
        if (actionType != null) {
            Cursor cursor = null;
            try {
                cursor = database.query("BusyQuestionPath", null, "DriverId = ? AND ActionType = ?",
                        new String[]{String.valueOf(driverId), String.valueOf(actionType.getValue())},
                        null, null, "ActionTimestamp DESC");
                if(hasRows(cursor)){
                    cursor.moveToFirst();
                    busyQuestionPath = readBusyQuestionPath(cursor);
                }
            } catch (final Exception e) {
                LogUtility.log(  LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, e);
            } finally {
                closeCursor(cursor);
            }
        }

        return busyQuestionPath;
    }

    /**
     * PlanningId has no unique constraint, so when several rows match, the one returned is simply
     * the first row the query yields.
     */
    public BusyQuestionPath getBusyQuestionPathByPlanningId(final long planningId)   {
        BusyQuestionPath busyQuestionPath = null;

        Cursor cursor = null;
        try {
            cursor = database.query("BusyQuestionPath", null, "PlanningId = ?",
                    new String[]{String.valueOf(planningId)}, null, null, null);
            if(hasRows(cursor)){
                cursor.moveToFirst();
                busyQuestionPath = readBusyQuestionPath(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return busyQuestionPath;
    }

    /**
     * Retrieves a list of stored question path complete operations for a specific busy question path id
     *
     * @param busyQuestionPathId - the id of the busy question path to retrieve operations for
     * @return - a list of operations that match the busy question path id, empty list if none exist
     */
    public List getOperationList(final long busyQuestionPathId) {
        final List operationList = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = database.query("QuestionPathOperations", null, "BusyQuestionPathId = ?",
                    new String[]{String.valueOf(busyQuestionPathId)}, null, null, null);
            if(hasRows(cursor)){
                while (cursor.moveToNext()) {
                    // readOperation throws for an unknown operation type; the exception propagates
                    // after the cursor is closed.
                    final PlanningOperation operation = readOperation(cursor);
                    operationList.add(operation);
                }
            }
        } finally {
            closeCursor(cursor);
        }

        return operationList;
    }

    /**
     * Rebuilds one feedback row; action and timeStamp come from the caller, normally the parent
     * busy question path as in getFeedbackList.
     */
    public final ResultRecord readFeedback(final Cursor cursor, final int action, final long timeStamp) {
        final EntryProxy entry = new EntryProxy(getIntColumn(cursor, "EntryId"));
        final int feedbackId = getIntColumn(cursor, "FeedbackId");
        final long feedbackTimeStamp = getLongColumn(cursor, "FeedbackTimestamp");
        final long planningId = getLongColumn(cursor, "PlanningId");
        final EntryType entryDataType = EntryType.fromCode(getIntColumn(cursor, "EntryDataType"));
        final byte[] entryData = getBlobColumn(cursor, "EntryDataValue");
        final boolean autoGenerated = getBooleanColumn(cursor, "AutoGenerated");
        final QuestionPathType questionPathType =
                QuestionPathType.fromValue(getIntColumn(cursor, "QuestionPathType"));

        // An empty record of the stored entry type is created first and then filled in place from
        // the stored bytes.
        final Element2 entryDataRecord = EntryDataFactory.create(entryDataType, autoGenerated);
        entryDataBuilder.deserialize(entryDataRecord, entryData);

        return new ResultRecord(action, timeStamp, entry, feedbackId, feedbackTimeStamp,
                entryDataRecord, planningId, questionPathType);
    }

    /**
     * Reads the row at the cursor's current position; the caller must have moved the cursor onto a
     * row first.
     */
    public final BusyQuestionPath readBusyQuestionPath(final Cursor cursor) {
        final long busyQuestionPathId = getLongColumn(cursor, "BusyQuestionPathId");
        final int actionId = getIntColumn(cursor, "ActionId");
        final ActivityType actionType = ActivityType.fromValue(getIntColumn(cursor, "ActionType"));
        final long actionTimeStamp = getLongColumn(cursor, "ActionTimestamp");
        final long driverId = getLongColumn(cursor, "DriverId");
        final long planningId = getLongColumn(cursor, "PlanningId");
        final QuestionPathType questionPathType =
                QuestionPathType.fromValue(getIntColumn(cursor, "QuestionPathType"));

        // The protocol enums are mapped to the domain enums through their integer values, so each
        // pair must share the same numbering.
        return new BusyQuestionPath(busyQuestionPathId, actionId, com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType.valueOf(actionType.getValue()), actionTimeStamp,
                driverId, planningId, com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType.valueOf(questionPathType.getValue()));
    }

    /**
     *
     * @param type the action type for which to get the latest busy question path
     * @return the latest BusyQuestionPath matching the type, null if  none was found
     */
    public BusyQuestionPath getLatestBusyQuestionPathByAction(final ActivityType type)   {
        BusyQuestionPath busyQuestionPath = null;
        Cursor cursor = null;

        try {
            // Ordering by BusyQuestionPathId descending returns the most recently inserted row,
            // because ids autoincrement; this is not necessarily the one with the newest
            // ActionTimestamp.
            cursor = database.query("BusyQuestionPath", null, "ActionType = ?",
                                    new String[]{Integer.toString(type.getValue())},
                                    null, null, "BusyQuestionPathId DESC");
            if(hasRows(cursor)){
                cursor.moveToFirst();
                busyQuestionPath = readBusyQuestionPath(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return busyQuestionPath;
    }

    /**
     * Each case reads the OperationValue blob field by field in the same order as the matching
     * visitor method in storeOperation wrote it.
     */
    public final PlanningOperation readOperation(final Cursor cursor) {
        PlanningOperation op = null;
        final int feedbackId = getIntColumn(cursor, "FeedbackId");
        final ActionType type = ActionType.fromCode(getIntColumn(cursor, "OperationType"));
        switch (type) {
            case FINISH_PLANNING: {
                // Layout: planning item id as long, then planning level as int, then status as
                // int.
                final ByteReader reader = new ByteReader(getBlobColumn(cursor, "OperationValue"));
                final long planningItemId = reader.readLong();
                final PlanningLevel itemType = PlanningLevel.fromValue(reader.readInt());
                final PlanningEntry planningEvent = new PlanningEntry(planningItemId, itemType);

                final PlanningStatus status = PlanningStatus.fromValue(reader.readInt());
                op = new FinishPlanningOperation(feedbackId, planningEvent, status);
                break;
            }
            case SEND_DOCS: {
                final ByteReader reader = new ByteReader(getBlobColumn(cursor, "OperationValue"));
                final long sessionId = reader.readLong();
                final String target = reader.readString();
                op = new SendDocumentsOperation(feedbackId, sessionId, target);
                break;
            }
            // No blob is read; storeOperation writes an empty array for this type.
            case SEND_SIGNATURE:
                op =  new SendSignaturePicOperation(feedbackId);
                break;
            case NEXT_QP: {
                final ByteReader reader = new ByteReader(getBlobColumn(cursor, "OperationValue"));
                int questionPathIndex = reader.readInt();

                op = new NextQuestionPathOperation(feedbackId, questionPathIndex);
                break;
            }
            // The rebuilt object gets no feedbackId, so the FeedbackId column is not carried into
            // this operation; the same holds for the next two cases.
            case COPY_BUFFER_TO_PLANNING: {
                final ByteReader reader = new ByteReader(getBlobColumn(cursor, "OperationValue"));
                final long bufferOffset = reader.readLong();
                final int numItems = reader.readInt();

                op = new CopyBufferToPlanningOperation(bufferOffset, numItems);
                break;
            }
            case SET_NEXT_VIEW: {
                final ByteReader reader = new ByteReader(getBlobColumn(cursor, "OperationValue"));
                final int viewIndex = reader.readInt();

                op = new SetNextViewEndOperation(viewIndex);
                break;
            }
            case ECMR_ENTRY: {
                op = new EcmrEntryEndOperation();
                break;
            }
            case DELAYED_TEXT_MESSAGE: {
                final byte[] value = getBlobColumn(cursor, "OperationValue");
                // The text is stored as raw bytes rather than through ByteWriter, so the whole
                // blob is decoded as UTF-8.
                String messageText = new String(value, GlobalConstants.charsetUtf8());
                op = new DelayedTextMessageOperation(feedbackId, messageText);
                break;
            }
        }

        // Reached for any ActionType without a case above, since op then stays null.
        if (op == null) {
            throw new UnsupportedOperationException("Unsupported question path complete operation: " + type);
        }

        return op;
    }

    /**
     *
     * @param entryIds list of entry ids
     * @return the planning ids referenced by the given entries
     */
    public List getPlanningIdsByEntryIds(final List entryIds)   {
        final List planningIds = new ArrayList();

        // One id uses plain equality; otherwise makeInClause builds one placeholder per id.
        // Example: ids 7 and 9 give a two-placeholder clause with arguments "7" and "9".
        final String clause = entryIds.size() == 1 ? "EntryId = ?" : makeInClause("EntryId", entryIds.size());
        final String[] args = listToStringArray(entryIds);

        Cursor cursor = null;
        try {
            cursor = database.query("LTCReferences", null, clause, args, null, null, null);
            // Planning ids are not deduplicated, so one referenced by several entries appears once
            // per matching row.
            while (cursor.moveToNext()) {
                planningIds.add(getLongColumn(cursor, "PlanningId"));
            }
        } finally {
            closeCursor(cursor);
        }

        return planningIds;
    }


    /**
     * Stores the busy question path and sets the id it was stored under
     * @param busyQuestionPath - the busy question path to store
     */
    public void storeBusyQuestionPath(final BusyQuestionPath busyQuestionPath) {
        // The UNIQUE(ActionId, ActionTimestamp, DriverId) constraint rejects a second path with
        // the same three values; Android's insert then returns -1 instead of throwing.
        final ContentValues values = new ContentValues();
        values.put("ActionId", busyQuestionPath.getActionId());
        values.put("ActionType", busyQuestionPath.getActionType().getValue());
        values.put("ActionTimestamp", busyQuestionPath.getActionTimestamp());
        values.put("DriverId", busyQuestionPath.getDriverId());
        values.put("PlanningId", busyQuestionPath.getPlanningId() );
        values.put("QuestionPathType", busyQuestionPath.getQuestionPathType().getValue());

        final long busyQuestionPathId = database.insert("BusyQuestionPath", null, values);
        Log.v(CLASS_NAME, "storeBusyQuestionPath: " + busyQuestionPathId);
        // The generated id, or -1 on failure, is written back so the caller can pass it to
        // storeFeedback, storeOperation and storeLtcReferences.
        busyQuestionPath.setId(busyQuestionPathId);
    }

    /**
     * Stores the feedback for a busy question path
     *
     * @param busyQuestionPathId - the id of the busy question path it was associated with
     * @param feedback the feedback item to store
     */
    public void storeFeedback(final long busyQuestionPathId, final ResultRecord feedback) {
        // getOrder serves as FeedbackId; clearing that id and every later one first means that
        // re-answering step 3 of 5 replaces step 3 and discards steps 4 and 5 with their
        // operations.
        final int feedbackId = feedback.getOrder();
        deleteStoredFeedback(busyQuestionPathId, feedbackId);

        final ContentValues values = new ContentValues();
        values.put("BusyQuestionPathId", busyQuestionPathId);
        values.put("FeedbackId", feedbackId);
        values.put("FeedbackTimestamp", feedback.getDuration());
        values.put("EntryId", feedback.getSource().getId());
        final Element2 entryData = feedback.getTarget();
        values.put("EntryDataType", entryData.getType().getCode());
        // The data type code is stored next to the blob because readFeedback needs it to create
        // the right empty record before it can deserialize the bytes.
        values.put("EntryDataValue", entryDataWriter.serialize(entryData));
        values.put("PlanningId", feedback.getDeadline());
        values.put("AutoGenerated", entryData.isEditable());
        values.put("QuestionPathType", feedback.getCategory().getValue());

        final long rowId = database.insert("QuestionPathFeedback", null, values);
        Log.v(CLASS_NAME, "storeBusyQuestionPathFeedback: " + rowId + " (feedbackId : " + feedbackId + ")");
    }

    /**
     * Stores the LTC references for an entry
     *
     * @param entryId - the id of the entry
     * @param busyQuestionPathId - id of the busy question path which caused the LTC
     * @param planningIds - the planning ids that caused the latest trip count
     */
    public void storeLtcReferences(final long entryId, final long busyQuestionPathId, final List planningIds) {
        // Inserts one row per planning id; an empty list inserts nothing, and duplicate ids give
        // duplicate rows.
        for (final Long planningId : (List<Long>) planningIds) {
            final ContentValues values = new ContentValues();
            values.put("EntryId", entryId);
            values.put("BusyQuestionPathId", busyQuestionPathId);
            values.put("PlanningId", planningId);
            database.insert("LTCReferences", null, values);
        }
    }

    /**
     * Stores a question path complete operation
     *
     * @param busyQuestionPathId - the id of the busy question path it was associated with
     * @param operation the operation to store
     */
    public void storeOperation(final long busyQuestionPathId, final PlanningOperation operation) {

        final ContentValues values = new ContentValues();
        values.put("BusyQuestionPathId", busyQuestionPathId);
        values.put("OperationType", operation.getType().getCode());
        // The operation's sequence is kept as FeedbackId, which deleteStoredFeedback uses to drop
        // operations tied to later feedback.
        values.put("FeedbackId", operation.getSequence());

        // The visitor fills OperationValue for the concrete operation type; each layout here must
        // match the matching case in readOperation.
        operation.accept(new OperationVisitor() {
            @Override
            public void visitDelayedTextMessage(final DelayedTextMessageOperation op) {
                // Android's default charset is UTF-8, which matches the decoding in readOperation.
                byte[] bytes = op.getText().getBytes();
                values.put("OperationValue", bytes);
            }

            @Override
            public void visitSendDocuments(final SendDocumentsOperation op) {
                // Session id as long, then recipient as string, matching the SEND_DOCS case.
                byte[] bytes =
                        new ByteWriter().writeLong(op.getSessionId()).writeString(op.getRecipient()).toByteArray();
                values.put("OperationValue", bytes);
            }

            @Override
            public void visitSendSignaturePic(final SendSignaturePicOperation op) {
                // An empty writer gives a zero-length blob rather than leaving the column unset.
                byte[] bytes = new ByteWriter().toByteArray();
                values.put("OperationValue", bytes);
            }

            @Override
            public void visitFinishPlanning(final FinishPlanningOperation op) {
                // Long, int, int in the same order that the FINISH_PLANNING case reads them.
                byte[] bytes = new ByteWriter()
                        .writeLong(op.getPlanningEvent().getItemId())
                        .writeInt(op.getPlanningEvent().getItemType().getValue())
                        .writeInt(op.getStatus().getValue())
                        .toByteArray();
                values.put("OperationValue", bytes);
            }

            @Override
            public void visitSetNextViewEnd(final SetNextViewEndOperation op) {
                byte[] bytes =
                        new ByteWriter()
                                .writeInt(op.getViewIndex())
                                .toByteArray();
                values.put("OperationValue", bytes);
            }

            // OperationValue is left unset, so the column stays NULL; readOperation never reads it
            // for this type.
            @Override
            public void visitEcmrEntryEnd(final EcmrEntryEndOperation op) {
                // no data
            }

            @Override
            public void visitNextQuestionPath(final NextQuestionPathOperation op) {
                byte[] bytes = new ByteWriter()
                        .writeInt(op.getQuestionIndex())
                        .toByteArray();
                values.put("OperationValue", bytes);
            }

            @Override
            public void visitCopyBufferToPlanning(final CopyBufferToPlanningOperation op) {
                // Offset as long, then count as int, matching the COPY_BUFFER_TO_PLANNING case.
                byte[] bytes = new ByteWriter()
                        .writeLong(op.getBufferOffset())
                        .writeInt(op.getCopyCount())
                        .toByteArray();
                values.put("OperationValue", bytes);
            }
        });

        // Every operation gets its own row; nothing removes earlier rows with the same FeedbackId
        // here.
        final long rowId = database.insert("QuestionPathOperations", null, values);
        Log.v(CLASS_NAME, "storeOnQuestionPathCompleteOperation: " + rowId + " (feedbackId : " + operation.getSequence() + ")");
    }

    /**
     * Updates the busy question path
     *
     * @param busyQuestionPath - busy question path to update
     */
    public void updateBusyQuestionPath(final BusyQuestionPath busyQuestionPath) {
        // Every column except the id is rewritten from the object; the row is found by getId, so a
        // path that was never stored updates 0 rows.
        final ContentValues values = new ContentValues();
        values.put("ActionId", busyQuestionPath.getActionId());
        values.put("ActionType", busyQuestionPath.getActionType().getValue());
        values.put("ActionTimestamp", busyQuestionPath.getActionTimestamp());
        values.put("DriverId", busyQuestionPath.getDriverId());
        values.put("PlanningId", busyQuestionPath.getPlanningId());
        values.put("QuestionPathType", busyQuestionPath.getQuestionPathType().getValue());

        // The unique constraint on ActionId, ActionTimestamp and DriverId also applies here, so
        // changing these to match another row fails.
        final int updateCount = database.update("BusyQuestionPath", values, "BusyQuestionPathId = ?",
                new String[]{String.valueOf(busyQuestionPath.getId())});
        Log.v(CLASS_NAME, "updateBusyQuestionPath for id '" + busyQuestionPath.getId() + "': " + updateCount);
    }

    @Override
    public String[] getTableNames() {
        return TABLE_NAMES;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Creates nothing; the schema is built in createTables.
        Log.v(CLASS_NAME, "onCreate");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Each step runs when the old version is below its target and the new version is at or
        // above it, so upgrading from 1 to 4 runs all three steps in order.
        Log.v(CLASS_NAME, "onUpgrade: " + oldVersion + " -> " + newVersion);

        if ((oldVersion < 2) && (newVersion >= 2)) {
            // Each step has its own transaction; if a statement throws, the error is logged,
            // endTransaction rolls that step back, and later steps still run.
            db.beginTransaction();
            try {
                // Rows that existed before this column was added get planning id 0.
                db.execSQL("ALTER TABLE BusyQuestionPath ADD COLUMN PlanningId INTEGER DEFAULT 0");

                db.setTransactionSuccessful();
            } catch (final Exception e) {
                LogUtility.logException(LogType.CRASH, "Exception while upgrading question path database to version 2.", e);
            } finally {
                db.endTransaction();
            }
        }

        if ((oldVersion < 3) && (newVersion >= 3)) {
            db.beginTransaction();
            try {
                // Existing rows are given the SKY_QP type as their default.
                db.execSQL("ALTER TABLE BusyQuestionPath ADD COLUMN QuestionPathType INTEGER DEFAULT " +
                                   QuestionPathType.SKY_QP.getValue());

                db.setTransactionSuccessful();
            } catch (final Exception e) {
                LogUtility.logException(LogType.CRASH, "Exception while upgrading question path database to version 3.", e);
            } finally {
                db.endTransaction();
            }
        }

        if ((oldVersion < 4) && (newVersion >= 4)) {
            db.beginTransaction();
            try {
                // Existing busy rows get ACTIVITY as their action type.
                db.execSQL("ALTER TABLE BusyQuestionPath ADD COLUMN ActionType INTEGER DEFAULT " + ActivityType.ACTIVITY.getValue());
                db.execSQL("ALTER TABLE QuestionPathFeedback ADD COLUMN QuestionPathType INTEGER DEFAULT " + QuestionPathType.SKY_QP.getValue());
                // Copies each feedback row's type from its parent busy path; the EXISTS guard
                // keeps the SKY_QP default for feedback whose parent row is gone, because the
                // subquery alone would set NULL.
                db.execSQL("UPDATE QuestionPathFeedback SET QuestionPathType = (" +
                                   "SELECT QuestionPathType " +
                                   "FROM BusyQuestionPath WHERE BusyQuestionPath.BusyQuestionPathId = QuestionPathFeedback.BusyQuestionPathId) " +
                                   "WHERE EXISTS(SELECT QuestionPathType FROM BusyQuestionPath WHERE BusyQuestionPath.BusyQuestionPathId = QuestionPathFeedback.BusyQuestionPathId)");
                // The LTCReferences table first appears in version 4; createTables defines it with
                // the same columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS LTCReferences (Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                   "EntryId INTEGER, BusyQuestionPathId INTEGER, PlanningId INTEGER);");
                db.setTransactionSuccessful();
            } catch (final Exception e) {
                LogUtility.logException(LogType.CRASH, "Exception while upgrading question path database to version 4.", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void createTables() {
        Log.v(CLASS_NAME, "createTables");

        // ON CONFLICT ABORT makes an insert with a duplicate (ActionId, ActionTimestamp, DriverId)
        // fail; IF NOT EXISTS keeps existing tables and their data when this runs again.
        database.execSQL("CREATE TABLE IF NOT EXISTS BusyQuestionPath " +
                "(BusyQuestionPathId INTEGER PRIMARY KEY AUTOINCREMENT, ActionId INTEGER, ActionType INTEGER, ActionTimestamp INTEGER, DriverId INTEGER, PlanningId INTEGER, QuestionPathType INTEGER, " +
                "UNIQUE(ActionId, ActionTimestamp, DriverId) ON CONFLICT ABORT);");

        // Child tables link to BusyQuestionPath only by value, with no foreign keys, so the delete
        // methods clear each table by hand.
        database.execSQL("CREATE TABLE IF NOT EXISTS QuestionPathFeedback " +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT, BusyQuestionPathId INTEGER, FeedbackId INTEGER, FeedbackTimestamp INTEGER, EntryId INTEGER, EntryDataType INTEGER, EntryDataValue BLOB, PlanningId INTEGER, AutoGenerated INTEGER, QuestionPathType INTEGER);");

        database.execSQL("CREATE TABLE IF NOT EXISTS QuestionPathOperations " +
                "(Id INTEGER PRIMARY KEY AUTOINCREMENT, BusyQuestionPathId INTEGER, FeedbackId INTEGER, OperationType INTEGER, OperationValue BLOB);");

        database.execSQL("CREATE TABLE IF NOT EXISTS LTCReferences " +
                             "(Id INTEGER PRIMARY KEY AUTOINCREMENT, EntryId INTEGER, BusyQuestionPathId INTEGER, PlanningId INTEGER);");
    }
}
