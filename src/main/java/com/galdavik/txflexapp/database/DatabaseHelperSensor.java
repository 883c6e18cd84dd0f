package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.galdavik.txflexapp.domainModel.sensors.Data;
import com.galdavik.txflexapp.domainModel.sensors.Sensor;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;

/**
 * Singleton holding a Sensor row per id and its name/value pairs in Sensor_Values, joined on
 * Sensor_Id.
 */
public class DatabaseHelperSensor
{
	private static final String TAG = "DatabaseHelperSensor";

	private SQLiteDatabase		database	= null;

	private static DatabaseHelper dataBaseHelper = null;
	private static DatabaseHelperSensor dataBaseHelperSensorInstance = null;

	/**
	 * Set only by setDatabaseHelper. Every synchronized(lock) below needs a non-null helper to
	 * have been given first.
	 */
	private static Object	lock;

	/**
	 * Database singleton code
	 */
	private DatabaseHelperSensor()
	{
		// no public constructor
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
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
	public void insertSensor( Sensor sensor )
	{
		// The nested synchronized(lock) blocks in the helpers called from here reenter the same
		// monitor, so they cannot deadlock.
		synchronized( lock )
		{
			ContentValues values = new ContentValues();
			values.put( "Sensor_Id", sensor.getId() );
			values.put( "DateTime", sensor.getDatetime() );

			String selection = "Sensor_Id=?";
			String[] selectionArgs = { "" + sensor.getId() };

			// Update first and insert only if nothing matched, so each Sensor_Id keeps a single
			// Sensor row.
			int affectedRows = database.update( "Sensor", values, selection, selectionArgs );
			if( affectedRows == 0 )
			{
				// no row affected -> insert new Sensor
				database.insert( "Sensor", null, values );
			}

			// All old values are deleted before the new ones are written, so names that are no
			// longer sent disappear.
			cleanSensorValues( sensor.getId() );
			for( Data data : sensor.getDatas() )
			{
				insertSensorValues( data, sensor.getId() );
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

	private void insertSensorValues( Data data, long sensorId )
	{
		synchronized( lock )
		{
			ContentValues values = new ContentValues();
			values.put( "Sensor_Id", sensorId );
			values.put( "Name", data.getName() );
			values.put( "Value", data.getValue() );

			database.insert( "Sensor_Values", null, values );
		}
	}

	public void cleanSensor( long sensorId )
	{
		synchronized( lock )
		{
			String selection = "Sensor_Id=?";
			String[] selectionArgs = { "" + sensorId };

			// Values go first so no Sensor_Values rows are left pointing at a removed sensor.
			cleanSensorValues( sensorId );
			database.delete( "Sensor", selection, selectionArgs );
		}
	}

	/**
	 * Never returns null; an unknown id yields a freshly constructed Sensor with no fields set.
	 */
	public Sensor getSensor( long sensorId )
	{
		synchronized( lock )
		{
			Sensor sensor = new Sensor();

			// let's try to lookup the sensor in DB
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables( "Sensor" );
			// sensorId is a long, so only digits and a sign can reach the SQL text.
			qb.appendWhere( "Sensor_Id = '" + sensorId + "'" );

			Cursor cursor = qb.query( database, null, null, null, null, null, null );
			if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
			{
				cursor.moveToFirst();

				sensor.setId( cursor.getLong( cursor.getColumnIndex( "Sensor_Id" ) ) );
				sensor.setDatetime( cursor.getString( cursor.getColumnIndex( "DateTime" ) ) );

				sensor.setDatas( getDatas( sensorId ) );
			}

			if( cursor != null )
			{
				cursor.close();
			}

			return sensor;
		}
	}

	/**
	 * Returns an empty list, never null, when the sensor has no values.
	 */
	private ArrayList<Data> getDatas( long sensorId )
	{
		synchronized( lock )
		{
			ArrayList<Data> datas = new ArrayList<Data>();

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables( "Sensor_Values" );
			qb.appendWhere( "Sensor_Id = '" + sensorId + "'" );
			Cursor cursor = qb.query( database, null, null, null, null, null, "Sensor_Id ASC" );

			if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
			{

				while( cursor.moveToNext() )
				{
					Data data = new Data();
					data.setName( cursor.getString( cursor.getColumnIndex( "Name" ) ) );
					// Value is an INTEGER column; getString returns its text form, e.g. 42 becomes
					// "42".
					data.setValue( cursor.getString( cursor.getColumnIndex( "Value" ) ) );
					Log.d( TAG, "Data-  Name: " + data.getName() + " Value: " + data.getValue() );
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
