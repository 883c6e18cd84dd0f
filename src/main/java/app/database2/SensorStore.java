/*
 * Persists sensor data batches in two tables: Sensor holds one header row per batch, keyed by its
 * millisecond timestamp, and Sensor_Values holds the batch's labelled readings under the same key.
 * The read and write methods synchronise on lock, which stays null until setGuard receives a
 * non-null DatabaseHelper, so setGuard and setDatabase must both come first. The table reset uses
 * the guard's lock directly instead. saveSensor replaces a batch as a whole, and getSensor
 * rebuilds one by reading the header and then its readings.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.galdavik.txflexapp.logging.Log;

import report.config.DataBatch;
import report.config.LabeledUnit;

import java.util.ArrayList;
import java.util.List;

public class SensorStore {

    public SQLiteDatabase database = null;
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static SensorStore instance;
    public DatabaseHelper guard = null;
    /**
     * Copied from the guard's lock, so sensor access shares one monitor with other code that uses
     * that guard; synchronizing on it while it is null throws NullPointerException.
     */
    public Object lock = null;

    public static synchronized SensorStore getInstance() {
        if (instance == null) {
            instance = new SensorStore();
        }
        return instance;
    }

    /**
     * Removes every reading of the batch; saveSensor calls this before inserting again, so
     * readings are replaced, not appended.
     */
    public final void deleteSensorValues(final long sensorId) {
        synchronized (lock) {
            database.delete("Sensor_Values", "Sensor_Id=?", new String[]{"" + sensorId});
        }
    }

    public void createTables(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Sensor (Sensor_Id BIGINT, DateTime VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Sensor_Values (Sensor_Id BIGINT, Name VARCHAR, Value INTEGER);");
    }

    /**
     * Value is declared INTEGER but read with getString, which SQLite converts to text; it becomes
     * the unit of a LabeledUnit whose label is Name. No matching rows gives an empty list.
     */
    public final ArrayList getSensorValues(final long sensorId) {
        synchronized (lock) {
            final ArrayList sensorValues = new ArrayList<>();
            final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("Sensor_Values");
            // sensorId is a long, so the quoted literal holds only digits and maybe a minus sign;
            // the BIGINT column's integer affinity lets SQLite compare it as a number.
            builder.appendWhere("Sensor_Id = '" + sensorId + "'");
            Cursor cursor = builder.query(database, null, null, null, null, null, "Sensor_Id ASC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        final LabeledUnit sensorValue = new LabeledUnit();
                        sensorValue.setLabel(cursor.getString(cursor.getColumnIndex("Name")));
                        sensorValue.setUnit(cursor.getString(cursor.getColumnIndex("Value")));
                        Log.d("DatabaseHelperSensor", "Data-  Name: " + sensorValue.getLabel() + " Value: " + sensorValue.getUnit());
                        sensorValues.add(sensorValue);
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
            return sensorValues;
        }
    }

    /**
     * Sensor_Id becomes the batch timestamp and DateTime its source. With no header row an empty
     * DataBatch comes back, and no readings are queried.
     */
    public DataBatch getSensor(final long sensorId) {
        synchronized (lock) {
            final DataBatch dataBatch = new DataBatch();

            final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("Sensor");
            builder.appendWhere("Sensor_Id = '" + sensorId + "'");
            Cursor cursor = builder.query(database, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    dataBatch.setTimestampMillis(cursor.getLong(cursor.getColumnIndex("Sensor_Id")));
                    dataBatch.setSource(cursor.getString(cursor.getColumnIndex("DateTime")));
                    // This nested call enters the same lock again, which Java monitors allow.
                    dataBatch.setEntries(getSensorValues(sensorId));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return dataBatch;
        }
    }

    public void setDatabase(SQLiteDatabase database) {
        if (this.database == null) {
            this.database = database;
        }
    }

    /**
     * Update first and insert only when no header row changed, so saving batch 1700 twice leaves
     * one Sensor row. Its old readings are then deleted and each entry inserted, all under one
     * hold of the lock.
     */
    public void saveSensor(final DataBatch sensor) {
        synchronized (lock) {
            final ContentValues values = new ContentValues();
            values.put("Sensor_Id", sensor.getTimestampMillis());
            values.put("DateTime", sensor.getSource());
            final int idUpdate = database.update("Sensor", values, "Sensor_Id=?", new String[]{"" + sensor.getTimestampMillis()});
            if (idUpdate == 0) {
                database.insert("Sensor", null, values);
            }
            deleteSensorValues(sensor.getTimestampMillis());
            // getEntries must hold LabeledUnit objects; any other element type fails in this loop
            // with ClassCastException.
            for (final LabeledUnit entry : (List<LabeledUnit>) sensor.getEntries()) {
                insertSensorValue(entry, sensor.getTimestampMillis());
            }
        }
    }

    public final void insertSensorValue(final LabeledUnit sensorValue, final long sensorId) {
        synchronized (lock) {
            final ContentValues values = new ContentValues();
            values.put("Sensor_Id", sensorId);
            values.put("Name", sensorValue.getLabel());
            values.put("Value", sensorValue.getUnit());
            database.insert("Sensor_Values", null, values);
        }
    }

    public void resetTables() {
        // Works before setGuard, since recreateTables runs without a lock while guard is null.
        recreateTables(database);
    }

    public void recreateTables(final SQLiteDatabase sqLiteDatabase) {
        final DatabaseHelper currentGuard = guard;
        if (currentGuard != null) {
            synchronized (currentGuard.getLock()) {
                dropAndCreateTables(sqLiteDatabase);
            }
        } else {
            dropAndCreateTables(sqLiteDatabase);
        }
    }

    /**
     * Drops both tables, losing every batch, then recreates them empty.
     */
    public void dropAndCreateTables(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Sensor");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Sensor_Values");
        createTables(sqLiteDatabase);
    }

    /**
     * A null guard clears guard but keeps the earlier lock, so resets then run without a lock
     * while the other methods keep using the old monitor.
     */
    public void setGuard(final DatabaseHelper guard) {
        this.guard = guard;
        if (guard != null) {
            lock = guard.getLock();
        }
    }
}
