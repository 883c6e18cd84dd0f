/*
 * Concrete Room database. It supplies the open helper that creates, migrates and validates the
 * four tables, an invalidation tracker that watches them, a full wipe, and DAO instances built on
 * first use. When a file opens, the RoomOpenHelper callback creates tables for a new file or runs
 * migrations for an older version. It then compares the stored identity hash and the live schema
 * with what the entities expect, and a mismatch stops opening with an Expected/Found message.
 */
package com.galdavik.txflexapp.database.roomDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galdavik.txflexapp.database.entities.NoSqlModelDao;
import com.galdavik.txflexapp.database.entities.NoSqlModelDao_Impl;
import com.galdavik.txflexapp.database.entities.TriggerTableDao;
import com.galdavik.txflexapp.database.entities.TriggerTableDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FlexRoomDatabase_Impl extends FlexRoomDatabase {
  /**
   * volatile so that a DAO assigned inside the lock is fully visible to threads reading it on the
   * unlocked fast path.
   */
  private volatile NoSqlModelDao _noSqlModelDao;

  private volatile TriggerTableDao _triggerTableDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version passed here must equal the version in the @Database annotation so Room
    // picks the right migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // RulesTable references TriggerTable before that table exists. SQLite checks foreign keys
        // only when rows are written, so this creation order is allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RulesTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `trigId` INTEGER NOT NULL, FOREIGN KEY(`trigId`) REFERENCES `TriggerTable`(`triggerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TriggerTable` (`triggerId` INTEGER NOT NULL, `name` TEXT, `isMandatory` INTEGER NOT NULL, PRIMARY KEY(`triggerId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RuleDetailsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` TEXT, `ruleId` INTEGER NOT NULL, FOREIGN KEY(`ruleId`) REFERENCES `RulesTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoSqlModel` (`key` TEXT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // The identity hash written here is the same one handed to RoomOpenHelper below. Room
        // compares the two each time the file opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51698d81141763a178af23620c6ad122')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After all four tables are dropped, every registered callback is notified through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `RulesTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TriggerTable`");
        _db.execSQL("DROP TABLE IF EXISTS `RuleDetailsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `NoSqlModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables, and only forwards to
        // registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the triggers that let the invalidation tracker notice writes to the tracked
        // tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before migrating. None of the tables here are FTS tables, so
        // onPostMigrate has nothing to rebuild.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRulesTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRulesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRulesTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRulesTable.put("trigId", new TableInfo.Column("trigId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRulesTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are target table, ON DELETE, ON UPDATE, local columns, then referenced
        // columns, so deleting a trigger also deletes its rules.
        _foreignKeysRulesTable.add(new TableInfo.ForeignKey("TriggerTable", "CASCADE", "NO ACTION",Arrays.asList("trigId"),Arrays.asList("triggerId")));
        final HashSet<TableInfo.Index> _indicesRulesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRulesTable = new TableInfo("RulesTable", _columnsRulesTable, _foreignKeysRulesTable, _indicesRulesTable);
        final TableInfo _existingRulesTable = TableInfo.read(_db, "RulesTable");
        if (! _infoRulesTable.equals(_existingRulesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "RulesTable(com.galdavik.txflexapp.database.entities.RulesTable).\n"
                  + " Expected:\n" + _infoRulesTable + "\n"
                  + " Found:\n" + _existingRulesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggerTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTriggerTable.put("triggerId", new TableInfo.Column("triggerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggerTable.put("isMandatory", new TableInfo.Column("isMandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTriggerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggerTable = new TableInfo("TriggerTable", _columnsTriggerTable, _foreignKeysTriggerTable, _indicesTriggerTable);
        final TableInfo _existingTriggerTable = TableInfo.read(_db, "TriggerTable");
        if (! _infoTriggerTable.equals(_existingTriggerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TriggerTable(com.galdavik.txflexapp.database.entities.TriggerTable).\n"
                  + " Expected:\n" + _infoTriggerTable + "\n"
                  + " Found:\n" + _existingTriggerTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRuleDetailsTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRuleDetailsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleDetailsTable.put("item", new TableInfo.Column("item", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRuleDetailsTable.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRuleDetailsTable = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a rule deletes its details, so deleting a trigger cascades down two levels.
        _foreignKeysRuleDetailsTable.add(new TableInfo.ForeignKey("RulesTable", "CASCADE", "NO ACTION",Arrays.asList("ruleId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRuleDetailsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRuleDetailsTable = new TableInfo("RuleDetailsTable", _columnsRuleDetailsTable, _foreignKeysRuleDetailsTable, _indicesRuleDetailsTable);
        final TableInfo _existingRuleDetailsTable = TableInfo.read(_db, "RuleDetailsTable");
        if (! _infoRuleDetailsTable.equals(_existingRuleDetailsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "RuleDetailsTable(com.galdavik.txflexapp.database.entities.RuleDetailsTable).\n"
                  + " Expected:\n" + _infoRuleDetailsTable + "\n"
                  + " Found:\n" + _existingRuleDetailsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNoSqlModel = new HashMap<String, TableInfo.Column>(4);
        // All four columns are NOT NULL with key as the primary key, matching MIGRATION_1_2, so an
        // upgraded file passes this check.
        _columnsNoSqlModel.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoSqlModel.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoSqlModel.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoSqlModel.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoSqlModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoSqlModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoSqlModel = new TableInfo("NoSqlModel", _columnsNoSqlModel, _foreignKeysNoSqlModel, _indicesNoSqlModel);
        final TableInfo _existingNoSqlModel = TableInfo.read(_db, "NoSqlModel");
        if (! _infoNoSqlModel.equals(_existingNoSqlModel)) {
          return new RoomOpenHelper.ValidationResult(false, "NoSqlModel(com.galdavik.txflexapp.database.entities.NoSqlModel).\n"
                  + " Expected:\n" + _infoNoSqlModel + "\n"
                  + " Found:\n" + _existingNoSqlModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "51698d81141763a178af23620c6ad122", "9f7e026bc3a600d8e7810361a2f5b373");
    // The file name and the helper factory come from the configuration Room's builder passes in,
    // with this callback attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the four named
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RulesTable","TriggerTable","RuleDetailsTable","NoSqlModel");
  }

  @Override
  public void clearAllTables() {
    // Wiping does blocking disk work, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `RulesTable`");
      _db.execSQL("DELETE FROM `TriggerTable`");
      _db.execSQL("DELETE FROM `RuleDetailsTable`");
      _db.execSQL("DELETE FROM `NoSqlModel`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even if a delete fails. It ends the transaction, which rolls back
      // if setTransactionSuccessful was not reached, restores foreign keys on old versions,
      // checkpoints the write-ahead log, and then reclaims space.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TriggerTableDao getTriggerTableDao() {
    // Once the DAO exists this returns without locking. The second null check inside the lock
    // stops two racing threads from each building one.
    if (_triggerTableDao != null) {
      return _triggerTableDao;
    } else {
      synchronized(this) {
        if(_triggerTableDao == null) {
          _triggerTableDao = new TriggerTableDao_Impl(this);
        }
        return _triggerTableDao;
      }
    }
  }

  @Override
  public NoSqlModelDao getNoSqlModelDao() {
    // Same double-checked pattern as getTriggerTableDao, so each DAO is built once per database
    // object.
    if (_noSqlModelDao != null) {
      return _noSqlModelDao;
    } else {
      synchronized(this) {
        if(_noSqlModelDao == null) {
          _noSqlModelDao = new NoSqlModelDao_Impl(this);
        }
        return _noSqlModelDao;
      }
    }
  }
}
