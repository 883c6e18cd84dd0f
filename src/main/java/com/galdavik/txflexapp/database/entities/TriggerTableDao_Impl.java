package com.galdavik.txflexapp.database.entities;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of TriggerTableDao over the tables FlexRoomDatabase_Impl creates.
 * Every query binds its arguments and closes its cursor.
 */
public final class TriggerTableDao_Impl implements TriggerTableDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TriggerTable> __insertionAdapterOfTriggerTable;

    private final EntityInsertionAdapter<RulesTable> __insertionAdapterOfRulesTable;

    private final EntityInsertionAdapter<RuleDetailsTable> __insertionAdapterOfRuleDetailsTable;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTriggers;

    public TriggerTableDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTriggerTable = new EntityInsertionAdapter<TriggerTable>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `TriggerTable` (`triggerId`,`name`,`isMandatory`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TriggerTable value) {
                stmt.bindLong(1, value.getTriggerId());
                bindStringOrNull(stmt, 2, value.getName());
                stmt.bindLong(3, value.getIsMandatory());
            }
        };
        this.__insertionAdapterOfRulesTable = new EntityInsertionAdapter<RulesTable>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `RulesTable` (`id`,`type`,`trigId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, RulesTable value) {
                stmt.bindLong(1, value.getId());
                bindStringOrNull(stmt, 2, value.getType());
                stmt.bindLong(3, value.getTrigId());
            }
        };
        this.__insertionAdapterOfRuleDetailsTable = new EntityInsertionAdapter<RuleDetailsTable>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `RuleDetailsTable` (`id`,`item`,`ruleId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, RuleDetailsTable value) {
                stmt.bindLong(1, value.getId());
                bindStringOrNull(stmt, 2, value.getItem());
                stmt.bindLong(3, value.getRuleId());
            }
        };
        this.__preparedStmtOfDeleteAllTriggers = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM TriggerTable";
            }
        };
    }

    private static void bindStringOrNull(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private <T> long insert(EntityInsertionAdapter<T> adapter, T entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = adapter.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertTriggers(TriggerTable triggerTable) {
        return insert(__insertionAdapterOfTriggerTable, triggerTable);
    }

    @Override
    public long insertRules(RulesTable rulesTable) {
        return insert(__insertionAdapterOfRulesTable, rulesTable);
    }

    @Override
    public long insertRuleDetails(RuleDetailsTable ruleDetailsTable) {
        return insert(__insertionAdapterOfRuleDetailsTable, ruleDetailsTable);
    }

    @Override
    public void deleteAllTriggers() {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTriggers.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllTriggers.release(_stmt);
        }
    }

    /** The first trigger row of the query, or null. */
    private TriggerTable queryTrigger(RoomSQLiteQuery _statement, boolean release) {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            return new TriggerTable(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId")),
                    _cursor.isNull(_name) ? null : _cursor.getString(_name),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isMandatory")));
        } finally {
            _cursor.close();
            if (release) {
                _statement.release();
            }
        }
    }

    private List<RulesTable> queryRules(RoomSQLiteQuery _statement, boolean release) {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _trigId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigId");
            List<RulesTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                RulesTable _item = new RulesTable(_cursor.isNull(_type) ? null : _cursor.getString(_type), _cursor.getLong(_trigId));
                _item.setId(_cursor.getLong(_id));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            if (release) {
                _statement.release();
            }
        }
    }

    private static RoomSQLiteQuery query(String sql, Object arg) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (arg == null) {
            _statement.bindNull(1);
        } else if (arg instanceof Long) {
            _statement.bindLong(1, (Long) arg);
        } else {
            _statement.bindString(1, (String) arg);
        }
        return _statement;
    }

    @Override
    public TriggerTable getTrigger(String name) {
        __db.assertNotSuspendingTransaction();
        return queryTrigger(query("SELECT * FROM TriggerTable where name=?", name), true);
    }

    @Override
    public Flowable<TriggerTable> getTrigger(long triggerId) {
        RoomSQLiteQuery _statement = query("SELECT * FROM TriggerTable where triggerId=?", triggerId);
        return RxRoom.createFlowable(__db, false, new String[]{"TriggerTable"}, () -> queryTrigger(_statement, false));
    }

    @Override
    public Maybe<TriggerTable> getTriggerTable(String name) {
        return Maybe.fromCallable(() -> queryTrigger(query("SELECT * FROM TriggerTable where name=?", name), true));
    }

    @Override
    public Flowable<List<RulesTable>> getRules(long triggerId) {
        RoomSQLiteQuery _statement = query("SELECT * FROM RulesTable where trigId=?", triggerId);
        return RxRoom.createFlowable(__db, false, new String[]{"RulesTable"}, () -> queryRules(_statement, false));
    }

    @Override
    public RulesTable getRulesById(long id) {
        __db.assertNotSuspendingTransaction();
        List<RulesTable> _rules = queryRules(query("SELECT * FROM RulesTable where id=?", id), true);
        return _rules.isEmpty() ? null : _rules.get(0);
    }

    @Override
    public List<RuleDetailsTable> getRuleDetails(long ruleId) {
        __db.assertNotSuspendingTransaction();
        RoomSQLiteQuery _statement = query("SELECT * FROM RuleDetailsTable where ruleId=?", ruleId);
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _item = CursorUtil.getColumnIndexOrThrow(_cursor, "item");
            int _ruleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
            List<RuleDetailsTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                RuleDetailsTable _detail = new RuleDetailsTable(_cursor.isNull(_item) ? null : _cursor.getString(_item), _cursor.getLong(_ruleId));
                _detail.setId(_cursor.getLong(_id));
                _result.add(_detail);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
