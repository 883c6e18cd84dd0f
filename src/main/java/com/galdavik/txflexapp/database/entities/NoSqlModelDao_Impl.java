/*
 * Stores and reads rows of the key-value table through a Room database. Lookups build a bound
 * statement with query, map its rows with select and, for key lookups, narrow the result to one
 * row with first. Deletes go through the private delete helper, which compiles, binds and runs the
 * SQL inside a transaction. Inserts use a replace adapter built once in the constructor. Every
 * read and write first asserts that it is not inside a suspending transaction.
 */
package com.galdavik.txflexapp.database.entities;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of NoSqlModelDao. An insert replaces the row with the same key. The
 * long argument of the type/key variants is a time: lookups return rows stored at or after it,
 * deletes remove rows stored before it.
 */
public final class NoSqlModelDao_Impl implements NoSqlModelDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NoSqlModel> __insertionAdapterOfNoSqlModel;

    public NoSqlModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoSqlModel = new EntityInsertionAdapter<NoSqlModel>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE works on the `key` primary key, so storing key "a" twice
                // leaves one row that holds the second data and time.
                return "INSERT OR REPLACE INTO `NoSqlModel` (`key`,`type`,`data`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, NoSqlModel value) {
                // Positions are 1-based and follow the column order in the SQL above.
                stmt.bindString(1, value.getKey());
                stmt.bindString(2, value.getType());
                stmt.bindString(3, value.getData());
                stmt.bindLong(4, value.getTime());
            }
        };
    }

    @Override
    public long insert(NoSqlModel object) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfNoSqlModel.insertAndReturnId(object);
            // This is reached only when the insert returns, and endTransaction runs in finally, so
            // a failed insert ends the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    private static RoomSQLiteQuery query(String sql, Object... args) {
        // The bind count is args.length, and args[0] goes to position 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            // The runtime type chooses the binding: a boxed long binds as an integer, null binds
            // as NULL, and anything else is cast to String, so callers pass only Long, String or
            // null.
            if (args[i] instanceof Long) {
                _statement.bindLong(i + 1, (Long) args[i]);
            } else if (args[i] == null) {
                // In SQL, `= NULL` never matches, so a null key or type returns no rows.
                _statement.bindNull(i + 1);
            } else {
                _statement.bindString(i + 1, (String) args[i]);
            }
        }
        return _statement;
    }

    private List<NoSqlModel> select(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _key = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _data = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // The list is presized to the row count; with no rows it comes back empty, never null.
            List<NoSqlModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new NoSqlModel(_cursor.getString(_key), _cursor.getString(_type), _cursor.getString(_data), _cursor.getLong(_time)));
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen in finally.
            // The statement comes from query and belongs to this call.
            _cursor.close();
            _statement.release();
        }
    }

    private int delete(String sql, Object... args) {
        __db.assertNotSuspendingTransaction();
        // A new statement is compiled on each call and closed after the transaction ends.
        SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Long) {
                _stmt.bindLong(i + 1, (Long) args[i]);
            } else {
                _stmt.bindString(i + 1, (String) args[i]);
            }
        }
        __db.beginTransaction();
        try {
            // This is the number of rows removed, 0 when nothing matched.
            int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            try {
                // A failed close is ignored, so the delete count is still returned.
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static NoSqlModel first(List<NoSqlModel> models) {
        // The key is the primary key, so at most one row matches; null means absent.
        return models.isEmpty() ? null : models.get(0);
    }

    @Override
    public List<NoSqlModel> getOnType(String type) {
        return select(query("SELECT * FROM NoSqlModel WHERE type = ?", type));
    }

    @Override
    public List<NoSqlModel> getOnType(String type, long id) {
        // With rows at times 100 and 200 and id 150, only the row at 200 comes back.
        return select(query("SELECT * FROM NoSqlModel WHERE type = ? AND time >= ?", type, id));
    }

    @Override
    public NoSqlModel getOnKey(String key) {
        return first(select(query("SELECT * FROM NoSqlModel WHERE `key` = ?", key)));
    }

    @Override
    public NoSqlModel getOnKey(String key, long id) {
        return first(select(query("SELECT * FROM NoSqlModel WHERE `key` = ? AND time >= ?", key, id)));
    }

    @Override
    public int deleteAll() {
        return delete("DELETE FROM NoSqlModel");
    }

    @Override
    public int delete(NoSqlModel noSqlModel) {
        // Only the key is matched; the model's type, data and time play no part.
        return delete("DELETE FROM NoSqlModel WHERE `key` = ?", noSqlModel.getKey());
    }

    @Override
    public int deleteOnType(String type) {
        return delete("DELETE FROM NoSqlModel WHERE type = ?", type);
    }

    @Override
    public int deleteOnType(String type, long id) {
        // This is the opposite boundary to the lookup: for id 150 only the row at 100 is removed,
        // so the same value splits the rows exactly.
        return delete("DELETE FROM NoSqlModel WHERE type = ? AND time < ?", type, id);
    }

    @Override
    public int deleteOnKey(String key) {
        return delete("DELETE FROM NoSqlModel WHERE `key` = ?", key);
    }

    @Override
    public int deleteOnKey(String key, long id) {
        return delete("DELETE FROM NoSqlModel WHERE `key` = ? AND time < ?", key, id);
    }

    @Override
    public int deleteOnTime(long timeStamp) {
        // This removes rows of every type stored before timeStamp.
        return delete("DELETE FROM NoSqlModel WHERE time < ?", timeStamp);
    }
}
