/*
 * Keeps an instruction set in a local SQLite database and rebuilds domain objects from it. Most
 * store methods write one kind of record inside their own transaction, using a compiled INSERT
 * statement that is rebound for each item. The read methods query the same tables and build
 * Action, BaseEntry, ChoiceDetail, QuestionPath, text and feature objects. Entry subtypes are
 * handled by two BaseEntryVisitor implementations whose column choices mirror each other. Entry
 * properties reach IS_EntryDetail through EntryPropertyPersister and come back through
 * BaseEntryPropertyPopulator. A schema upgrade empties IS_Info and asks the communication target
 * for a fresh instruction set.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.Gson;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.adapters.InstructionSetCommunicationTarget;
import com.galdavik.txflexapp.dataAccess.DatabaseHelperBase;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternateActionLinkPlannedAction;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternativeText;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetInfo;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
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
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.factories.EntryFactory;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_ALWAYS;
import static com.galdavik.txflexapp.logging.LogLevel.LOGLEVEL_NORMAL;
import static com.galdavik.txflexapp.logging.LogType.CRASH;
import static com.galdavik.txflexapp.logging.LogType.IS;

/**
 * Callers share one process-wide instance that they get from getInstance. The database handle is
 * inherited from DatabaseHelperBase as the field database, and every query and transaction in the
 * class runs through it.
 */
public final class InstructionSetDatabaseHelper extends DatabaseHelperBase {

    private static final String TAG = "InstructionSetDatabaseHelper";

    /**
     * Holds the single instance. It is created on the first call to getInstance and never replaced
     * afterwards.
     */
    private static InstructionSetDatabaseHelper instance;
    private static final Object instanceLock = new Object();

    /**
     * This is filled lazily by component injection in getInstructionSetCommunication. Lazy lets
     * the communication target be resolved only when get() is first called, not when injection
     * happens.
     */
    @Inject
    protected Lazy<InstructionSetCommunicationTarget> instructionSetCommunication;
    /**
     * The same inject call in getInstructionSetCommunication sets this Gson. storeEntries and
     * getEntriesByIds pass it to the property persister and the populator, so injection must have
     * run before either of them is used.
     */
    @Inject protected Gson gson;

    /**
     * Runs injection on first use, when the lazy field is still null, and then resolves the
     * target. Because the constructor calls this method, gson is already set before any public
     * method can run.
     */
    private InstructionSetCommunicationTarget getInstructionSetCommunication() {
        if (this.instructionSetCommunication == null) {
            FlexApplication.getInstance().getComponent().inject(this);
        }

        return instructionSetCommunication.get();
    }

    /**
     * These are the table names that getDatabaseTableNames hands to the base class. It names ten
     * tables. IS_DocTypeAtWork and IS_AlternatePlannedLink, which createTables also creates, are
     * not in the list.
     */
    private static final String[] databaseTables = {
            "IS_Info",
            "IS_Action",
            "IS_QuestionPath",
            "IS_Entry",
            "IS_ChoiceDetail",
            "IS_Text",
            "IS_AlternativeText",
            "IS_EntryDetail",
            "IS_EntryDef",
            "IS_FeatureDef"
    };

    /**
     * The method is static synchronized and also locks instanceLock inside. Each caller therefore
     * passes through the class monitor, and only the first call constructs the helper.
     */
    public static synchronized InstructionSetDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // Only the application context is kept. Whatever Context the caller passes, an
                    // Activity for example, is not held by the shared instance.
                    instance = new InstructionSetDatabaseHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    //region constructor
    private InstructionSetDatabaseHelper(Context context) {
        // The 9 passed here equals the highest target version that onUpgrade has a step for. The
        // database name "instructionset" is the file that all the tables below live in.
        super(context, "instructionset", false, null, 9);

        // Called only for its side effect. It runs component injection so that gson and the lazy
        // communication target are set before the instance is handed out.
        getInstructionSetCommunication();
    }
    //endregion

