/*
 * CREATE TABLE statements for the question path store: one table of busy question paths, plus
 * feedback, operation and LTC reference tables whose rows each carry a busy question path id.
 * These rows point back to the busy path only through that stored id, since the schema declares no
 * foreign keys. Every statement uses IF NOT EXISTS, so running them again on an existing database
 * leaves current tables and data untouched.
 */
package com.galdavik.txflexapp.questionpath.dataaccess;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

final class QuestionPathDatabaseQueries extends DatabaseQueriesBase {

    /**
     * The private constructor keeps the class from being instantiated; its constants are read
     * statically.
     */
    private QuestionPathDatabaseQueries() {
      // No implementation
    }

    /**
     * The UNIQUE constraint over action id, action timestamp and driver id is set to ON CONFLICT
     * ABORT. Inserting a second row with the same three values fails that statement rather than
     * adding a duplicate. Rows that differ in any one of the three are still accepted.
     */
    static final String CREATE_BUSY_QUESTION_PATH_TABLE = "CREATE TABLE IF NOT EXISTS "
        + QuestionPathDatabaseConstants.TABLE_BUSY_QUESTION_PATH + " ("
        + QuestionPathDatabaseConstants.COLUMN_BUSY_QUESTION_PATH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + QuestionPathDatabaseConstants.COLUMN_ACTION_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_ACTION_TYPE + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_ACTION_TIMESTAMP + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_DRIVER_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_PLANNING_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + " INTEGER, UNIQUE("
        + QuestionPathDatabaseConstants.COLUMN_ACTION_ID + ", " + QuestionPathDatabaseConstants.COLUMN_ACTION_TIMESTAMP
        + ", " + QuestionPathDatabaseConstants.COLUMN_DRIVER_ID
        + ") ON CONFLICT ABORT);";

    /**
     * The entry value is stored as a BLOB next to an entry data type column, so readers need that
     * type to decode the bytes. The auto generated flag is kept as an INTEGER.
     */
    static final String CREATE_QUESTION_PATH_FEEDBACK_TABLE = "CREATE TABLE IF NOT EXISTS "
        + QuestionPathDatabaseConstants.TABLE_QUESTION_PATH_FEEDBACK + " ("
        + QuestionPathDatabaseConstants.COLUMN_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + QuestionPathDatabaseConstants.COLUMN_BUSY_QUESTION_PATH_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_FEEDBACK_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_FEEDBACK_TIMESTAMP + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_ENTRY_DATA_TYPE + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_ENTRY_DATA_VALUE + " BLOB, "
        + QuestionPathDatabaseConstants.COLUMN_PLANNING_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_AUTO_GENERATED + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + " INTEGER);";

    /**
     * Each operation row names both the busy question path and the feedback id it belongs to, and
     * stores its value as a BLOB.
     */
    static final String CREATE_QUESTION_PATH_OPERATIONS_TABLE = "CREATE TABLE IF NOT EXISTS "
        + QuestionPathDatabaseConstants.TABLE_QUESTION_PATH_OPERATIONS + " ("
        + QuestionPathDatabaseConstants.COLUMN_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + QuestionPathDatabaseConstants.COLUMN_BUSY_QUESTION_PATH_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_FEEDBACK_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_OPERATION_TYPE + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_OPERATION_VALUE + " BLOB);";

    /**
     * LTC reference rows tie an entry id to a busy question path and a planning id.
     */
    static final String CREATE_LTC_REFERENCES_TABLE = "CREATE TABLE IF NOT EXISTS "
        + QuestionPathDatabaseConstants.TABLE_LTC_REFERENCES + " ("
        + QuestionPathDatabaseConstants.COLUMN_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + QuestionPathDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_BUSY_QUESTION_PATH_ID + " INTEGER, "
        + QuestionPathDatabaseConstants.COLUMN_PLANNING_ID + " INTEGER);";
}
