/*
 * Holds, as constant strings, the SQL for the instruction-set database: one CREATE TABLE IF NOT
 * EXISTS per table, one parameterised INSERT per table for bulk loading, and one DELETE that
 * empties the document-type table. Every identifier comes from InstructionSetDatabaseConstants, so
 * this class fixes only column types, defaults, keys and the order of the ? placeholders. Callers
 * binding values must follow each INSERT's column order, which for IS_ChoiceDetail differs from
 * its CREATE order. Running the CREATE strings again on an existing database leaves current tables
 * and rows untouched.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

public final class InstructionSetDatabaseQueries extends DatabaseQueriesBase {
    /**
     * IS_Info keys each row by VersionIndex and stores Version, Company and Framework beside it.
     */
    public static final String CREATE_INSTRUCTIONSET_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_INFO +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_VERSION_INDEX + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_VERSION + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_COMPANY + " VARCHAR, " +
            InstructionSetDatabaseConstants.COLUMN_FRAMEWORK + " VARCHAR);";

    /**
     * IS_Entry has one row per EntryId. The flag and alternative-text columns default to 0, which
     * matters only when an insert omits them; INSERT_IS_ENTRY_BULK names all twelve columns, so
     * its bound values are what get stored.
     */
    public static final String CREATE_INSTRUCTIONSET_ENTRY_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_AUTO_SELECT + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_CAN_BE_EMPTY + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_TRIP + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PLACE + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_JOB + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PRODUCT + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_PLACE + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_JOB + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_PRODUCT + " INTEGER DEFAULT 0" +
            ");";

    /**
     * IS_ChoiceDetail has no primary key, so several rows may share an EntryId and Index and exact
     * duplicates are not prevented. PropertyType defaults to -1, PropertyValue to an empty string
     * and ChoiceDetailId to 0.
     */
    public static final String CREATE_INSTRUCTIONSET_CHOICE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_CHOICE_DETAIL +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INDEX_ESCAPED + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_EXIT_RECURSIVE_LOOP + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_SCREEN + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_TRIP + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PLACE + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_JOB + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PRODUCT + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_IF_BUFFER_EMPTY + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_TYPE + " INTEGER DEFAULT -1, " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_VALUE + " VARCHAR DEFAULT '', " +
            InstructionSetDatabaseConstants.COLUMN_CHOICE_DETAIL_ID + " INTEGER DEFAULT 0" +
            ");";

    /**
     * IS_EntryDef rows are keyed by UniqueId, with EntryId and ParentId as plain integers.
     * FormatInfo defaults to 'E', RegExValidator to '*' and HintText to an empty string, but only
     * when an insert omits those columns.
     */
    public static final String CREATE_INSTRUCTIONSET_ENTRYDEF_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY_DEFINITION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_UNIQUE_ID + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_CONTEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_QP_LEVEL + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PARENT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_ORDER_WITHIN_LEVEL + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_VIEW_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_TITLE_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_HINT_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_ACTUAL_INDEX + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_SERVER_ENTRY_ID + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_FORMAT_INFO + " VARCHAR DEFAULT 'E', " +
            InstructionSetDatabaseConstants.COLUMN_REGEX_VALIDATOR + " VARCHAR DEFAULT '*', " +
            InstructionSetDatabaseConstants.COLUMN_HINT_TEXT + " VARCHAR DEFAULT '', " +
            InstructionSetDatabaseConstants.COLUMN_KEYBOARD_TYPE + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_CHOICE_DETAIL_ID + " INTEGER DEFAULT 0" +
            ");";

    /**
     * IS_EntryDetail holds key, type and value rows per EntryId with no key or uniqueness, so one
     * entry can carry any number of properties, repeated keys included; PropertyKey defaults to an
     * empty string.
     */
    public static final String CREATE_INSTRUCTIONSET_ENTRY_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY_DETAIL +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_KEY + " VARCHAR DEFAULT ''," +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_VALUE + " VARCHAR" +
            ");";

    /**
     * IS_FeatureDef has one row per ContextId; ActionGroupId defaults to 0 and TextId to -1 when
     * omitted.
     */
    public static final String CREATE_INSTRUCTIONSET_FEATUREDEF_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_FEATURE_DEFINITION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_CONTEXT_ID + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_LEVEL + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_FEATURE_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_GROUP_ID + " INTEGER DEFAULT 0, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER DEFAULT -1" +
            ");";

    /**
     * IS_Action has one row per ActionId; all fifteen columns are INTEGER except PlanningModule,
     * which is text.
     */
    public static final String CREATE_INSTRUCTIONSET_ACTION_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ACTION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_GROUP_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PLACE_ACTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_LINKED_FLEX_REGISTRATION + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_DISABLE_INFO + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_ENTRY_COUNT + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_CONFIRMATION + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_CLOSE_QP_WHEN_DRIVING + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_FIXED_ACTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_FLEX_PLACE_ACTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_MODULE + " VARCHAR" +
            ");";

    /**
     * Every column of IS_AlternativeText is NOT NULL, so an insert binding null to RootTextId,
     * CalledFrom or TextId fails with a constraint error. There is no key, so one RootTextId and
     * CalledFrom pair can match several rows.
     */
    public static final String CREATE_INSTRUCTIONSET_ALTERNATIVE_TEXT_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ALTERNATIVE_TEXT +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ROOT_TEXT_ID + " INTEGER NOT NULL, " +
            InstructionSetDatabaseConstants.COLUMN_CALLED_FROM + " INTEGER NOT NULL, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER NOT NULL" +
            ");";

    /**
     * IS_Text has no key, so one TextId can have a row per LanguageId, and repeated LanguageId and
     * TextId pairs are not prevented.
     */
    public static final String CREATE_INSTRUCTIONSET_TEXT_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_TEXT +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_LANGUAGE_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT + " VARCHAR" +
            ");";

    /**
     * IsActive defaults to 1, so a row inserted without that column gets 1 there.
     */
    public static final String CREATE_IS_DOCTYPE_ATWORK_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_DOC_TYPE_AT_WORK +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_UNIQUE_ID + " INTEGER PRIMARY KEY, " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_IS_ACTIVE + " INTEGER DEFAULT 1" +
            ");";

    /**
     * Link table of ActionId and FlexPlaceActionID pairs with no key, so one action may be paired
     * with several values.
     */
    public static final String CREATE_ALTERNATE_ACTION_LINKED_PLANNED_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ALTERNATE_ACTION_LINKED_PLANNED_ACTION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_FLEX_PLACE_ACTION_ID + " INTEGER" +
            ");";

    /**
     * Plain INSERT with twelve placeholders in the CREATE order: parameter 1 is EntryId, 3 is
     * TextId, 12 is ProductAltTextId. A repeated EntryId fails on the primary key instead of
     * replacing the existing row.
     */
    public static final String INSERT_IS_ENTRY_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_AUTO_SELECT + ", " +
            InstructionSetDatabaseConstants.COLUMN_CAN_BE_EMPTY + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_TRIP + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PLACE + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_JOB + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PRODUCT + ", " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_PLACE + ", " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_JOB + ", " +
            InstructionSetDatabaseConstants.COLUMN_ALTERNATIVE_TEXT_ID_PRODUCT +
            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * Column order here differs from the CREATE statement: after InstructionId (parameter 11) come
     * ChoiceDetailId (12), ShowIfBufferEmpty (13), PropertyType (14) and PropertyValue (15).
     * Values must be bound in this order, not the table's.
     */
    public static final String INSERT_IS_CHOICE_DETAIL_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_CHOICE_DETAIL +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_INDEX_ESCAPED + ", " +
            InstructionSetDatabaseConstants.COLUMN_EXIT_RECURSIVE_LOOP + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_SCREEN + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_TRIP + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PLACE + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_JOB + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_ON_PRODUCT + ", " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_CHOICE_DETAIL_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_SHOW_IF_BUFFER_EMPTY + ", " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_VALUE +
            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * Seventeen placeholders in the CREATE order, from UniqueId (1) to ChoiceDetailId (17), with
     * FormatInfo at 13 and RegExValidator at 14. Every column is named, so binding null stores
     * NULL rather than the table default.
     */
    public static final String INSERT_IS_ENTRYDEF_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY_DEFINITION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_UNIQUE_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_CONTEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_QP_LEVEL + ", " +
            InstructionSetDatabaseConstants.COLUMN_PARENT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_ORDER_WITHIN_LEVEL + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION + ", " +
            InstructionSetDatabaseConstants.COLUMN_VIEW_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_TITLE_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_HINT_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_ACTUAL_INDEX + ", " +
            InstructionSetDatabaseConstants.COLUMN_SERVER_ENTRY_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_FORMAT_INFO + ", " +
            InstructionSetDatabaseConstants.COLUMN_REGEX_VALIDATOR + ", " +
            InstructionSetDatabaseConstants.COLUMN_HINT_TEXT + ", " +
            InstructionSetDatabaseConstants.COLUMN_KEYBOARD_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_CHOICE_DETAIL_ID +
            ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * Four parameters, EntryId, PropertyKey, PropertyType and PropertyValue; with no key,
     * inserting the same data again adds duplicate rows.
     */
    public static final String INSERT_IS_ENTRY_DETAIL_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ENTRY_DETAIL +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ENTRY_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_KEY + ", " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_PROPERTY_VALUE +
            ") VALUES (?, ?, ?, ?);";

    /**
     * Six parameters in the CREATE order, ContextId first and TextId last; a repeated ContextId is
     * rejected by the primary key.
     */
    public static final String INSERT_IS_FEATUREDEF_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_FEATURE_DEFINITION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_CONTEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_LEVEL + ", " +
            InstructionSetDatabaseConstants.COLUMN_FEATURE_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_GROUP_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID +
            ") VALUES (?,?,?,?,?,?);";

    /**
     * Fifteen parameters in the CREATE order, ActionId first (1) and the text column
     * PlanningModule last (15); a repeated ActionId fails on the primary key.
     */
    public static final String INSERT_IS_ACTION_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ACTION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_ACTION_GROUP_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_PLACE_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_LINKED_FLEX_REGISTRATION + ", " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_DISABLE_INFO + ", " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_ENTRY_COUNT + ", " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_CONFIRMATION + ", " +
            InstructionSetDatabaseConstants.COLUMN_CLOSE_QP_WHEN_DRIVING + ", " +
            InstructionSetDatabaseConstants.COLUMN_FIXED_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_FLEX_PLACE_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_PLANNING_MODULE +
            ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

    /**
     * Two parameters, ActionId then FlexPlaceActionID.
     */
    public static final String INSERT_IS_ALTERNATE_ACTIONS_LINKED_PLANNED_ACTIONS_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ALTERNATE_ACTION_LINKED_PLANNED_ACTION +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ACTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_FLEX_PLACE_ACTION_ID +
            ") VALUES (?, ?);";

    /**
     * RootTextId, CalledFrom and TextId in that order; each must be non-null because of the
     * table's NOT NULL constraints.
     */
    public static final String INSERT_IS_ALTERNATIVE_TEXT_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_ALTERNATIVE_TEXT +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_ROOT_TEXT_ID + "," +
            InstructionSetDatabaseConstants.COLUMN_CALLED_FROM + "," +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID +
            ") VALUES (?, ?, ?);";

    /**
     * LanguageId, TextId and Text in that order; with no uniqueness, loading the same texts twice
     * doubles the rows unless the table is emptied first.
     */
    public static final String INSERT_IS_TEXT_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_TEXT +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_LANGUAGE_ID + "," +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + "," +
            InstructionSetDatabaseConstants.COLUMN_TEXT +
            ") VALUES (?, ?, ?);";

    /**
     * IS_QuestionPath rows have no key; each ties a QuestionPathId and its type to an instruction
     * by InstructionType, InstructionId and the bracket-quoted Index position.
     */
    public static final String CREATE_INSTRUCTIONSET_QUESTION_PATH_TABLE = "CREATE TABLE IF NOT EXISTS " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_QUESTION_PATH +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_ID + " INTEGER, " +
            InstructionSetDatabaseConstants.COLUMN_INDEX_ESCAPED + " INTEGER);";

    /**
     * Three parameters; IsActive is named, so binding null stores NULL rather than the column
     * default of 1.
     */
    public static final String INSERT_IS_DOCTYPE_ATWORK_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_DOC_TYPE_AT_WORK +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_UNIQUE_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_TEXT_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_IS_ACTIVE +
            ") VALUES (?, ?, ?);";

    /**
     * Five parameters in the CREATE order, ending with the bracket-quoted Index.
     */
    public static final String INSERT_IS_QUESTION_PATH_BULK = "INSERT INTO " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_QUESTION_PATH +
            " (" +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_QUESTION_PATH_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_TYPE + ", " +
            InstructionSetDatabaseConstants.COLUMN_INSTRUCTION_ID + ", " +
            InstructionSetDatabaseConstants.COLUMN_INDEX_ESCAPED +
            ") VALUES (?, ?, ?, ?, ?);";

    /**
     * Removes every IS_DocTypeAtWork row but keeps the table; with no WHERE clause and no
     * placeholders there is nothing to bind.
     */
    public static final String CLEAR_IS_DOCTYPE_ATWORK_TABLE = "DELETE FROM " + InstructionSetDatabaseConstants.TABLE_INSTRUCTIONSET_DOC_TYPE_AT_WORK;

}
