/*
 * Keeps service time rows, each with an ID, boundary and value, per user type in a
 * ServiceTimesData table, and returns them as a 23-slot list indexed by ID. updateData upserts
 * rows keyed by user type and ID and skips invalid ones, while removeServiceTimesForUser deletes
 * one user type's rows. Public methods lock on the shared DatabaseHelper's lock when
 * setDatabaseHelper has provided one and otherwise run without a lock. initDatabase must supply
 * the database before any call, and the synchronized getDBInstance creates the single instance
 * lazily.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;

import java.util.ArrayList;

public class DatabaseHelperServiceTimes
{
	private SQLiteDatabase			database							= null;

	private static DatabaseHelperServiceTimes	dataBaseHelperServiceTimesInstance	= null;
	private static DatabaseHelper	dataBaseHelper						= null;
	
	/**
	 * Database singleton code
	 */
	private DatabaseHelperServiceTimes()
	{
		// no public constructor
	}

	public synchronized static DatabaseHelperServiceTimes getDBInstance()
	{
		if( dataBaseHelperServiceTimesInstance == null )
		{
			// so not initiated yet, let's new one
			dataBaseHelperServiceTimesInstance = new DatabaseHelperServiceTimes();
		}

		return dataBaseHelperServiceTimesInstance;
	}

	public void setDatabaseHelper( DatabaseHelper databaseHelper )
	{
		DatabaseHelperServiceTimes.dataBaseHelper = databaseHelper;
	}
	
	
	/**
	 * *******************************************************************
	 * Init general
	 * *******************************************************************
	 */
	public void initDatabase( SQLiteDatabase db )
	{
		// Each call replaces the stored handle, so the most recent database passed in is the one
		// used.
		database = db;
	}

	/**
	 * *******************************************************************
	 * Create general
	 * *******************************************************************
	 */
	public void createTables( SQLiteDatabase db )
	{
		// No key is declared, so (UserType, ID) stays unique only through the update-then-insert
		// logic in updateDataInternal.
		db.execSQL( "CREATE TABLE IF NOT EXISTS ServiceTimesData (UserType INTEGER, ID INTEGER, Boundary INTEGER, Value INTEGER);" );
	}

	/**
	 * *******************************************************************
	 * Clean general
	 * *******************************************************************
	 */
	public void cleanServiceTimesData()
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				cleanServiceTimesDataInternal( database );
			}
		}
		else
		{
			cleanServiceTimesDataInternal( database );
		}
	}

	private void cleanServiceTimesDataInternal( SQLiteDatabase db )
	{
		// Deletes the rows of every user type but keeps the table.
		db.delete( "ServiceTimesData", null, null );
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

	/**
	 * Only drops the table, so createTables must run again before the next read or write here.
	 */
	public void resetDatabaseInternal( SQLiteDatabase db )
	{
		// drop table
		db.execSQL( "DROP TABLE IF EXISTS ServiceTimesData" );
	}

	/**
	 * *******************************************************************
	 * Interface for handling ServiceTimesData data
	 * *******************************************************************
	 */
	public void updateData( ServiceTimesData serviceTimesData )
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				updateDataInternal( database, serviceTimesData );
			}
		}
		else
		{
			updateDataInternal( database, serviceTimesData );
		}
	}

	/**
	 * Rows with a negative id or value are skipped entirely, so they neither insert nor overwrite.
	 * Example: for userType 1, a row with id 4 and value -1 leaves any stored (1, 4) row as it
	 * was.
	 */
	private void updateDataInternal( SQLiteDatabase db, ServiceTimesData serviceTimesData )
	{
		for( ServiceTime sd : serviceTimesData.getDataRows() )
		{
			if( ( sd.getId() < 0 ) || ( sd.getValue() < 0 ) )
			{
				continue;
			}

			ContentValues values = new ContentValues();

			values.put( "UserType", serviceTimesData.getUserType() );
			values.put( "ID", sd.getId() );
			values.put( "Boundary", sd.getBoundary() );
			values.put( "Value", sd.getValue() );

			// check if data needs to be insert or updated
			String selection = "UserType = ? AND ID = ?";
			// The key is the pair of user type and ID, so the same ID is stored separately for
			// each user type.
			String[] selectionArgs = { Integer.toString( serviceTimesData.getUserType() ), Long.toString( sd.getId() ) };

			// The row is updated first and inserted only when nothing matched, so applying the
			// same data twice still leaves one row per key.
			int affectedRows = db.update( "ServiceTimesData", values, selection, selectionArgs );
			if( affectedRows == 0 )
			{
				// no row affected -> insert new ServiceTime row
				db.insert( "ServiceTimesData", null, values );
			}
		}
	}

	/**
	 * ***************************************************************************************
	 * Different general interfaces to ServiceTimesData data
	 * ***************************************************************************************
	 */
	public ArrayList<ServiceTime> getAllServiceTimesSortedOnId( int userType )
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				return getAllServiceTimesSortedOnIdInternal( database, userType );
			}
		}
		else
		{
			return getAllServiceTimesSortedOnIdInternal( database, userType );
		}
	}

	/**
	 * Returns null when the user type has no rows; otherwise it returns exactly 23 entries, where
	 * index n holds the stored row with ID n or else a placeholder. Example: stored IDs 0, 7 and
	 * 40 fill slots 0 and 7 from the table, drop row 40, and leave the other 21 slots as
	 * placeholders.
	 */
	private ArrayList<ServiceTime> getAllServiceTimesSortedOnIdInternal( SQLiteDatabase db, int userType )
	{
		String tables = "ServiceTimesData";
		String[] columns = null;
		String selection = "UserType = ?";
		String[] selectionArgs = { Integer.toString( userType ) };
		String groupBy = null;
		String having = null;
		String orderBy = "ID ASC";
		String limit = null;

		// The cursor is opened before the try, and the finally closes it whether the list is built
		// or reading throws.
		Cursor cursor = db.query( tables, columns, selection, selectionArgs, groupBy, having, orderBy, limit );

		ArrayList<ServiceTime> retVal = null;

		try
		{
		if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
		{
			retVal = new ArrayList<ServiceTime>();

			// ensure the array has room for 23 ServiceTime elements
			retVal.ensureCapacity( 23 );

			// fill the array with 23 default ServiceTime objects
			for( int i = 0; i < 23; i++ )
			{
				// Placeholder for index i, kept wherever no stored row has that ID.
				retVal.add( new ServiceTime( i, -1, 0 ) );
			}

			// Rows with an ID above 22 are skipped. The row with ID n replaces slot n, so ID
			// 5 overwrites the placeholder at index 5.
			while( cursor.moveToNext() )
			{
				ServiceTime serviceTime = getServiceTimeFromCursor( cursor, userType );

				// retVal.size() is always 23 here, so this check drops IDs of 23 and above.
				if( serviceTime.getId() >= retVal.size() )
				{
					continue;
				}

				// set the current element with a valid ServiceTime value (or default value)
				retVal.set( serviceTime.getId(), serviceTime );
			}
		}

		}
		finally
		{
		if( cursor != null )
		{
			cursor.close();
		}
		}

		return retVal;
	}

	/**
	 * Reads ID, boundary and value by column name into a new ServiceTime.
	 */
	private ServiceTime getServiceTimeFromCursor( Cursor cursor, int userType )
	{
		ServiceTime retVal = new ServiceTime( 0, 0, 0 );

		retVal.setId( cursor.getInt( cursor.getColumnIndex( "ID" ) ) );
		retVal.setBoundary( cursor.getInt( cursor.getColumnIndex( "Boundary" ) ) );
		retVal.setValue( cursor.getInt( cursor.getColumnIndex( "Value" ) ) );

		return retVal;
	}

	public void removeServiceTimesForUser( int userType )
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				removeServiceTimesForUserInternal( database, userType );
			}
		}
		else
		{
			removeServiceTimesForUserInternal( database, userType );
		}
	}

	/**
	 * Only rows of this user type are deleted; the rows of other types stay.
	 */
	private void removeServiceTimesForUserInternal( SQLiteDatabase db, int userType )
	{
		String selection = "UserType = ?";
		String[] selectionArgs = { Integer.toString( userType ) };

		db.delete( "ServiceTimesData", selection, selectionArgs );
	}
}
