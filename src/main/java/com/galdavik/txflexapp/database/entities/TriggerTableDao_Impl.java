/*
 * Backs TriggerTableDao with SQL run against one RoomDatabase, held in __db and shared by every
 * method. Each insert method opens its own transaction and hands the entity to an insertion
 * adapter built once in the constructor, whose bind step maps fields to the ? slots of its SQL.
 * Blocking reads acquire a RoomSQLiteQuery, bind the argument, map cursor rows to entities and
 * release the query. Single and Flowable reads bind at call time and put the same mapping into a
 * Callable that RxRoom runs on subscribe, and for Flowables again when a named table changes.
 */
package com.galdavik.txflexapp.database.entities;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RxRoom;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TriggerTableDao_Impl implements TriggerTableDao {
    /**
     * Every adapter, statement and query below runs on this database; apart from it, only the
     * adapters and prepared statements built in the constructor are shared between calls.
     */
    public final RoomDatabase __db;

    /**
     * Insertion adapters compile their createQuery SQL once and reuse it; insertAndReturnId binds
     * an entity through bind and returns the rowid of the written row.
     */
    public final EntityInsertionAdapter<TriggerTable> __insertionAdapterOfTrigger;

    public final EntityInsertionAdapter<RulesTable> __insertionAdapterOfRule;

    public final EntityInsertionAdapter<RuleDetailsTable> __insertionAdapterOfRuleDetail;

    /**
     * Deletion adapters bind only the primary key of the entity they get, so a TriggerTable with
     * triggerId 5 deletes row 5 whatever its name or isMandatory hold.
     */
    public final EntityDeletionOrUpdateAdapter<TriggerTable> __deletionAdapterOfTrigger;

    public final EntityDeletionOrUpdateAdapter<RulesTable> __deletionAdapterOfRule;

    public final EntityDeletionOrUpdateAdapter<RuleDetailsTable> __deletionAdapterOfRuleDetail;

    /**
     * Shared statements are compiled once, lent out through acquire() and taken back through
     * release(); this one carries a single ? for the triggerId to delete.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteTriggerById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllTriggers;

    /**
     * All adapters and statements are created here, before any DAO method runs, so each method can
     * use them without checks; each adapter's bind fills ? slots 1, 2 and 3 in the column order of
     * its SQL.
     */
    public TriggerTableDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrigger = new EntityInsertionAdapter<TriggerTable>(__db) {
            @Override
            public String createQuery() {
                // triggerId is bound as-is with no nullif, so a TriggerTable whose id matches an
                // existing row replaces that row, and id 0 is stored as 0.
                return "INSERT OR REPLACE INTO `TriggerTable` (`triggerId`,`name`,`isMandatory`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TriggerTable entity) {
                // Slot numbers follow the column list in createQuery, so adding or reordering a
                // column means changing both the SQL and every bind index.
                statement.bindLong(1, entity.getTriggerId());
                // A null name is bound explicitly as SQL NULL rather than passed to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // isMandatory is an int in the entity and is widened to long for binding.
                statement.bindLong(3, entity.getIsMandatory());
            }
        };
        this.__insertionAdapterOfRule = new EntityInsertionAdapter<RulesTable>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns the next rowid. A RulesTable with
                // id 0 gets a fresh key, while id 7 is stored as 7 and the insert aborts if 7
                // already exists.
                return "INSERT OR ABORT INTO `RulesTable` (`id`,`type`,`trigId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RulesTable entity) {
                // getId() is bound even for a new row; whether it becomes a fresh key is decided
                // in SQL, not in Java.
                statement.bindLong(1, entity.getId());
                if (entity.getType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getType());
                }
                statement.bindLong(3, entity.getTrigId());
            }
        };
        this.__insertionAdapterOfRuleDetail = new EntityInsertionAdapter<RuleDetailsTable>(__db) {
            @Override
            public String createQuery() {
                // Same nullif rule as RulesTable: a RuleDetailsTable built with its constructor
                // still has id 0 and gets the next rowid, and a non-zero id that already exists
                // makes the insert abort.
                return "INSERT OR ABORT INTO `RuleDetailsTable` (`id`,`item`,`ruleId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RuleDetailsTable entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getItem() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getItem());
                }
                statement.bindLong(3, entity.getRuleId());
            }
        };
        this.__deletionAdapterOfTrigger = new EntityDeletionOrUpdateAdapter<TriggerTable>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TriggerTable` WHERE `triggerId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TriggerTable entity) {
                // Only triggerId is bound; with no matching row the delete changes zero rows and
                // does not fail.
                statement.bindLong(1, entity.getTriggerId());
            }
        };
        this.__deletionAdapterOfRule = new EntityDeletionOrUpdateAdapter<RulesTable>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RulesTable` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RulesTable entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__deletionAdapterOfRuleDetail = new EntityDeletionOrUpdateAdapter<RuleDetailsTable>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RuleDetailsTable` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RuleDetailsTable entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteTriggerById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TriggerTable where triggerId=?";
            }
        };
        this.__preparedStmtOfDeleteAllTriggers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every trigger row; RulesTable rows pointing at them go too through the
                // ON DELETE CASCADE on RulesTable's foreign key, when SQLite enforces foreign
                // keys.
                return "DELETE FROM TriggerTable";
            }
        };
    }

    // No type converters are needed by this DAO.
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    @Override
    public long insertTriggers(final TriggerTable trigger) {
        // assertNotSuspendingTransaction() and beginTransaction() run before the try.
        // setTransactionSuccessful() is reached only when the insert returns, and endTransaction()
        // runs in finally, so a failed insert still ends the transaction but never marks it successful.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // TriggerTable's long primary key is the rowid, so the returned value equals
            // triggerId: inserting trigger 5 returns 5, also when it replaces an existing row 5.
            final long _result = __insertionAdapterOfTrigger.insertAndReturnId(trigger);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertRuleDetails(final RuleDetailsTable ruleDetail) {
        // Same order as insertTriggers; keep setTransactionSuccessful() after the insert and endTransaction() in finally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // For a detail built with id 0 this result is the id SQLite assigned; nothing here
            // writes it back into the entity, which keeps id 0.
            final long _result = __insertionAdapterOfRuleDetail.insertAndReturnId(ruleDetail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertRules(final RulesTable rule) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert aborts, for example on a duplicate non-zero id, the exception leaves
            // the try, setTransactionSuccessful() is skipped and endTransaction() rolls the
            // transaction back.
            final long _result = __insertionAdapterOfRule.insertAndReturnId(rule);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<TriggerTable> getTriggerTable(final String triggerName) {
        // The name is bound now, when the Single is created, so every subscription to it queries
        // that same name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TriggerTable where name=?", 1);
        if (triggerName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, triggerName);
        }
        // Nothing touches the database until subscription; createSingle runs the callable then and
        // delivers its return value or its exception.
        return RxRoom.createSingle(new Callable<TriggerTable>() {
            @Override
            public TriggerTable call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are located by name on every run; getColumnIndexOrThrow fails the
                    // query if a column the entity needs is missing from the result.
                    final int _cursorIndexOfTriggerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMandatory");
                    final TriggerTable _result;
                    // Only the first row is mapped; name is not declared unique, so if two
                    // triggers share a name the one the cursor yields first is returned.
                    if (_cursor.moveToFirst()) {
                        final long _tmpTriggerId;
                        _tmpTriggerId = _cursor.getLong(_cursorIndexOfTriggerId);
                        final String _tmpName;
                        // isNull keeps a NULL name as Java null instead of reading it through
                        // getString.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpMandatory;
                        // isMandatory comes back as the same int it was stored as, 1 for mandatory
                        // per TriggerTable.
                        _tmpMandatory = _cursor.getInt(_cursorIndexOfMandatory);
                        _result = new TriggerTable(_tmpTriggerId,_tmpName,_tmpMandatory);
                    } else {
                        _result = null;
                    }
                    // A missing name becomes EmptyResultSetException, which the Single delivers to
                    // onError, since a Single cannot complete without a value.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is reused by every run of the callable, so release() is called only when the
            // callable is finalized, not after each query.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup that returns null for an unknown name, unlike getTriggerTable, which
     * fails.
     */
    @Override
    public TriggerTable getTrigger(final String triggerName) {
        final String _sql = "SELECT * FROM TriggerTable where name=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Set the statement parameter
        if (triggerName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, triggerName);
        }
        // Runs on the calling thread and blocks it; the assertion rejects calls made inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        final RoomDatabase _db = this.__db;
        // Execute the query on the Cursor object
        final Cursor _cursor = androidx.room.util.DBUtil.query(_db, _statement, false, null);
        try {
            // Get the indices where values are stored
            final int _cursorIndexOfTriggerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Index lookups happen after the query but before any row is read, so a missing column
            // fails even for an unknown name.
            final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMandatory");
            final TriggerTable _result;
            // Jump to the first line of the result table
            if (_cursor.moveToFirst()) {
                final long _tmpTriggerId = _cursor.getLong(_cursorIndexOfTriggerId);
                // Check if field is null before reading it
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    // Extract field value
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                // Extract field value
                final int _tmpMandatory = _cursor.getInt(_cursorIndexOfMandatory);
                // Built from the three columns in constructor order: triggerId, name, isMandatory.
                _result = new TriggerTable(_tmpTriggerId,_tmpName,_tmpMandatory) ;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the observed queries, the statement is used once here, so release() follows the
            // cursor close.
            _statement.release();
        }
    }

    @Override
    public io.reactivex.Flowable<TriggerTable> getTrigger(final long triggerId) {
        final String _sql = "SELECT * FROM TriggerTable where triggerId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // triggerId is bound once here, so the query re-run after each change to TriggerTable
        // still looks up this same id.
        _statement.bindLong(_argIndex, triggerId);
        // Only TriggerTable is named in the table array. The callable returns null when the id is
        // absent, unlike getTriggerTable.
        return RxRoom.createFlowable(__db, false, new String[] {"TriggerTable"}, new Callable<TriggerTable>() {
            @Override
            public TriggerTable call() {
                // Each run of the callable opens a new cursor over the shared statement and closes
                // it in finally.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTriggerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfMandatory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMandatory");
                    final TriggerTable _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpTriggerId;
                        _tmpTriggerId = _cursor.getLong(_cursorIndexOfTriggerId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final int _tmpMandatory;
                        _tmpMandatory = _cursor.getInt(_cursorIndexOfMandatory);
                        _result = new TriggerTable(_tmpTriggerId,_tmpName,_tmpMandatory);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAllTriggers() {
        // Checked before the statement is acquired, so a rejected call never takes a statement it
        // would have to give back.
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the outer try and always handed back through release(), even
        // when execution or the inner bracket throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTriggers.acquire();
        try {
            __db.beginTransaction();
            try {
                // Execution sits inside the same begin/successful/end bracket as the inserts;
                // setTransactionSuccessful() is skipped if executeUpdateDelete() throws.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Hands the compiled statement back so the next deleteAllTriggers call can reuse it
            // instead of compiling again.
            __preparedStmtOfDeleteAllTriggers.release(_stmt);
        }
    }

    @Override
    public RulesTable getRulesById(long ruleId) {
        final String _sql = "SELECT * FROM RulesTable where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ruleId);
        __db.assertNotSuspendingTransaction();
        final RoomDatabase _db = this.__db;
        final Cursor _cursor = androidx.room.util.DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTrigId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigId");
            final RulesTable _result;
            // Lookup by primary key, so at most one row matches; an unknown id gives null through
            // the same moveToFirst check as getTrigger.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // Read variable id from the cursor
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpType;
                // Read variable type from the cursor
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                // Read variable trigId from the cursor
                final long _tmpTrigId;
                // trigId is read as a long and passed to the constructor, the only way to set it
                // since the field is final.
                _tmpTrigId = _cursor.getLong(_cursorIndexOfTrigId);
                // Create a new RulesTable with _tmpType, _tmpTrigId
                _result = new RulesTable(_tmpType,_tmpTrigId);
                // id has no constructor parameter, so it is restored with setId after
                // construction.
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RuleDetailsTable> getRuleDetails(final long ruleId) {
        final String _sql = "SELECT * FROM RuleDetailsTable where ruleId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, ruleId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "item");
            final int _cursorIndexOfRuleId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
            // The list is sized from getCount() and is empty, never null, when the rule has no
            // details; a rule with 3 details gives a list of 3.
            final List<RuleDetailsTable> _result = new ArrayList<RuleDetailsTable>(_cursor.getCount());
            // moveToNext() starts before the first row, so the loop visits every row once and is
            // skipped entirely on an empty cursor.
            while (_cursor.moveToNext()) {
                final RuleDetailsTable _item;
                final String _tmpItem;
                if (_cursor.isNull(_cursorIndexOfItem)) {
                    _tmpItem = null;
                } else {
                    _tmpItem = _cursor.getString(_cursorIndexOfItem);
                }
                final long _tmpRuleId;
                _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
                // Id is set after construction because the RuleDetailsTable constructor leaves it at 0.
                _item = new RuleDetailsTable(_tmpItem,_tmpRuleId);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public io.reactivex.Flowable<List<RulesTable>> getRules(final long triggerId) {
        final String _sql = "SELECT * FROM RulesTable where trigId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, triggerId);
        // Only RulesTable is observed: each insert through insertRules or other change to that
        // table re-runs the callable and emits a new list for this triggerId.
        return RxRoom.createFlowable(__db, false, new String[] {"RulesTable"}, new Callable<List<RulesTable>>() {
            @Override
            public List<RulesTable> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTrigId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "trigId");
                    // Sized from the row count; a trigger with no rules emits an empty list rather
                    // than nothing.
                    final List<RulesTable> _result = new ArrayList<RulesTable>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RulesTable _item;
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final long _tmpTrigId;
                        _tmpTrigId = _cursor.getLong(_cursorIndexOfTrigId);
                        // Same construct-then-setId order as getRulesById, since the constructor
                        // has no id parameter.
                        _item = new RulesTable(_tmpType,_tmpTrigId);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    // The list is rebuilt on every run, so each emission is a fresh list.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
