/*
 * Room database holding rules, triggers, rule details and a key/type/data/time store, shared as
 * one instance per process. getInstance builds it on the first call and returns the same object on
 * later calls. The migration from version 1 to 2 only adds the key-value table, so existing rows
 * in the other tables survive an upgrade.
 */
package com.galdavik.txflexapp.database.roomDb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galdavik.txflexapp.database.entities.NoSqlModel;
import com.galdavik.txflexapp.database.entities.NoSqlModelDao;
import com.galdavik.txflexapp.database.entities.RuleDetailsTable;
import com.galdavik.txflexapp.database.entities.RulesTable;
import com.galdavik.txflexapp.database.entities.TriggerTable;
import com.galdavik.txflexapp.database.entities.TriggerTableDao;

/**
 * exportSchema is off, so no schema file is written. Raising version requires a matching Migration
 * to be registered in create.
 */
@Database(entities = {RulesTable.class, TriggerTable.class, RuleDetailsTable.class, NoSqlModel.class}, version = 2, exportSchema = false)
public abstract class FlexRoomDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "room_database_galdavik";
    private static FlexRoomDatabase flexRoomDatabase;

    public abstract TriggerTableDao getTriggerTableDao();

    public abstract NoSqlModelDao getNoSqlModelDao();

    // synchronized keeps two threads from building two database objects over the same file.
    public static synchronized FlexRoomDatabase getInstance(Context context) {
        if (flexRoomDatabase == null) {
            flexRoomDatabase = create(context);
        }
        return flexRoomDatabase;
    }

    private static FlexRoomDatabase create(final Context context) {
        return Room.databaseBuilder(context,
                FlexRoomDatabase.class,
                DATABASE_NAME).addMigrations(MIGRATION_1_2).build();
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This SQL must match the NoSqlModel entity exactly, because Room validates the schema
            // after migrating and fails on any difference.
            database.execSQL("CREATE TABLE IF NOT EXISTS `NoSqlModel` (`key` TEXT NOT NULL, " +
                    "`type` TEXT NOT NULL, `data` TEXT NOT NULL, `time` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`))");
        }
    };
}
