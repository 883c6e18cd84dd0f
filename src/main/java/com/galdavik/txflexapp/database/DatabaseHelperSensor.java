/*
 * Stores sensor batches in two tables. Sensor holds one row per batch, keyed by its millisecond
 * timestamp and holding a source string, and Sensor_Values holds that batch's labeled entries
 * under the same key. insertSensor upserts the Sensor row and then replaces all of its value rows,
 * and getSensor rebuilds a DataBatch from both tables. The data methods lock on the static lock
 * taken from DatabaseHelper, so setDatabaseHelper with a non-null helper and initDatabase must
 * both run first. Clean and reset lock on the helper only when one is set.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import report.config.LabeledUnit;
import report.config.DataBatch;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperSensor
{
	private static final String TAG = "DatabaseHelperSensor";

	private SQLiteDatabase		database	= null;

	private static DatabaseHelper dataBaseHelper = null;
	/**
	 * Created lazily inside the synchronized getDBInstance, so concurrent first calls still share
	 * one instance.
	 */
	private static DatabaseHelperSensor dataBaseHelperSensorInstance = null;

	/**
	 * Copied from the helper in setDatabaseHelper. Synchronizing on a null reference throws
	 * NullPointerException, so this must be set before insertSensor, cleanSensor or getSensor.
	 * Java monitors are reentrant, so the private methods that take it again inside insertSensor
	 * do not block.
	 */
	private static Object	lock;

	/**
	 * Database singleton code
	 */
	private DatabaseHelperSensor()
	{
		// no public constructor
	}

	public synchronized static DatabaseHelperSensor getDBInstance()
	{
		if( dataBaseHelperSensorInstance == null )
		{
			// so not initiated yet, let's new one
			dataBaseHelperSensorInstance = new DatabaseHelperSensor();
		}

		return dataBaseHelperSensorInstance;
	}

	public void setDatabaseHelper( DatabaseHelper databaseHelper )
	{
		DatabaseHelperSensor.dataBaseHelper = databaseHelper;
		// Only a non-null helper replaces the lock; passing null leaves the earlier lock in place.
		if( dataBaseHelper != null ) lock = dataBaseHelper.getLock();
	}

	/**
	 * *******************************************************************
	 * Init general
	 * *******************************************************************
	 */
	public void initDatabase( SQLiteDatabase db )
	{
		// check if database is already set
		if( database == null )
		{
			// The first database given is kept; once it is set, later calls are ignored.
			database = db;
		}
	}

	/**
	 * *******************************************************************
	 * Create general
	 * *******************************************************************
	 */
	public void createTables( SQLiteDatabase db )
	{
		db.execSQL( "CREATE TABLE IF NOT EXISTS Sensor (Sensor_Id BIGINT, DateTime VARCHAR);" );
		// Sensor_Values has no key, and a batch's value rows are linked only by sharing its
		// Sensor_Id.
		db.execSQL( "CREATE TABLE IF NOT EXISTS Sensor_Values (Sensor_Id BIGINT, Name VARCHAR, Value INTEGER);" );
	}

	/**
	 * *******************************************************************
	 * Clean general
	 * *******************************************************************
	 */
	public void cleanSensorData()
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				cleanSensorInternal( database );
			}
		}
		else
		{
			cleanSensorInternal( database );
		}
	}

	private void cleanSensorInternal( SQLiteDatabase db )
	{
		// Both tables are emptied but kept, unlike resetDatabaseInternal, which drops and
		// recreates them.
		db.delete( "Sensor", null, null );
		db.delete( "Sensor_Values", null, null );
	}

	/**
	 * *******************************************************************
	 * Reset
	 * *******************************************************************
	 */
	public void resetDatabase()
	{
		resetDatabase( database );
	}

	public void resetDatabase( SQLiteDatabase db )
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				resetDatabaseInternal( db );
			}
		}
		else
		{
			resetDatabaseInternal( db );
		}
	}

	public void resetDatabaseInternal( SQLiteDatabase db )
	{
		// drop tables and recreate
		db.execSQL( "DROP TABLE IF EXISTS Sensor" );
		db.execSQL( "DROP TABLE IF EXISTS Sensor_Values" );

		createTables( db );
	}

	/**
	 * *******************************************************************
	 * Interface storing sensors data
	 * *******************************************************************
	 */
	public void insertSensor( DataBatch sensor )
	{
		// Example: a batch with timestamp 1000 and three entries leaves one Sensor row for 1000
		// and exactly three Sensor_Values rows for 1000, even if that timestamp was saved earlier
		// with other entries.
		synchronized( lock )
		{
			ContentValues values = new ContentValues();
			values.put( "Sensor_Id", sensor.getTimestampMillis() );
			values.put( "DateTime", sensor.getSource() );

			String selection = "Sensor_Id=?";
			String[] selectionArgs = { "" + sensor.getTimestampMillis() };

			// The row is updated first and inserted only when none matched, so saving the same
			// timestamp twice never creates a second Sensor row.
			int affectedRows = database.update( "Sensor", values, selection, selectionArgs );
			if( affectedRows == 0 )
			{
				// no row affected -> insert new Sensor
				database.insert( "Sensor", null, values );
			}

			// Old value rows for this timestamp are deleted before the new ones are inserted, so
			// entries no longer in the batch do not linger.
			cleanSensorValues( sensor.getTimestampMillis() );
			for( LabeledUnit data : (List<LabeledUnit>) sensor.getEntries() )
			{
				insertSensorValues( data, sensor.getTimestampMillis() );
			}
		}
	}

	private void cleanSensorValues( long sensorId )
	{
		synchronized( lock )
		{
			String selection = "Sensor_Id=?";
			String[] selectionArgs = { "" + sensorId };

			database.delete( "Sensor_Values", selection, selectionArgs );
		}
	}

	private void insertSensorValues( LabeledUnit data, long sensorId )
	{
		synchronized( lock )
		{
			ContentValues values = new ContentValues();
			values.put( "Sensor_Id", sensorId );
			values.put( "Name", data.getLabel() );
			values.put( "Value", data.getUnit() );

			database.insert( "Sensor_Values", null, values );
		}
	}

	/**
	 * Value rows are removed first and the parent Sensor row after, within a single hold of the
	 * lock.
	 */
	public void cleanSensor( long sensorId )
	{
		synchronized( lock )
		{
			String selection = "Sensor_Id=?";
			String[] selectionArgs = { "" + sensorId };

			cleanSensorValues( sensorId );
			database.delete( "Sensor", selection, selectionArgs );
		}
	}

	/**
	 * Never returns null. When no Sensor row matches, the new empty DataBatch comes back with its
	 * fields unset.
	 */
	public DataBatch getSensor( long sensorId )
	{
		synchronized( lock )
		{
			DataBatch sensor = new DataBatch();

			// let's try to lookup the sensor in DB
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables( "Sensor" );
			qb.appendWhere( "Sensor_Id = '" + sensorId + "'" );

			Cursor cursor = qb.query( database, null, null, null, null, null, null );
			if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
			{
				// Only the first matching row is read; insertSensor's update-then-insert keeps one
				// row per id.
				cursor.moveToFirst();

				sensor.setTimestampMillis( cursor.getLong( cursor.getColumnIndex( "Sensor_Id" ) ) );
				sensor.setSource( cursor.getString( cursor.getColumnIndex( "DateTime" ) ) );

				sensor.setEntries( getDatas( sensorId ) );
			}

			if( cursor != null )
			{
				cursor.close();
			}

			return sensor;
		}
	}

	/**
	 * Returns an empty list, not null, when the batch has no values. The Value column is read as a
	 * string and passed to setUnit.
	 */
	private ArrayList<LabeledUnit> getDatas( long sensorId )
	{
		synchronized( lock )
		{
			ArrayList<LabeledUnit> datas = new ArrayList<LabeledUnit>();

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables( "Sensor_Values" );
			qb.appendWhere( "Sensor_Id = '" + sensorId + "'" );
			Cursor cursor = qb.query( database, null, null, null, null, null, "Sensor_Id ASC" );

			if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
			{

				while( cursor.moveToNext() )
				{
					LabeledUnit data = new LabeledUnit();
					data.setLabel( cursor.getString( cursor.getColumnIndex( "Name" ) ) );
					data.setUnit( cursor.getString( cursor.getColumnIndex( "Value" ) ) );
					Log.d( TAG, "Data-  Name: " + data.getLabel() + " Value: " + data.getUnit() );
					datas.add( data );
				}
			}

			if( cursor != null )
			{
				cursor.close();
			}

			return datas;
		}
	}
}