    //region SqliteOpenHelper implementation
    @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // No tables are made here. The schema is created by createTables, whose statements use IF
        // NOT EXISTS.
        Log.v(TAG, "onCreate");
    }

    /**
     * Each step runs when oldVersion is below its target and newVersion reaches it, so a jump from
     * 1 to 9 runs every step in ascending order. Each step has its own transaction. A failing step
     * is logged and rolled back, and the later steps still run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Set only by a step whose ALTER statements all succeed. A run where every step fails
        // therefore leaves IS_Info untouched and sends no request.
        boolean deleteData = false;

        // The pair of checks makes a step run only when the upgrade crosses its version. For
        // example, going from 4 to 9 skips steps 2 to 4 and runs steps 5 to 9 in order.
        if(oldVersion < 2 && newVersion >= 2) {
            sqLiteDatabase.beginTransaction();
            try {
                sqLiteDatabase.execSQL("ALTER TABLE IS_EntryDef ADD COLUMN KeyboardType INTEGER DEFAULT 0");
                sqLiteDatabase.setTransactionSuccessful();

                //Request new instructionset so the keyboardtype field will be populated
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 2.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
        // Besides IS_ChoiceDetail and IS_EntryDef, this step also adds IsActive to
        // IS_DocTypeAtWork. That table is made by createTables but is not in databaseTables.
        if(oldVersion < 3 && newVersion >=3) {
            sqLiteDatabase.beginTransaction();
            String ChoiceDetailsTable = "IS_ChoiceDetail";
            String EntryDefTableName = "IS_EntryDef";
            String DocTypeAtWorkTableName = "IS_DocTypeAtWork";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + ChoiceDetailsTable + " ADD COLUMN ChoiceDetailId INTEGER DEFAULT 0;");
                sqLiteDatabase.execSQL("ALTER TABLE " + EntryDefTableName + " ADD COLUMN ChoiceDetailId INTEGER DEFAULT 0;");
                sqLiteDatabase.execSQL("ALTER TABLE " + DocTypeAtWorkTableName + " ADD COLUMN IsActive INTEGER DEFAULT 1;");
                sqLiteDatabase.setTransactionSuccessful();

                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 3.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 4 && newVersion >=4) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_Action";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN CloseQpWhenDriving INTEGER DEFAULT 0;");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 4.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 5 && newVersion >=5) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_Action";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN FixedActionId BIGINT DEFAULT 0");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 5.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 6 && newVersion >=6) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_ChoiceDetail";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN ShowIfBufferEmpty INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN PropertyType INTEGER DEFAULT -1");
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN PropertyValue VARCHAR DEFAULT ''");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 6.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 7 && newVersion >=7) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_Action";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN FlexPlaceActionID BIGINT DEFAULT 0");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 6.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 8 && newVersion >=8) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_Action";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN PlanningModule VARCHAR DEFAULT ''");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 7.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }

        if(oldVersion < 9 && newVersion >=9) {
            sqLiteDatabase.beginTransaction();
            String TableName = "IS_EntryDetail";
            try {
                sqLiteDatabase.execSQL("ALTER TABLE " + TableName + " ADD COLUMN PropertyKey VARCHAR DEFAULT ''");
                sqLiteDatabase.setTransactionSuccessful();
                deleteData = true;
            } catch (Exception ex) {
                LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "Exception while upgrading instruction set database to version 7.", ex);
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }


        // Only IS_Info is emptied; actions, entries and texts stay in their tables. With no
        // IS_Info row, getInstructionSetInfo goes back to its default, which has version 0.
        if (deleteData) {
            Log.v(TAG, "Clearing instruction set due to database upgrade and requesting new instruction set.");
            //Changes require new instructionset for the field to be populated
            sqLiteDatabase.delete("IS_Info", null, null);
            // Reports version 1 to the communication target right after the wipe, with the second
            // argument false, so that a complete instruction set is fetched and fills the new
            // columns.
            getInstructionSetCommunication().sendInstructionsetVersion(1, false);
        }
    }
    //endregion

    //region DatabaseHelperBase implementation

    @Override protected String[] getDatabaseTableNames() {
        // Returns the shared static array itself, not a copy.
        return databaseTables;
    }

    /**
     * Every statement uses IF NOT EXISTS, so calling this again keeps existing tables and their
     * rows. The column lists already contain every column that the onUpgrade steps add, so a fresh
     * install gets the same shape as a database upgraded to version 9.
     */
    @Override
    protected void createTables() {
        Log.v(TAG, "createTables");
        // VersionIndex is the only key. upsertInstructionSetInfo always writes VersionIndex 1,
        // which keeps this table to a single row.
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_Info (VersionIndex INTEGER PRIMARY KEY, Version INTEGER, Company VARCHAR, Framework VARCHAR);");
        // ActionId is the primary key. The last four columns match those added by upgrade steps 4,
        // 5, 7 and 8, and storeActions binds all fifteen columns by name.
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_Action (ActionId INTEGER PRIMARY KEY, ActionGroupId INTEGER, PlaceActionId INTEGER, TextId INTEGER, InstructionType INTEGER, LinkedFlexRegistration INTEGER, QuestionPathId INTEGER, DisableInfo INTEGER, PlanningEntryCount INTEGER, QuestionPathType INTEGER, Confirmation INTEGER, CloseQpWhenDriving INTEGER, FixedActionId INTEGER, FlexPlaceActionID INTEGER, PlanningModule VARCHAR);");
        // The table has no primary key. Each row is one reference of a question path, and [Index]
        // is bracketed because Index is an SQL keyword; cursors still report the column as Index.
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_QuestionPath (QuestionPathId INTEGER, QuestionPathType INTEGER, InstructionType INTEGER, InstructionId INTEGER, [Index] INTEGER);");
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_Entry (EntryId INTEGER PRIMARY KEY, InstructionType INTEGER, TextId INTEGER, AutoSelect INTEGER DEFAULT 0, CanBeEmpty INTEGER DEFAULT 0, ShowOnTrip INTEGER DEFAULT 0, ShowOnPlace INTEGER DEFAULT 0, ShowOnJob INTEGER DEFAULT 0, ShowOnProduct INTEGER DEFAULT 0, PlaceAltTextId INTEGER DEFAULT 0, JobAltTextId INTEGER DEFAULT 0, ProductAltTextId INTEGER DEFAULT 0);");
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_ChoiceDetail (EntryId INTEGER, [Index] INTEGER, ExitRecursiveLoop INTEGER, ShowOnScreen INTEGER, ShowOnTrip INTEGER DEFAULT 0, ShowOnPlace INTEGER DEFAULT 0, ShowOnJob INTEGER DEFAULT 0, ShowOnProduct INTEGER DEFAULT 0, ShowIfBufferEmpty INTEGER DEFAULT 0, TextId INTEGER, InstructionType INTEGER, InstructionId INTEGER, PropertyType INTEGER DEFAULT -1, PropertyValue VARCHAR DEFAULT '', ChoiceDetailId INTEGER DEFAULT 0);");
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_Text (LanguageId INTEGER, TextId INTEGER, Text VARCHAR);");
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_AlternativeText (RootTextId INTEGER NOT NULL, CalledFrom INTEGER NOT NULL, TextId INTEGER NOT NULL);");

        database.execSQL("CREATE TABLE IF NOT EXISTS IS_EntryDetail (EntryId INTEGER, PropertyKey VARCHAR DEFAULT '',PropertyType INTEGER, PropertyValue VARCHAR);");
        // The defaults 'E', '*' and '' apply only to rows that leave those columns out.
        // storeFeatureFromInstructionset always binds them, so it never relies on these defaults.
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_EntryDef (UniqueId INTEGER PRIMARY KEY, ContextId INTEGER, QPLevel INTEGER, ParentId INTEGER, EntryId INTEGER, OrderWithinLevel INTEGER, Instruction INTEGER, ViewType INTEGER, TitleTextId INTEGER, HintTextId INTEGER, ActualIndex INTEGER, ServerEntryId INTEGER DEFAULT 0, FormatInfo VARCHAR DEFAULT 'E', RegExValidator VARCHAR DEFAULT '*', HintText VARCHAR DEFAULT '', KeyboardType INTEGER DEFAULT 0, ChoiceDetailId INTEGER DEFAULT 0);");
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_FeatureDef (ContextId INTEGER PRIMARY KEY, ActionId INTEGER, PlanningLevel INTEGER, FeatureType INTEGER, ActionGroupId INTEGER DEFAULT 0, TextId INTEGER DEFAULT -1);");

        //Ds Docs
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_DocTypeAtWork (UniqueId INTEGER PRIMARY KEY, TextId INTEGER, IsActive INTEGER DEFAULT 1);");
        // The table has no key and is only appended to by
        // storeAlternateActionsLinkedPlannedAction. getUnplannedActions and
        // getAlternateActivitiesList read it through its two columns.
        database.execSQL("CREATE TABLE IF NOT EXISTS IS_AlternatePlannedLink (ActionId INTEGER, FlexPlaceActionID INTEGER);");
    }

    /**
     * The base class cleanDatabase empties the tables first. Both communication controls are then
     * stopped, in the order OBC first and server second.
     */
    @Override
    public void recreateDatabase(String reason) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Remaking the tables and disconnecting, reason: " + reason);
        cleanDatabase();

        //Disconnect
        ObcCommunicationControl.getInstance().stop(true, false);
        ServerCommunicationControl.getInstance().stop(true, false, true);
    }
    //endregion

    //region instructionset fetch implementation
    public void upsertInstructionSetInfo(InstructionSetInfo info) {
        // VersionIndex is fixed at 1, so an insert and a later update both address the same single
        // row.
        ContentValues values = new ContentValues();
        values.put("VersionIndex", 1);
        values.put("Version", info.getVersion());
        values.put("Company", info.getCompany());
        values.put("Framework", info.getFramework());

        Cursor cursor = null;
        try {
            //noinspection MagicConstant
            cursor = this.database.query(false, "IS_Info", null, null, null, null,
                    null, null, null);

            // The whole table is queried without a filter. Any existing row, whatever its key,
            // sends the write down the update path, and that path targets VersionIndex 1.
            if (hasRows(cursor)) {
                // Row exists, update values
                this.database.update("IS_Info", values, "VersionIndex = ?",
                        new String[]{String.valueOf(1)});
            } else {
                // Insert values
                this.database.insert("IS_Info", null, values);
            }

            if (cursor != null)
                cursor.close();
        } finally {
            close(cursor);
        }
    }

    /**
     * If any bind or execute throws, the exception is logged and swallowed.
     * setTransactionSuccessful is then skipped, so every action in this call is rolled back and
     * the caller is not told.
     */
    public void storeActions(List<Action> actions) {
        this.database.beginTransaction();
        try {
            // The statement is compiled once and executed once per action. Every one of the
            // fifteen parameters is rebound on each pass, so no value carries over from the
            // previous action.
            SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_Action (ActionId, ActionGroupId, PlaceActionId, TextId, InstructionType, LinkedFlexRegistration, QuestionPathId, DisableInfo, PlanningEntryCount, QuestionPathType, Confirmation, CloseQpWhenDriving, FixedActionId, FlexPlaceActionID, PlanningModule) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            for(Action action : actions) {
                LogUtility.log(LOGLEVEL_ALWAYS, IS, "storeActions() - actionId " + action.getId());

                compiled.bindLong(1, action.getId());
                compiled.bindLong(2, action.getActionGroupId());
                compiled.bindLong(3, action.getPlaceActionId());
                compiled.bindLong(4, action.getTextId());
                compiled.bindLong(5, action.getActionType().getValue());
                compiled.bindLong(6, action.getLinkedFlexRegistrationId());
                compiled.bindLong(7, action.getQuestionPathId());
                compiled.bindLong(8, action.getDisableInfo());
                compiled.bindLong(9, action.getPlanningEntryCount());
                compiled.bindLong(10, action.getQuestionPathType());
                // Boolean flags go through bindBoolean, inherited from the base class. They are
                // read back with getBoolean in getActionFromCursor.
                bindBoolean(compiled, 11, action.isConfirmation());
                bindBoolean(compiled, 12, action.isCloseQpWhenDriving());
                compiled.bindLong(13, action.getFixedActionId());
                compiled.bindLong(14, action.getFlexPlaceActionId());
                // bindString is given the planning module exactly as getPlanningModule returns it
                // on the Action. getPlanningModule here reads it back from this column, and reads
                // "" when the row or the id is missing.
                compiled.bindString(15, action.getPlanningModule());

                compiled.execute();
            }
            // Reached only when every action was inserted. Without it, endTransaction rolls back
            // the whole batch.
            this.database.setTransactionSuccessful();
        } catch (Exception ex) {
            LogUtility.log(LOGLEVEL_ALWAYS, IS, "Insert query error - " + ex.getMessage());
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A failure here is not caught. The exception propagates after endTransaction rolls back both
     * the IS_Entry rows and any property rows written in this call.
     */
    public void storeEntries(List<BaseEntry> entries) {
        this.database.beginTransaction();
        // The persister is built from the same database handle and Gson while the transaction is
        // open. It is called once per entry after the visitor below.
        EntryPropertyPersister propertyPersister = new EntryPropertyPersister(database, gson);
        try {
            // This IS_Entry insert leaves the value columns alone; everything beyond these twelve
            // columns is passed to the property persister.
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_Entry (EntryId, InstructionType, TextId, AutoSelect, CanBeEmpty, ShowOnTrip, ShowOnPlace, ShowOnJob, ShowOnProduct, PlaceAltTextId, JobAltTextId, ProductAltTextId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            for(final BaseEntry entry : entries) {
                // A compiled SQLiteStatement keeps its bindings between executes. Columns 4 to 9
                // are therefore reset to false on every pass before the visitor runs, so an entry
                // type that binds none of them cannot inherit the previous entry's flags.
                compiled.bindLong(1, entry.getId());
                compiled.bindLong(2, entry.getInstructionType().getValue());
                compiled.bindLong(3, entry.getTextId());

                //Default values
                bindBoolean(compiled, 4, false);
                bindBoolean(compiled, 5, false);
                bindBoolean(compiled, 6, false);
                bindBoolean(compiled, 7, false);
                bindBoolean(compiled, 8, false);
                bindBoolean(compiled, 9, false);

                compiled.bindLong(10, entry.getAlternativeTextIdPlace());
                compiled.bindLong(11, entry.getAlternativeTextIdJob());
                compiled.bindLong(12, entry.getAlternativeTextIdProduct());

                // The visitor overwrites some of the false defaults depending on the concrete
                // type. Input entries set columns 4 to 9. DocumentSessionEntry and SignatureEntry
                // set only 6 to 9. The set-document, extra-info, pallet, picture, problem and
                // picture-edit types set only AutoSelect. Every other type keeps all six flags
                // false.
                entry.accept(new BaseEntryVisitor() {
                    // Covers every InputBaseEntry subtype the visitor routes here. AutoSelect and
                    // CanBeEmpty go to columns 4 and 5, and the four ShowOn flags come from the
                    // ShowOnPlanning part of the entry.
                    private void visitInputBaseEntry(InputBaseEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                        bindBoolean(compiled, 5, entry.isCanBeEmpty());
                        visitShowOnPlanning(entry);
                    }

                    // Binds columns 6 to 9 in the order trip, place, job, product.
                    // readShowOnPlanning reads them back by column name.
                    private void visitShowOnPlanning(ShowOnPlanning entry) {
                        bindBoolean(compiled, 6, entry.isShowOnTrip());
                        bindBoolean(compiled, 7, entry.isShowOnPlace());
                        bindBoolean(compiled, 8, entry.isShowOnJob());
                        bindBoolean(compiled, 9, entry.isShowOnProduct());
                    }

                    @Override public void visit(AlphaNumericEntry entry) {
                        visitInputBaseEntry(entry);
                    }

                    // Empty visits leave columns 4 to 9 at the false defaults bound before the
                    // visitor ran. The matching read visitor in getEntryFromCursor sets no flags
                    // for these types either.
                    @Override public void visit(CompareAndJumpEntry entry) {
                    }

                    @Override public void visit(Choice entry) {
                        visitInputBaseEntry(entry);
                    }

                    @Override public void visit(CopySystemToBufferEntry entry) {
                    }

                    @Override public void visit(DateTimeEntry entry) {
                        visitInputBaseEntry(entry);
                    }

                    @Override public void visit(DecrementAndJumpEntry entry) {
                    }

                    // This type is not an InputBaseEntry, so only the ShowOn flags are bound, and
                    // AutoSelect and CanBeEmpty stay false.
                    @Override public void visit(DocumentSessionEntry entry) {
                        visitShowOnPlanning(entry);
                    }

                    @Override public void visit(InfoMessageEntry entry) {
                    }

                    @Override public void visit(NumericEntry entry) {
                        visitInputBaseEntry(entry);
                    }

                    @Override public void visit(ScanNfcEntry entry) {
                    }

                    @Override public void visit(ScanStateEntry entry) {
                        visitInputBaseEntry(entry);
                    }

                    @Override public void visit(SendTextMessageEntry entry) {
                    }

                    // Only AutoSelect is stored for this type. The read visitor restores
                    // AutoSelect alone, so the other flags come back as false.
                    @Override public void visit(SetDocumentEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(SetExtraInfoEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    // ChoiceVar is bound like any input entry. On read, the visitor casts it to
                    // Choice and reaches the same input-entry path.
                    @Override public void visit(ChoiceVar entry) {
                        visitInputBaseEntry(entry);
                    }

                    @Override public void visit(SetNextQpEntry entry) {
                    }

                    @Override public void visit(SetNextViewEntry entry) {
                    }

                    @Override public void visit(SetPalletEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(SetPictureEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(SetProblemEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(SignatureEntry entry) {
                        visitShowOnPlanning(entry);
                    }

                    @Override public void visit(UnsupportedEntry entry) {
                    }

                    @Override public void visit(DocumentEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(PictureEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(SetPictureEditEntry entry) {
                        bindBoolean(compiled, 4, entry.isAutoSelect());
                    }

                    @Override public void visit(AddStringEntry entry) {
                    }

                    @Override public void visit(ConvertEntry entry) {
                    }

                    @Override public void visit(CopyNumberEntry entry) {
                    }

                    @Override public void visit(CopyStringEntry entry) {
                    }

                    @Override public void visit(CopyStringVarEntry entry) {
                    }

                    @Override public void visit(NumericOperationEntry entry) {
                    }

                    @Override public void visit(SetNumberEntry entry) {
                    }

                    @Override public void visit(SetStringEntry entry) {
                    }

                    @Override public void visit(StringLengthEntry entry) {
                    }

                    @Override public void visit(SetJobEntry entry) {

                    }

                    @Override public void visit(SetProductEntry entry) {

                    }

                    @Override public void visit(ShowTableContentsEntry entry) {

                    }

                    @Override public void visit(LoadTableContentsEntry entry) {

                    }

                    @Override public void visit(SetHyperlinkEntry entry) {

                    }

                    @Override public void visit(SetScanEntry entry) {

                    }

                    @Override public void visit(FinishPlanningEntry entry) {

                    }

                    @Override public void visit(SetSignatureEntry entry) {

                    }

                    @Override public void visit(SetShareEntry entry) {

                    }

                    @Override public void visit(CopyBufferToPlanningEntry copyBufferToPlanningEntry) {

                    }

                    @Override public void visit(CopyPlanningToBufferEntry copyPlanningToBufferEntry) {

                    }

                    @Override public void visit(TrailerConnectEntry trailerConnectEntry) {

                    }

                    @Override public void visit(TrailerDisconnectEntry trailerDisconnectEntry) {

                    }

                    @Override public void visit(TrailerSelectEntry trailerSelectEntry) {

                    }

                    @Override public void visit(ECmrEntry entry) {
                    }
                });

                // Property rows are written before the entry row itself executes. Both happen
                // inside the same open transaction.
                entry.accept(propertyPersister);
                // Runs the insert with the twelve parameters now bound: three ids, six flags and
                // three alternative text ids.
                compiled.execute();
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Each detail is stored under its parent's id. getChoiceDetailsByEntryIds later groups the
     * rows by that id. A detail whose getParent() returns null cannot be stored.
     */
    public void storeChoiceDetails(List<ChoiceDetail> details) {
        this.database.beginTransaction();
        try {
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_ChoiceDetail (EntryId, [Index], ExitRecursiveLoop, ShowOnScreen, ShowOnTrip, ShowOnPlace, ShowOnJob, ShowOnProduct, TextId, InstructionType, InstructionId, ChoiceDetailId, ShowIfBufferEmpty, PropertyType, PropertyValue) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            for(ChoiceDetail detail : details) {
                compiled.bindLong(1, detail.getParent().getId());
                compiled.bindLong(2, detail.getIndex());
                bindBoolean(compiled, 3, detail.isExitRecursiveLoop());
                bindBoolean(compiled, 4, detail.isShowOnScreen());

                bindBoolean(compiled, 5, detail.isShowOnTrip());
                bindBoolean(compiled, 6, detail.isShowOnPlace());
                bindBoolean(compiled, 7, detail.isShowOnJob());
                bindBoolean(compiled, 8, detail.isShowOnProduct());
                compiled.bindLong(9, detail.getTextId());
                // These are the -1 values stored when a detail has no instruction reference. On
                // read, getChoiceDetailFromCursor attaches a reference only when the stored type
                // maps to a non-null value other than UNKNOWN.
                int instructionType = -1;
                long instructionId = -1;

                if (detail.getInstructionReference() != null) {
                    instructionType = detail.getInstructionReference().getInstructionType().getValue();
                    instructionId = detail.getInstructionReference().getId();
                }

                compiled.bindLong(10, instructionType);
                compiled.bindLong(11, instructionId);
                // The detail's own id goes to ChoiceDetailId and not to EntryId. EntryId holds the
                // parent entry's id, bound at column 1.
                compiled.bindLong(12, detail.getId());
                bindBoolean(compiled, 13, detail.isShowIfBufferEmpty());

                // A display buffer is stored as its type number plus its index written as a
                // decimal string. For example, index 12 is stored as "12", and the read side turns
                // it back with Integer.parseInt.
                if (detail.getDisplayFromStorageString() != null) {
                    compiled.bindLong(14, detail.getDisplayFromStorageString().getType().getValue());
                    compiled.bindString(15, detail.getDisplayFromStorageString().getIndex() + "");
                } else {
                    // With no buffer, the type is -1 and the value is a single space.
                    // getChoiceDetailFromCursor looks at the -1 type and leaves the buffer null.
                    compiled.bindLong(14, -1);
                    compiled.bindString(15, " ");
                }
                compiled.execute();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * One row is written per reference and not per path. A question path with an empty reference
     * list leaves no row behind, so it cannot be read back.
     */
    public void storeQuestionPaths(List<QuestionPath> questionPaths) {
        this.database.beginTransaction();
        try {
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_QuestionPath (QuestionPathId, QuestionPathType, InstructionType, InstructionId, [Index]) VALUES (?, ?, ?, ?, ?);");

            for(QuestionPath questionPath : questionPaths) {
                // Path id and type are repeated on every row, so a path's rows can be regrouped on
                // read. addQuestionPathFromCursor takes the type from the first row it sees for
                // each id.
                for(InstructionReference instructionReference : questionPath.getReferences()) {
                    compiled.bindLong(1, questionPath.getQuestionPathId());
                    compiled.bindLong(2, questionPath.getQuestionPathType().getValue());
                    compiled.bindLong(3, instructionReference.getInstructionType().getValue());
                    compiled.bindLong(4, instructionReference.getId());
                    compiled.bindLong(5, instructionReference.getIndex());
                    compiled.execute();
                }
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * IS_Text has no key. Storing the same language and text id twice keeps both rows, and
     * getTextForLanguage returns whichever row the query yields first.
     */
    public void storeTranslations(List<Text> translations) {
        this.database.beginTransaction();
        try {
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_Text (LanguageId,TextId,Text) VALUES (?, ?, ?);");
            for(Text translation : translations) {
                compiled.bindLong(1, translation.getLanguageId());
                compiled.bindLong(2, translation.getTextId());
                compiled.bindString(3, translation.getText());
                compiled.execute();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void storeAlternativeTexts(List<AlternativeText> alternativeTexts) {
        // A null or empty list returns before any transaction starts. Nothing is written or
        // deleted in that case.
        if(alternativeTexts == null || alternativeTexts.isEmpty()) {
            return ;
        }

        this.database.beginTransaction();
        try {
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_AlternativeText (RootTextId,CalledFrom,TextId) VALUES (?, ?, ?);");
            for(AlternativeText altText : alternativeTexts) {
                compiled.bindLong(1, altText.getRootTextId());
                compiled.bindLong(2, altText.getcalledFrom());
                compiled.bindLong(3, altText.getTextID());
                compiled.execute();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Context rows and entry definitions go in under one transaction. Either list may be null or
     * empty and is then skipped. An exception in either loop rolls back both, because the success
     * mark comes after the two loops.
     */
    public void storeFeatureFromInstructionset(List<InstructionSetContext> ContextIds, List<InstructionsetEntryDefinition> entryDefinitions) {
        this.database.beginTransaction();
        try {
            //Context ids
            if (ContextIds != null && !ContextIds.isEmpty()) {
                // The six values are the ones that getFeatureContext and getFeatureContexts later
                // filter on or return: context id, action id, planning level, feature type, action
                // group id and text id.
                String insertSQL = "INSERT INTO IS_FeatureDef (ContextId, ActionId, PlanningLevel, FeatureType, ActionGroupId, TextId) VALUES (?,?,?,?,?,?);";
                SQLiteStatement statement = this.database.compileStatement(insertSQL);
                for (InstructionSetContext context : ContextIds) {
                    statement.bindLong(1, context.getContextID());
                    statement.bindLong(2, context.getActionID());
                    statement.bindLong(3, context.getPlanningLevel());
                    statement.bindLong(4, context.getFeatureType());
                    statement.bindLong(5, context.getActionGroupID());
                    statement.bindLong(6, context.getTextID());
                    statement.executeInsert();
                }
            }

            // Entry definitions
            if (entryDefinitions != null && !entryDefinitions.isEmpty()) {
                String entryDefInsertSQL = "INSERT INTO IS_EntryDef (UniqueId, ContextId, QPLevel, ParentId, EntryId, OrderWithinLevel, Instruction, ViewType, TitleTextId, HintTextId, ActualIndex, ServerEntryId, FormatInfo, RegExValidator, HintText, KeyboardType, ChoiceDetailId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
                SQLiteStatement entryDefStatement = this.database.compileStatement(entryDefInsertSQL);
                for (InstructionsetEntryDefinition definition : entryDefinitions) {
                    entryDefStatement.bindLong(1, definition.getUniqueId());
                    entryDefStatement.bindLong(2, definition.getContextId());
                    entryDefStatement.bindLong(3, definition.getQuestionPathLevel());
                    entryDefStatement.bindLong(4, definition.getParentId());
                    entryDefStatement.bindLong(5, definition.getEntryId());
                    entryDefStatement.bindLong(6, definition.getOrderWithinLevel());
                    entryDefStatement.bindLong(7, definition.getInstruction());
                    // The view type is stored as an int. getEntryListForContextId turns it back
                    // into the enum with EnumConverter.IntToViewType.
                    entryDefStatement.bindLong(8, definition.getViewTypeAsInt());
                    entryDefStatement.bindLong(9, definition.getTitleTextId());
                    entryDefStatement.bindLong(10, definition.getHintTextId());
                    entryDefStatement.bindLong(11, definition.getActualIndexInChoice());
                    entryDefStatement.bindLong(12, definition.getServerEntryId());
                    entryDefStatement.bindString(13, definition.getFormatInfo());
                    entryDefStatement.bindString(14, definition.getRegExValidator());
                    entryDefStatement.bindString(15, definition.getHintText());
                    // The keyboard type is stored as its numeric value and restored with
                    // KeyboardType.valueOf. This is the column that upgrade step 2 added.
                    entryDefStatement.bindLong(16, definition.getKeyboardType().getValue());
                    entryDefStatement.bindLong(17, definition.getChoiceDetailId());
                    entryDefStatement.executeInsert();
                }
            }
            // Reached only after both optional loops finish without an exception. This is what
            // lets the combined inserts commit.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The stored list is replaced, not merged. The DELETE and the inserts share one transaction,
     * so a failure in an insert rolls back the delete as well.
     */
    public void storeDocTypesAtWork(List<PopupTask> docTypesAtWork)  {
        this.database.beginTransaction();
        try {
            //Always delete the stored list first
            this.database.execSQL("DELETE FROM IS_DocTypeAtWork");

            // A null or empty list still commits the DELETE, which leaves the table empty.
            if (docTypesAtWork == null || docTypesAtWork.isEmpty()) {
                database.setTransactionSuccessful();
                return;
            }

            String insertSQL = "INSERT INTO IS_DocTypeAtWork (UniqueId, TextId, IsActive) VALUES (?, ?, ?);";
            SQLiteStatement compiled = this.database.compileStatement(insertSQL);
            for (PopupTask docType : docTypesAtWork) {
                compiled.bindLong(1, docType.getId());
                // TextId is bound from getDuration() and IsActive from isRepeating(), stored as 1
                // or 0. The read methods build PopupTask from these same three columns.
                compiled.bindLong(2, docType.getDuration());
                compiled.bindLong(3, docType.isRepeating() ? 1 : 0);
                compiled.executeInsert();
            }
            database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    //endregion

    //region instructionset read implementation
    public InstructionSetInfo getInstructionSetInfo() {
        // This default is what callers get when IS_Info is empty, for instance straight after an
        // upgrade wipe. It is filled from the first row when one exists.
        InstructionSetInfo result = new InstructionSetInfo(0, "0", "0.0.0.0");
        Cursor cursor = null;
        try {
            //noinspection MagicConstant
            cursor = this.database.query(false, "IS_Info", null, null, null, null,
                    null, null, null);

            // moveToFirst is needed because the cursor starts before the first row. Only the first
            // row is read.
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                result.setVersion(getLong(cursor, "Version"));
                result.setCompany(getString(cursor, "Company"));
                result.setFramework(getString(cursor, "Framework"));
            }
        } finally {
            close(cursor);
        }

        return result;
    }

    public List<Action> getAllActions() {
        List<Action> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are ordered by ActionId. An SQLiteException is logged, and whatever was
            // collected before it is returned.
            cursor = this.database.query("IS_Action", null, null, null, null, null, "ActionId");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    list.add(getActionFromCursor(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getAllActions: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }
        return list;
    }
    /**
     * Returns null, not an empty list, when no action matches. Kept actions need DisableInfo below
     * 3, LinkedFlexRegistration equal to 0 and the requested type, and must have no
     * IS_AlternatePlannedLink row whose ActionId equals theirs.
     */
    public List<Action> getUnplannedActions(ActionType instructionType) {
        List<Action> list = null;
        Cursor cursor = null;
        try {
            // The type value goes straight into the WHERE text. That is acceptable here because it
            // is an int taken from the enum.
            String criteria = "DisableInfo < 3 AND LinkedFlexRegistration = 0 AND InstructionType = " + instructionType.getValue();
            cursor = this.database.query("IS_Action", null, criteria, null, null, null, null);
            if (hasRows(cursor)) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Action action = getActionFromCursor(cursor);
                    //Check if there are relation with this action
                    Cursor plinkCursor = null;
                    try {
                        // One extra query runs per candidate action. Any matching link row
                        // excludes the action, and an action with no link row is kept.
                        plinkCursor = this.database.query("IS_AlternatePlannedLink", null, "ActionId = " +  action.getId(), null, null, null, null);
                        if (!hasRows(plinkCursor)) {
                            // The Action is built a second time from the same cursor row, since
                            // the outer cursor has not moved since the check above.
                            list.add(getActionFromCursor(cursor));
                        }
                    } finally {
                        close(plinkCursor);
                    }
                }
            }
        } catch (Exception e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getUnplannedActions: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }
        return list;
    }

    /**
     * All actions whose PlaceActionId equals the argument are returned in the order the database
     * yields them. The list is empty when none match.
     */
    public List<Action> getRelatedActivities(long placeActionId) {
        List<Action> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query("IS_Action", null, "PlaceActionId = ?", new String[] { String.valueOf(placeActionId) }, null, null, null);
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    list.add(getActionFromCursor(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getRelatedActivities: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }
        return list;
    }

    public int getActivityQuestionpathType(ActionIdType actionIdType, long actionId) {
        int questionpathType = 1;
        Cursor cursor = null;
        try {
            // The id is looked up in ActionId or ActionGroupId depending on actionIdType. A group
            // can match several rows, and then only the first row's type is used.
            cursor = this.database.query("IS_Action", new String[] { "QuestionPathType" }, (actionIdType == ActionIdType.ACTION ? "ActionId" : "ActionGroupId") + " = ?", new String[] { String.valueOf(actionId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                questionpathType = getInt(cursor, "QuestionPathType");
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getActivityQuestionpathType: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }

        // The result is 1 when no row matches or the query fails.
        return questionpathType;
    }

    public int getActionIdFromFixedActionId(int fixedActionId) {
        int actionId = 0;
        Cursor cursor = null;
        try {
            // Only the first row is read when several actions share a FixedActionId. The result is
            // 0 when none match.
            cursor = this.database.query("IS_Action", new String[] { "ActionId" }, "FixedActionId = ?", new String[] { String.valueOf(fixedActionId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                actionId = getInt(cursor, "ActionId");
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getActionIdFromFixedActionId: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }

        return actionId;
    }

    /**
     * This is the reverse lookup of getActionIdFromFixedActionId. Actions stored with a
     * FixedActionId of 0, and ids that are not found, both give 0.
     */
    public int getFixedActionIdFromActionId(int actionId) {
        int fixedActionId = 0;
        Cursor cursor = null;
        try {
            cursor = this.database.query("IS_Action", new String[] { "FixedActionId" }, "ActionId = ?", new String[] { String.valueOf(actionId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                fixedActionId = getInt(cursor, "FixedActionId");
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getActionIdFromFixedActionId: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }

        return fixedActionId;
    }

    /**
     * Follows a link in two steps. For example, if action 12 has LinkedFlexRegistration 40 and
     * action 7 has QuestionPathId 40, the result is 7. The result is 0 when there is no link or no
     * target.
     */
    public int getRegistrationIdFromActionId(int actionId) {
        int registrationId = 0;
        Cursor cursor = null;
        try {
            cursor = this.database.query("IS_Action", new String[] { "LinkedFlexRegistration" }, "ActionId = ?", new String[] { String.valueOf(actionId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                // The stored LinkedFlexRegistration is treated as a question path id and matched
                // against QuestionPathId in the second query.
                long qpId = getLong(cursor, "LinkedFlexRegistration");
                // The first cursor is closed before the variable is reused. The finally block then
                // closes only the second cursor.
                cursor.close();
                if (qpId != 0) {
                    //We need to find the actual registration ID.
                    cursor = this.database.query("IS_Action", new String[] { "ActionId" }, "QuestionPathId = ?", new String[] { String.valueOf(qpId) }, null, null, null, null);
                    if (hasRows(cursor)) {
                        cursor.moveToFirst();
                        registrationId = getInt(cursor, "ActionId");
                    }
                }
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getRegistrationIdFromActionId: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }
        return registrationId;
    }

    /**
     * Returns null when no action has this id or when the query throws an SQLiteException.
     */
    public Action getActionById(int actionId) {
        Action result = null;
        Cursor cursor = null;
        try {
            //noinspection MagicConstant
            cursor = this.database.query("IS_Action", null, "ActionId = ?", new String[] { String.valueOf(actionId) }, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                result = getActionFromCursor(cursor);
            }
        } catch (SQLiteException e) {
            LogUtility.logException(TAG, LOGLEVEL_NORMAL, IS, "Exception during getActionById: " + e.getMessage(), e);
        } finally {
            close(cursor);
        }
        return result;
    }

    /**
     * Builds entries in two passes over the same IN clause: first the property rows from
     * IS_EntryDetail, then the IS_Entry rows. Entries come back in EntryId order, and ids with no
     * IS_Entry row are simply missing from the list.
     */
    public List<BaseEntry> getEntriesByIds(long[] entryIds) {
        String whereClause = createWhereInClause("EntryId", entryIds.length);
        String[] whereArgs = createWhereInArgs(entryIds);


        Cursor cursor = null;
        try {

            //Read the properties
            LongSparseArray<SparseArray<String>> details = new LongSparseArray<SparseArray<String>>();
            // The map is keyed by entry id, and each value maps property type to raw string value.
            // If one entry has two rows with the same property type, the row read later wins.
            cursor = this.database.query("IS_EntryDetail", null, whereClause, whereArgs, null, null, "EntryId");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long entryId = getLong(cursor, "EntryId");
                    int propertyType = getInt(cursor, "PropertyType");
                    String propertyValue = getString(cursor, "PropertyValue");

                    SparseArray<String> detail = details.get(entryId);
                    if (detail == null) {
                        detail = new SparseArray<String>();
                        details.put(entryId, detail);
                    }

                    detail.put(propertyType, propertyValue);
                }
            }
            // The first cursor must be closed here because the variable is reassigned. The finally
            // block only sees the second cursor.
            close(cursor);

            //Read the resultset
            List<BaseEntry> list = new ArrayList<BaseEntry>();
            cursor = this.database.query("IS_Entry", null, whereClause, whereArgs, null, null, "EntryId");
            if (hasRows(cursor)) {
                // One populator is shared by all entries of this call. It takes the properties
                // from the map filled above, using each entry's id.
                IEntryPropertyPopulator propertyPopulator = new BaseEntryPropertyPopulator(gson, details);
                while (cursor.moveToNext()) {
                    list.add(getEntryFromCursor(cursor, propertyPopulator));
                }
            }

            return list;
        } finally {
            close(cursor);
        }
    }

    /**
     * The result is keyed by parent entry id, and each list is sorted by [Index]. Entries with no
     * choice details have no key at all, so callers get null from get for them.
     */
    public LongSparseArray<List<ChoiceDetail>> getChoiceDetailsByEntryIds(long[] entryIds) {
        LongSparseArray<List<ChoiceDetail>> list = new LongSparseArray<List<ChoiceDetail>>();

        Cursor cursor = null;
        try {
            String where = createWhereInClause("EntryId", entryIds.length);
            String[] args = createWhereInArgs(entryIds);
            // Sorting by EntryId first and [Index] second makes every list come out in index order
            // as it is appended.
            cursor = this.database.query("IS_ChoiceDetail", null, where, args, null, null, "EntryId, [Index]");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long entryId = getLong(cursor, "EntryId");
                    List<ChoiceDetail> entryChoiceDetails = list.get(entryId);
                    if (entryChoiceDetails == null) {
                        entryChoiceDetails = new ArrayList<ChoiceDetail>();
                        list.put(entryId, entryChoiceDetails);
                    }

                    entryChoiceDetails.add(getChoiceDetailFromCursor(cursor));
                }
            }
        } finally {
            close(cursor);
        }

        return list;
    }

    /**
     * Rows from all requested paths are sorted by [Index] as one set. Each path therefore still
     * gets its references in ascending index order. Ids with no rows have no key in the result.
     */
    public LongSparseArray<QuestionPath> getQuestionPathsByIds(long[] questionPathIds) {
        LongSparseArray<QuestionPath> list = new LongSparseArray<QuestionPath>();

        Cursor cursor = null;
        try {
            String where = createWhereInClause("QuestionPathId", questionPathIds.length);
            String[] args = createWhereInArgs(questionPathIds);
            // The rows are sorted by [Index] only. Rows from different paths come interleaved, and
            // addQuestionPathFromCursor sorts them out by id.
            cursor = this.database.query("IS_QuestionPath", null, where, args, null, null, "[Index]");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    addQuestionPathFromCursor(cursor, list);
                }
            }
        } finally {
            close(cursor);
        }

        return list;
    }

    public QuestionPath getQuestionPathById(long questionPathId, QuestionPathType questionPathType) {
        QuestionPath result = null;

        Cursor cursor = null;
        try {
            // Both id and type must match. A path stored under another type is not found, and the
            // method returns null.
            String where = "QuestionPathId = ? AND QuestionPathType = ?";
            String[] args = { String.valueOf(questionPathId), String.valueOf(questionPathType.getValue()) };
            cursor = this.database.query("IS_QuestionPath", null, where, args, null, null, "[Index]");
            if (hasRows(cursor)) {
                LongSparseArray<QuestionPath> list = new LongSparseArray<QuestionPath>();
                while (cursor.moveToNext()) {
                    addQuestionPathFromCursor(cursor, list);
                }

                // The filter allows only one id, so the map holds at most one path, and that path
                // is returned.
                if (list.size() > 0) {
                    result = list.valueAt(0);
                }
            }
        } finally {
            close(cursor);
        }

        return result;
    }

    /**
     * Returns every text row for the language, sorted by TextId, or an empty list when the
     * language has none.
     */
    public List<Text> getTranslations(int languageId) {
        List<Text> list = new ArrayList<Text>();

        Cursor cursor = null;
        try {
            cursor = database.query("IS_Text", null, "LanguageId = ?", new String[] { String.valueOf(languageId) }, null, null, "TextId");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    list.add(getTranslationFromCursor(cursor));
                }
            }
        } finally {
            close(cursor);
        }

        return list;
    }

    /**
     * Returns null when the language has no text with this id.
     */
    public String getTextForLanguage(int languageId, long textId) {
        String text = null;

        Cursor cursor = null;
        try {
            cursor = database.query("IS_Text", new String[] { "Text" }, "LanguageId = ? AND TextId = ?", new String[] { String.valueOf(languageId), String.valueOf(textId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                text = getString(cursor, "Text");
            }
        } finally {
            close(cursor);
        }

        return text;
    }

    public long getActivityTextId(ActionIdType type, int activityId) {
        long textId = 0;

        // Id 0 is answered with 0 without querying the database.
        if (activityId == 0) {
            return textId;
        }

        Cursor cursor = null;
        try {

            cursor = this.database.query("IS_Action", new String[] { "TextId" }, (type == ActionIdType.ACTION ? "ActionId" : "ActionGroupId") + " = ?", new String[] { String.valueOf(activityId) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                textId = getLong(cursor, "TextId");
            }
        } finally {
            close(cursor);
        }

        return textId;
    }

    public LongSparseArray<Long> getActivityTextIds(ActionIdType type, List<Integer> activityIds) {
        LongSparseArray<Long> list = new LongSparseArray<Long>();

        // A null or empty id list returns an empty map without building an IN clause with no
        // values.
        if (activityIds == null || activityIds.isEmpty()) {
            return list;
        }

        Cursor cursor = null;
        try {
            // The returned map is keyed by whichever column was used to select. For action groups,
            // several actions can share a key, and the row read last sets the value.
            String column = (type == ActionIdType.ACTION ? "ActionId" : "ActionGroupId");
            cursor = this.database.query("IS_Action",
                    new String[] { column, "TextId" },
                    this.createWhereInClause(column, activityIds.size()),
                    this.createWhereInArgs(activityIds),
                    null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each row maps its selecting id to its TextId. For example, action 5 with
                    // text 300 gives the entry 5 to 300.
                    list.put(getLong(cursor, column), getLong(cursor, "TextId"));
                }
            }
        } finally {
            close(cursor);
        }
        return list;
    }

    /**
     * Returns the distinct language ids found in IS_Text, or null when the table is empty.
     */
    public List<Integer> getLanguages() {
        List<Integer> list = null;

        Cursor cursor = null;
        try {
            //noinspection MagicConstant
            cursor = this.database.query(true, "IS_Text", new String[] { "LanguageId" }, null, null, "LanguageId", null, null, null);
            // The query is DISTINCT and grouped by LanguageId, so each language appears once
            // however many texts it has.
            if (hasRows(cursor)) {
                list = new ArrayList<Integer>();

                while (cursor.moveToNext()) {
                    list.add(getInt(cursor, "LanguageId"));
                }
            }
        } finally {
            close(cursor);
        }

        return list;
    }

    /**
     * Returns null when the table is empty. Otherwise each key holds all three columns, and its
     * value repeats that row's TextId.
     */
    public Map<AlternativeText, Long> getAlternativeTextIds() {
        Map<AlternativeText, Long> list = null;

        Cursor cursor = null;
        try {
            //noinspection MagicConstant
            cursor = this.database.query("IS_AlternativeText", null,  null, null, null, null, null);
            if (hasRows(cursor)) {
                list = new HashMap<AlternativeText, Long>();

                while (cursor.moveToNext()) {
                    long rootTextId = getLong(cursor, "RootTextId");
                    int calledFrom = getInt(cursor, "CalledFrom");
                    long textId = getLong(cursor, "TextId");

                    list.put(new AlternativeText(rootTextId, calledFrom, textId), textId);
                }
            }
        } finally {
            close(cursor);
        }

        return list;
    }


    /**
     * Looks up the single context for an action, planning level and feature type. The first
     * matching row is used, or null is returned when there is none. The returned type is the
     * argument passed in, not a value read from the row.
     */
    public FeatureContext getFeatureContext(long actionId, PlanningLevel  qpLevel, FeatureType ViewTypeAtLevel)
    {
        FeatureContext context = null;
        Cursor cursor = null;
        try {
            int lvl = qpLevel.getValue();
            int view = ViewTypeAtLevel.getValue();

            // The planning level and the feature type are compared as their int values, the same
            // numbers storeFeatureFromInstructionset wrote.
            cursor = this.database.query("IS_FeatureDef",
                    new String[] { "ContextId", "TextId" }, "ActionId = ? AND PlanningLevel = ? AND FeatureType = ?",
                    new String[] { String.valueOf(actionId), String.valueOf(lvl), String.valueOf(view) }, null, null, null);
            if(hasRows(cursor)) {
                cursor.moveToFirst();
                context = new FeatureContext();
                context.setContextId(getLong(cursor, "ContextId"));
                context.setTextId(getLong(cursor, "TextId"));
                context.setType(ViewTypeAtLevel);
            }
        }
        finally {
            close(cursor);
        }
        return context;
    }

    /**
     * Returns every feature context of the action at that level, sorted by ContextId. Each
     * context's type comes from the stored FeatureType. The result is null when nothing matches.
     */
    public List<FeatureContext> getFeatureContexts(long actionId, PlanningLevel qpLevel) {
        List<FeatureContext> contexts = null;
        Cursor cursor = null;
        try {
            int lvl = qpLevel.getValue();

            cursor = this.database.query("IS_FeatureDef",
                    new String[]{"ContextId", "TextId", "FeatureType"}, "ActionId = ? AND PlanningLevel = ?",
                    new String[]{String.valueOf(actionId), String.valueOf(lvl)}, null, null, "ContextId ASC");

            if (hasRows(cursor)) {
                contexts = new ArrayList<FeatureContext>();

                while (cursor.moveToNext()) {
                    FeatureContext context = new FeatureContext();
                    context.setContextId(getLong(cursor, "ContextId"));
                    context.setTextId(getLong(cursor, "TextId"));
                    context.setType(EnumConverter.IntToFeatureType(getInt(cursor, "FeatureType")));
                    contexts.add(context);
                }
            }
        } finally {
            close(cursor);
        }

        return contexts;
    }

    /**
     * Returns the definitions in UniqueId order, or null when the context has none. Every column
     * written by storeFeatureFromInstructionset is read back into the definition.
     */
    public List<InstructionsetEntryDefinition> getEntryListForContextId(long contextId) {
        List<InstructionsetEntryDefinition> ContextEntryList = null;

        Cursor cursor = null;
        try {
            cursor = this.database.query("IS_EntryDef", null, "ContextId = ?", new String[] { String.valueOf(contextId) }, null, null, "UniqueId ASC");

            if (hasRows(cursor)) {
                ContextEntryList = new ArrayList<InstructionsetEntryDefinition>();

                while (cursor.moveToNext()) {
                    long UniqueId = getLong(cursor, "UniqueId");
                    InstructionsetEntryDefinition Entry = new InstructionsetEntryDefinition(UniqueId);
                    Entry.setContextId(getLong(cursor, "ContextId"));
                    Entry.setQuestionPathLevel(getInt(cursor, "QPLevel"));
                    Entry.setParentId(getLong(cursor, "ParentId"));
                    Entry.setEntryId(getLong(cursor, "EntryId"));
                    Entry.setOrderWithinLevel(getInt(cursor, "OrderWithinLevel"));
                    Entry.setInstruction(getInt(cursor, "Instruction"));
                    Entry.setViewType(EnumConverter.IntToViewType(getInt(cursor, "ViewType")));
                    Entry.setTitleTextId(getLong(cursor, "TitleTextId"));
                    Entry.setHintTextId(getLong(cursor, "HintTextId"));
                    Entry.setActualIndexInChoice(getInt(cursor, "ActualIndex"));
                    Entry.setServerEntryId(getLong(cursor, "ServerEntryId"));
                    Entry.setFormatInfo(getString(cursor, "FormatInfo"));
                    Entry.setRegExValidator(getString(cursor, "RegExValidator"));
                    Entry.setHintText(getString(cursor, "HintText"));

                    // KeyboardType.valueOf takes the stored int. Rows upgraded by step 2 that were
                    // never rewritten hold the column default 0.
                    Entry.setKeyboardType(KeyboardType.valueOf(getInt(cursor, "KeyboardType")));
                    Entry.setChoiceDetailId(getLong(cursor, "ChoiceDetailId"));
                    ContextEntryList.add(Entry);
                }
            }
        } finally {
            close(cursor);
        }

        return ContextEntryList;
    }

    /**
     * UniqueId is the primary key, so the loop sees at most one row. The result is null when the
     * id is absent or the query throws.
     */
    public PopupTask getDocTypeAtWorkFromDocTypeUniqueId(long docTypeUniqueId) {
        PopupTask docTypesAtWork = null;
        Cursor cursor = null;
        try {
            String[] whereValue = new String[] { String.valueOf(docTypeUniqueId) };
            cursor = database.query("IS_DocTypeAtWork", null, "UniqueId = ?", whereValue, null,  null, null);
            if (hasRows(cursor)) {
                // Each pass replaces the previous result, so with a single row the loop just
                // builds that one PopupTask.
                while (cursor.moveToNext()) {
                    int uniqueId = getInt(cursor, "UniqueId");
                    long textId = getLong(cursor, "TextId");
                    boolean isActive = getLong(cursor, "IsActive") == 1;
                    docTypesAtWork = new PopupTask(uniqueId, textId, isActive);
                }
            }
        }
        catch (Exception ex) {
            LogUtility.logException(IS, "Exception during getDocTypesAtWork: from DocTypeID" + ex.getMessage(), ex);
        }
        finally {
            close(cursor);
        }
        return docTypesAtWork;
    }

    /**
     * With allDocTypes false, only rows with IsActive 1 are returned. Exceptions are logged, and
     * the rows read so far are returned.
     */
    public List<PopupTask> getDocTypesAtWork(boolean allDocTypes) {
        List<PopupTask> result = new ArrayList<>();
        Cursor cursor = null;
        try {

            String[] whereValue = null;
            String where = null;
            // IsActive is 1 when storeDocTypesAtWork saw isRepeating() as true. Rows added by
            // upgrade step 3 default to 1.
            if (!allDocTypes) {
                whereValue = new String[] { "1" };
                where = "IsActive = ?";
            }

            cursor = this.database.query("IS_DocTypeAtWork", null, where, whereValue, null, null, null);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    int uniqueId = getInt(cursor, "UniqueId");
                    long textId = getLong(cursor, "TextId");
                    boolean isActive = getLong(cursor, "IsActive") == 1;
                    PopupTask docType = new PopupTask(uniqueId, textId, isActive);
                    result.add(docType);
                }
            }
        }
        catch (Exception ex) {
            LogUtility.logException(IS, "Exception during getDocTypesAtWork: " + ex.getMessage(), ex);
        }
        finally {
            close(cursor);
        }

        return result;
    }
    //endregion

    //region read helper

    private Action getActionFromCursor(Cursor cursor) {
        // The values are read by column name, so the code does not depend on column order. The
        // cursor must already be positioned on a row, either by moveToFirst or by moveToNext in a
        // loop.
        int id = getInt(cursor, "ActionId");
        int groupId = getInt(cursor, "ActionGroupId");
        ActionType type = ActionType.valueOf(getInt(cursor, "InstructionType"));
        long textId = getLong(cursor, "TextId");
        long questionpathId = getLong(cursor, "QuestionPathId");
        int placeActionId = getInt(cursor, "PlaceActionId");
        long linkedFlexRegistrationId = getLong(cursor, "LinkedFlexRegistration");
        int disableInfo = getInt(cursor, "DisableInfo");
        long planningEntryCount = getLong(cursor, "PlanningEntryCount");
        int qpType = getInt(cursor, "QuestionPathType");
        boolean confirmation = getBoolean(cursor, "Confirmation");
        boolean closeQpWhenDriving = getBoolean(cursor, "CloseQpWhenDriving");
        int fixedActionId = getInt(cursor, "FixedActionId");
        String planningModule = getString(cursor, "PlanningModule");
        int flexPlaceActionId = getInt(cursor, "FlexPlaceActionID");

        // Arguments are passed in the constructor's order, which puts flexPlaceActionId before
        // fixedActionId. That is the reverse of their column order in the table.
        Action action = new Action(id, groupId, type, textId, questionpathId, placeActionId, linkedFlexRegistrationId, disableInfo, confirmation, closeQpWhenDriving, flexPlaceActionId, fixedActionId, planningModule);
        action.setPlanningEntryCount(planningEntryCount);
        action.setQuestionPathType(qpType);
        return action;
    }

    /**
     * The factory picks the concrete entry class from the stored instruction type. The visitor
     * then restores the same flags that storeEntries bound for that class. The text ids and the
     * properties are applied after the visitor.
     */
    private BaseEntry getEntryFromCursor(final Cursor cursor, IEntryPropertyPopulator propertyPopulator) {
        long id = getLong(cursor, "EntryId");
        int instructionType = getInt(cursor, "InstructionType");
        BaseEntry entry = EntryFactory.createEntry(instructionType, id);

        // This mirrors the write visitor. AutoSelect, CanBeEmpty and the ShowOn columns are read
        // only for the types that stored them, and every other type keeps the defaults set by its
        // constructor.
        entry.accept(new BaseEntryVisitor() {
            private void visitInputBaseEntry(InputBaseEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
                entry.setCanBeEmpty(getBoolean(cursor, "CanBeEmpty"));
                readShowOnPlanning(entry, cursor);
            }

            @Override public void visit(AlphaNumericEntry entry) {
                visitInputBaseEntry(entry);
            }

            @Override public void visit(CompareAndJumpEntry entry) {
            }

            @Override public void visit(Choice entry) {
                visitInputBaseEntry(entry);
            }

            // The cast sends ChoiceVar to the Choice visit, which reads it as an input entry.
            @Override public void visit(ChoiceVar entry) {
                visit((Choice)entry);
            }

            @Override public void visit(CopySystemToBufferEntry entry) {
            }

            @Override public void visit(DateTimeEntry entry) {
                visitInputBaseEntry(entry);
            }

            @Override public void visit(DecrementAndJumpEntry entry) {
            }

            @Override public void visit(DocumentSessionEntry entry) {
                readShowOnPlanning(entry, cursor);
            }

            @Override public void visit(InfoMessageEntry entry) {
            }

            @Override public void visit(NumericEntry entry) {
                visitInputBaseEntry(entry);
            }

            @Override public void visit(ScanNfcEntry entry) {
            }

            @Override public void visit(ScanStateEntry entry) {
                visitInputBaseEntry(entry);
            }

            @Override public void visit(SendTextMessageEntry entry) {
            }

            @Override public void visit(SetDocumentEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SetExtraInfoEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SetNextQpEntry entry) {
            }

            @Override public void visit(SetNextViewEntry entry) {
            }

            @Override public void visit(SetPalletEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SetPictureEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SetProblemEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SignatureEntry entry) {
                readShowOnPlanning(entry, cursor);
            }

            @Override public void visit(UnsupportedEntry entry) {
            }

            @Override public void visit(DocumentEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(PictureEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(SetPictureEditEntry entry) {
                entry.setAutoSelect(getBoolean(cursor, "AutoSelect"));
            }

            @Override public void visit(AddStringEntry entry) {
            }

            @Override public void visit(ConvertEntry entry) {
            }

            @Override public void visit(CopyNumberEntry entry) {
            }

            @Override public void visit(CopyStringEntry entry) {
            }

            @Override public void visit(CopyStringVarEntry entry) {
            }

            @Override public void visit(NumericOperationEntry entry) {
            }

            @Override public void visit(SetNumberEntry entry) {
            }

            @Override public void visit(SetStringEntry entry) {
            }

            @Override public void visit(StringLengthEntry entry) {
            }

            @Override public void visit(SetJobEntry entry) {

            }

            @Override public void visit(SetProductEntry entry) {

            }

            @Override public void visit(ShowTableContentsEntry entry) {

            }

            @Override public void visit(LoadTableContentsEntry entry) {

            }

            @Override public void visit(SetHyperlinkEntry entry) {

            }

            @Override public void visit(SetScanEntry entry) {

            }

            @Override public void visit(FinishPlanningEntry entry) {

            }

            @Override public void visit(SetSignatureEntry entry) {

            }

            @Override public void visit(SetShareEntry entry) {

            }

            @Override public void visit(CopyBufferToPlanningEntry copyBufferToPlanningEntry) {

            }

            @Override public void visit(CopyPlanningToBufferEntry copyPlanningToBufferEntry) {

            }

            @Override public void visit(TrailerConnectEntry trailerConnectEntry) {

            }

            @Override public void visit(TrailerDisconnectEntry trailerDisconnectEntry) {

            }

            @Override public void visit(TrailerSelectEntry trailerSelectEntry) {

            }

            @Override public void visit(ECmrEntry ecmrEntry) {
            }
        });

        // These setters apply to every entry type, whatever the visitor did.
        entry.setTextId(getLong(cursor, "TextId"));
        entry.setAlternativeTextIdPlace(getLong(cursor, "PlaceAltTextId"));
        entry.setAlternativeTextIdJob(getLong(cursor, "JobAltTextId"));
        entry.setAlternativeTextIdProduct(getLong(cursor, "ProductAltTextId"));

        // Properties come last. The populator can only supply values for ids whose IS_EntryDetail
        // rows were loaded by getEntriesByIds.
        propertyPopulator.populateEntry(entry);

        return entry;
    }

    private ChoiceDetail getChoiceDetailFromCursor(Cursor cursor) {
        // The column is declared as [Index], but the cursor reports it as Index, so that is the
        // name used here.
        int index = getInt(cursor, "Index");
        boolean exitRecursiveLoop = getBoolean(cursor, "ExitRecursiveLoop");
        ChoiceDetail detail = new ChoiceDetail(index, exitRecursiveLoop);
        detail.setId(getLong(cursor, "ChoiceDetailId"));
        detail.setTextId(getLong(cursor, "TextId"));

        detail.setShowOnScreen(getBoolean(cursor, "ShowOnScreen"));
        detail.setShowIfBufferEmpty(getBoolean(cursor, "ShowIfBufferEmpty"));

        // A buffer is rebuilt only when the type is not -1 and the value is not empty. Rows
        // written without a buffer hold -1 and a single space, and rows from upgrade step 6 hold
        // -1 and ''. Both kinds end up with a null buffer.
        Integer type = getInt(cursor, "PropertyType");
        String propertyValue = getString(cursor, "PropertyValue");
        if(type != -1 && !propertyValue.isEmpty()) {
            // Whenever the type is not -1, the value must be a decimal integer, because
            // Integer.parseInt reads it as the buffer index. storeChoiceDetails writes it that
            // way.
            BufferReference textBuffer = new BufferReference(Integer.parseInt(propertyValue), BufferType.valueOf(type.intValue()));
            detail.setDisplayFromStorageString(textBuffer);
        } else {
            android.util.Log.e(TAG, "getChoiceDetailFromCursor: null textBuffer type:  " + type  + " value: " + propertyValue);
            detail.setDisplayFromStorageString(null);
        }

        readShowOnPlanning(detail, cursor);
        // This catches the -1 type that storeChoiceDetails writes when there is no instruction
        // reference. Only a type that maps to something other than null or UNKNOWN gets a
        // reference. The reference always has index 0, since no index is stored here.
        InstructionType instructionType = InstructionType.valueOf(getInt(cursor, "InstructionType"));
        if(instructionType != null && instructionType != InstructionType.UNKNOWN) {
            long instructionId = getLong(cursor, "InstructionId");
            detail.setInstructionReference(new InstructionReference(instructionType, instructionId, 0));
        }

        return detail;
    }

    /**
     * Reads the four columns that storeEntries and storeChoiceDetails write for ShowOnPlanning
     * objects. Columns that were never set read back as false through their DEFAULT 0.
     */
    private void readShowOnPlanning(ShowOnPlanning entry, Cursor cursor) {
        entry.setShowOnTrip(getBoolean(cursor, "ShowOnTrip"));
        entry.setShowOnPlace(getBoolean(cursor, "ShowOnPlace"));
        entry.setShowOnJob(getBoolean(cursor, "ShowOnJob"));
        entry.setShowOnProduct(getBoolean(cursor, "ShowOnProduct"));
    }

    private Text getTranslationFromCursor(Cursor cursor) {
        // getColumnIndex is used directly instead of the base helpers. The query selects every
        // column of IS_Text, so all three columns are present.
        long id = cursor.getLong(cursor.getColumnIndex("TextId"));
        int langId = cursor.getInt(cursor.getColumnIndex("LanguageId"));
        String text = cursor.getString(cursor.getColumnIndex("Text"));
        return new Text(id, langId, text);
    }

    private void addQuestionPathFromCursor(Cursor cursor, LongSparseArray<QuestionPath> list) {
        long id = cursor.getLong(cursor.getColumnIndex("QuestionPathId"));
        // Rows are grouped by path id. The first row seen for an id creates the path and fixes its
        // type, and every row, that first one included, then adds one reference.
        QuestionPath path = list.get(id);
        if (path == null) {
            QuestionPathType type = QuestionPathType.valueOf(getInt(cursor, "QuestionPathType"));
            path = new QuestionPath(id, type);
            list.put(id, path);
        }

        // References are appended in cursor order. Both callers sort by [Index], which keeps each
        // path's references ascending.
        InstructionType instructionType = InstructionType.valueOf(getInt(cursor, "InstructionType"));
        long instructionId = getLong(cursor, "InstructionId");
        int index = getInt(cursor, "Index");
        path.addReference(new InstructionReference(instructionType, instructionId, index));
    }

    /**
     * Returns the ActionIds of link rows whose FlexPlaceActionID equals actionId. An id of 0 gives
     * an empty list without querying. Exceptions are logged as CRASH, and whatever was read is
     * returned.
     */
    public List<Integer> getAlternateActivitiesList(ActionIdType actionIdType, int actionId) {
        List<Integer>  alternateActions = new ArrayList<>();

        if (actionId == 0) {
            return alternateActions;
        }

        Cursor cursor = null;
        try {
            // Only the actionId argument takes part in the lookup.
            cursor = this.database.query("IS_AlternatePlannedLink", new String[] { "ActionId" }, "FlexPlaceActionID = ?", new String[] { String.valueOf(actionId) }, null, null, null, null);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    alternateActions.add(getInt(cursor, "ActionId"));
                }
            }
        }
        catch (Exception e) {
            LogUtility.log(LOGLEVEL_ALWAYS, CRASH, e);
        }finally {
            close(cursor);
        }
        return alternateActions;
    }

    /**
     * Returns null when id is 0 or no row matches. An exception is not caught and reaches the
     * caller after the cursor is closed.
     */
    public Integer getActivityDisabledInfo(ActionIdType type, int id) {
        Integer disabledInfo = null;
        Cursor cursor = null;
        if (id == 0) {
            return disabledInfo;
        }
        try {

            cursor = this.database.query("IS_Action", new String[] { "DisableInfo" }, (type == ActionIdType.ACTION ? "ActionId" : "ActionGroupId") + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                disabledInfo = getInt(cursor, "DisableInfo");
            }
        } finally {
            close(cursor);
        }

        return disabledInfo;
    }

    /**
     * Appends link rows and never deletes the old ones. A null or empty list writes nothing and
     * opens no transaction.
     */
    public void storeAlternateActionsLinkedPlannedAction(List<AlternateActionLinkPlannedAction> alternateActionLinkPlannedActions) {
        if (alternateActionLinkPlannedActions == null || alternateActionLinkPlannedActions.isEmpty()) {
            return;
        }

        this.database.beginTransaction();
        try {
            final SQLiteStatement compiled = this.database.compileStatement("INSERT INTO IS_AlternatePlannedLink (ActionId, FlexPlaceActionID) VALUES (?, ?);");
            for(AlternateActionLinkPlannedAction alternateActionLinkPlannedAction : alternateActionLinkPlannedActions) {
                compiled.bindLong(1, alternateActionLinkPlannedAction.getActionId());
                compiled.bindLong(2, alternateActionLinkPlannedAction.getFlexPlaceActionId());
                compiled.execute();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns "" when id is 0 or no row matches. For an action group, the first row's module is
     * used.
     */
    public String getPlanningModule(ActionIdType type, int id) {
        String planningModule = "";
        Cursor cursor = null;
        if (id == 0) {
            return planningModule;
        }
        try {

            cursor = this.database.query("IS_Action", new String[] { "PlanningModule" }, (type == ActionIdType.ACTION ? "ActionId" : "ActionGroupId") + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);
            if (hasRows(cursor)) {
                cursor.moveToFirst();
                planningModule = getString(cursor, "PlanningModule");
            }
        } finally {
            close(cursor);
        }

        return planningModule;
    }


    /**
     * Collects the buffer references of one entry from its IS_EntryDetail rows, keyed by
     * PropertyKey. An index row and a type row that share a key combine into one BufferReference.
     */
    public HashMap<String, BufferReference> getECMREntries(long entryId) {
        long[] entryIds = new long[] {entryId};
        HashMap<String, BufferReference> properties = new HashMap<>();
        String whereClause = createWhereInClause("EntryId", 1);
        String[] whereArgs = createWhereInArgs(entryIds);

        Cursor cursor = null;
        try {
            //Read the properties
            LongSparseArray<SparseArray<String>> details = new LongSparseArray<>();
            // Sorting by PropertyKey brings each key's rows together. Within one key, the index
            // row and the type row may come in either order.
            cursor = this.database.query("IS_EntryDetail", null, whereClause, whereArgs, null, null, "PropertyKey");
            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    long entryIdValue = getLong(cursor, "EntryId");
                    int propertyType = getInt(cursor, "PropertyType");
                    String propertyKey = getString(cursor, "PropertyKey");
                    String propertyValue = getString(cursor, "PropertyValue");

                    int buffIndex = -1;
                    int type = -1;

                    // Each row sets at most one of the two values. A row with any other property
                    // type leaves both at -1.
                    if (propertyType == EntryPropertyType.DISPLAY_BUFFER_INDEX.getValue()) {
                        buffIndex = Integer.parseInt(propertyValue);
                    } else if(propertyType == EntryPropertyType.DISPLAY_BUFFER_TYPE.getValue()) {
                        type = Integer.parseInt(propertyValue);
                    }
                    // The first row for a key creates the reference, and later rows for that key
                    // update it. For example, key K with an index row of "5" gives index 5 and
                    // type STRING, and a type row of "2" then sets the type from
                    // BufferType.fromString("2").
                    if(!properties.containsKey(propertyKey)) {
                        BufferReference buff = populateBufferReference(null,buffIndex, type);
                        properties.put(propertyKey, buff);
                    } else {
                        BufferReference buff = populateBufferReference(properties.get(propertyKey),buffIndex, type);
                        properties.put(propertyKey, buff);
                    }
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return properties;
    }

    /**
     * With no existing reference, an index makes a STRING reference at that index, and a type
     * makes a reference with index -1. If both are -1, the result stays null. An existing
     * reference gets the index when one is given, or else the type.
     */
    public BufferReference populateBufferReference(BufferReference ref, int index, int type) {
        if (ref == null) {
            // An index takes priority over a type in the same call, because the type is looked at
            // only when the index is -1.
            if(index != -1)
                ref = new BufferReference(index, BufferType.STRING);
            else if(type != -1) {
                ref = new BufferReference(-1, BufferType.fromString(type + ""));
            }
        } else {
            // The reference passed in is changed in place and then returned. The map in
            // getECMREntries therefore still holds the same object.
            if (index != -1) {
                ref.setIndex(index);
            }else if(type != -1) {
                ref.setType(BufferType.fromString(type+""));
            }
        }

        return ref;
    }

    //endregion
}
