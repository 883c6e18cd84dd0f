/*
 * Names for the local instruction-set database: its name and version number, each table name and
 * each column name. InstructionSetDatabaseQueries concatenates these strings into every CREATE
 * TABLE, INSERT and DELETE statement, so a constant changed here changes the SQL text of every
 * table that uses it. Those CREATE statements use IF NOT EXISTS, so a renamed table or column is
 * not applied to a database that already holds the table under its old name.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

public final class InstructionSetDatabaseConstants {
   public static final String DATABASE_NAME = "instructionset";
    /**
     * Version number of the database schema, kept as an int beside the names; none of the query
     * strings in InstructionSetDatabaseQueries include it.
     */
    public static final int DATABASE_VERSION = 8;
    /**
     * Each IS_ value is spliced verbatim into SQL as a table identifier, unquoted, so it must stay
     * a plain word with no spaces or keywords.
     */
    public static final String TABLE_INSTRUCTIONSET_ENTRY_DEFINITION = "IS_EntryDef";
    public static final String TABLE_INSTRUCTIONSET_INFO = "IS_Info";
    public static final String TABLE_INSTRUCTIONSET_ACTION = "IS_Action";
    public static final String TABLE_INSTRUCTIONSET_TEXT = "IS_Text";
    public static final String TABLE_INSTRUCTIONSET_ALTERNATE_ACTION_LINKED_PLANNED_ACTION = "IS_AlternatePlannedLink";
    public static final String TABLE_INSTRUCTIONSET_ENTRY = "IS_Entry";
    public static final String TABLE_INSTRUCTIONSET_CHOICE_DETAIL = "IS_ChoiceDetail";
    public static final String TABLE_INSTRUCTIONSET_FEATURE_DEFINITION = "IS_FeatureDef";
    public static final String TABLE_INSTRUCTIONSET_DOC_TYPE_AT_WORK = "IS_DocTypeAtWork";
    public static final String TABLE_INSTRUCTIONSET_QUESTION_PATH = "IS_QuestionPath";
    public static final String TABLE_INSTRUCTIONSET_ALTERNATIVE_TEXT = "IS_AlternativeText";
    public static final String TABLE_INSTRUCTIONSET_ENTRY_DETAIL = "IS_EntryDetail";

    /**
     * Two spellings of one column: the bare name here and the bracket-quoted one below. INDEX is
     * an SQL keyword, so the CREATE and INSERT strings for IS_ChoiceDetail and IS_QuestionPath use
     * only the quoted form.
     */
    public static final String COLUMN_INDEX = "Index";
    public static final String COLUMN_INDEX_ESCAPED = "[Index]";
    public static final String COLUMN_INSTRUCTION = "Instruction";
    public static final String COLUMN_INSTRUCTION_ID = "InstructionId";
    public static final String COLUMN_INSTRUCTION_TYPE = "InstructionType";
    /**
     * EntryId appears in IS_Entry, IS_ChoiceDetail, IS_EntryDef and IS_EntryDetail; it is the
     * primary key only in IS_Entry, and the other tables may repeat it across rows.
     */
    public static final String COLUMN_ENTRY_ID ="EntryId";
    public static final String COLUMN_TEXT_ID ="TextId";
    public static final String COLUMN_LANGUAGE_ID = "LanguageId";
    public static final String COLUMN_TEXT = "Text";
    /**
     * ActionId is the primary key of IS_Action and a plain column in IS_FeatureDef and
     * IS_AlternatePlannedLink.
     */
    public static final String COLUMN_ACTION_ID = "ActionId";
    public static final String COLUMN_PARENT_ID = "ParentId";
    public static final String COLUMN_QP_LEVEL = "QPLevel";
    public static final String COLUMN_ORDER_WITHIN_LEVEL = "OrderWithinLevel";
    public static final String COLUMN_SHOW_ON_SCREEN = "ShowOnScreen";
    public static final String COLUMN_CAN_BE_EMPTY = "CanBeEmpty";
    public static final String COLUMN_AUTO_SELECT = "AutoSelect";
    public static final String COLUMN_PLANNING_ENTRY_COUNT = "PlanningEntryCount";
    public static final String COLUMN_HINT_TEXT_ID = "HintTextId";
    public static final String COLUMN_TITLE_TEXT_ID = "TitleTextId";
    public static final String COLUMN_ACTUAL_INDEX = "ActualIndex";
    public static final String COLUMN_PLACE_ACTION_ID = "PlaceActionId";
    public static final String COLUMN_LINKED_FLEX_REGISTRATION = "LinkedFlexRegistration";
    /**
     * Spelled with a capital ID, unlike the other Id columns; the string is used exactly as given
     * in the IS_Action and IS_AlternatePlannedLink SQL.
     */
    public static final String COLUMN_FLEX_PLACE_ACTION_ID = "FlexPlaceActionID";
    public static final String COLUMN_FIXED_ACTION_ID = "FixedActionId";
    public static final String COLUMN_QUESTION_PATH_ID = "QuestionPathId";
    public static final String COLUMN_VERSION = "Version";
    public static final String COLUMN_COMPANY = "Company";
    public static final String COLUMN_FRAMEWORK = "Framework";
    public static final String COLUMN_CONFIRMATION = "Confirmation";
    public static final String COLUMN_CLOSE_QP_WHEN_DRIVING = "CloseQpWhenDriving";
    public static final String COLUMN_CALLED_FROM = "CalledFrom";
    public static final String COLUMN_ROOT_TEXT_ID = "RootTextId";

    /**
     * The four ShowOn columns exist in both IS_Entry and IS_ChoiceDetail, each declared INTEGER
     * DEFAULT 0 in both.
     */
    public static final String COLUMN_SHOW_ON_TRIP = "ShowOnTrip";
    public static final String COLUMN_SHOW_ON_PLACE = "ShowOnPlace";
    public static final String COLUMN_SHOW_ON_JOB = "ShowOnJob";
    public static final String COLUMN_SHOW_ON_PRODUCT = "ShowOnProduct";
    public static final String COLUMN_PLANNING_LEVEL = "PlanningLevel";
    public static final String COLUMN_FEATURE_TYPE = "FeatureType";
    public static final String COLUMN_CHOICE_DETAIL_ID = "ChoiceDetailId";
    public static final String COLUMN_KEYBOARD_TYPE = "KeyboardType";
    public static final String COLUMN_VIEW_TYPE = "ViewType";
    public static final String COLUMN_FORMAT_INFO = "FormatInfo";
    public static final String COLUMN_SERVER_ENTRY_ID = "ServerEntryId";
    public static final String COLUMN_HINT_TEXT = "HintText";
    public static final String COLUMN_CONTEXT_ID = "ContextId";
    public static final String COLUMN_REGEX_VALIDATOR = "RegExValidator";
    public static final String COLUMN_DISABLE_INFO = "DisableInfo";
    public static final String COLUMN_PLANNING_MODULE = "PlanningModule";
    public static final String COLUMN_EXIT_RECURSIVE_LOOP = "ExitRecursiveLoop";
    public static final String COLUMN_SHOW_IF_BUFFER_EMPTY = "ShowIfBufferEmpty";
    public static final String COLUMN_IS_ACTIVE = "IsActive";

    /**
     * UniqueId is the INTEGER PRIMARY KEY of both IS_EntryDef and IS_DocTypeAtWork.
     */
    public static final String COLUMN_UNIQUE_ID = "UniqueId";
    /**
     * Alternative text ids for place, job and product; in IS_Entry each defaults to 0 when an
     * insert leaves it out.
     */
    public static final String COLUMN_ALTERNATIVE_TEXT_ID_PLACE = "PlaceAltTextId";
    public static final String COLUMN_ALTERNATIVE_TEXT_ID_JOB = "JobAltTextId";
    public static final String COLUMN_ALTERNATIVE_TEXT_ID_PRODUCT = "ProductAltTextId";

    public static final String COLUMN_QUESTION_PATH_TYPE = "QuestionPathType";
    /**
     * PropertyType and PropertyValue are shared by IS_ChoiceDetail and IS_EntryDetail, while
     * PropertyKey exists only in IS_EntryDetail.
     */
    public static final String COLUMN_PROPERTY_TYPE = "PropertyType";
    public static final String COLUMN_PROPERTY_KEY = "PropertyKey";
    public static final String COLUMN_PROPERTY_VALUE = "PropertyValue";
    public static final String COLUMN_ACTION_GROUP_ID = "ActionGroupId";

    /**
     * Primary key column of IS_Info, separate from the Version value stored in the same row.
     */
    public static final String COLUMN_VERSION_INDEX = "VersionIndex";
}
