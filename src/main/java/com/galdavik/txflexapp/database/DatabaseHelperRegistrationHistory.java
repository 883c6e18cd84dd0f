/*
 * Persists registration history as rows of action id and start time in a RegistrationHistory
 * table, and rebuilds GaldavikAction objects from those rows. One lazily created instance is
 * shared, and initDatabase must supply the SQLiteDatabase before any insert or query. Inserts are
 * serialized on the shared DatabaseHelper's lock when setDatabaseHelper has supplied one, while
 * reads run without a lock. Read failures are logged and turned into a null result rather than
 * thrown.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.activitymanagement.GaldavikAction;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperRegistrationHistory
{
	private SQLiteDatabase	database			= null;
	/**
	 * Static, so a helper set through any caller is seen by all; while it is null, inserts run
	 * without locking.
	 */
	private static DatabaseHelper	dataBaseHelper	= null;

	/**
	 * Database singleton code
	 */

	private DatabaseHelperRegistrationHistory()
	{
		// no public constructor
	}

	/**
	 * Holder class: INSTANCE is built when getInstance first touches LAZY, and JVM class
	 * initialization makes that creation happen once even across threads.
	 */
	private static class LAZY
	{
		public static final DatabaseHelperRegistrationHistory	INSTANCE	= new DatabaseHelperRegistrationHistory();
	}

	public static DatabaseHelperRegistrationHistory getInstance()
	{
		return LAZY.INSTANCE;
	}

	public void setDatabaseHelper( DatabaseHelper databaseHelper )
	{
		DatabaseHelperRegistrationHistory.dataBaseHelper = databaseHelper;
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
			// The first database given is kept; once it is set, later calls are ignored and the
			// handle is never replaced.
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
		// No key is declared, so one action id can be stored more than once;
		// isRegistrationAvailable copes by taking the first match.
		db.execSQL( "CREATE TABLE IF NOT EXISTS RegistrationHistory (ActionId INTEGER, StartTime LONG " + ")" );
	}

	public void resetDatabase()
	{
		// drop tables and recreate
		database.execSQL( "DROP TABLE IF EXISTS RegistrationHistory" );

		// The table is recreated right after the drop so later inserts and queries still find it.
		createTables( database );
	}

	/**
	 * *******************************************************************
	 * Clean general
	 * *******************************************************************
	 */
	private void cleanDatabaseInternal( SQLiteDatabase db )
	{
		// A null where clause deletes every row but keeps the table.
		db.delete( "RegistrationHistory", null, null );
	}

	/**
	 * *******************************************************************
	 * Interface storing registrationHistory
	 * *******************************************************************
	 */
	public void insertAction( GaldavikAction action )
	{
		if( dataBaseHelper != null )
		{
			synchronized( dataBaseHelper.getLock() )
			{
				insertActionInternal( action, database );
			}
		}
		else
		{
			insertActionInternal( action, database );
		}
	}

	/**
	 * Each call adds a new row, and nothing checks for an existing row with the same id, so
	 * repeated calls store duplicates.
	 */
	private void insertActionInternal( GaldavikAction action, SQLiteDatabase db )
	{
		ContentValues values = new ContentValues();

		values.put( "ActionId", action.getId() );
		values.put( "StartTime", action.getStartTime() );

		db.insert( "RegistrationHistory", null, values );
	}

	/**
	 * Returns null, not an empty list, when the table has no rows or the query throws, so callers
	 * must check for null. No ORDER BY is requested.
	 */
	public List<GaldavikAction> getRegistrationHistoryRecords()
	{
		List<GaldavikAction> listOfRegisteredActions = null;
		Cursor cursor = null;

		try
		{
			cursor = database.query( "RegistrationHistory", null, null, null, null, null, null );
			// With zero rows the list is never created, so the method returns null.
			if( ( cursor != null ) && ( cursor.getCount() > 0 ) )
			{
				// there is at least one element available
				listOfRegisteredActions = new ArrayList<GaldavikAction>();

				while( cursor.moveToNext() )
				{
					GaldavikAction action = buildGaldavikAction( cursor );

					listOfRegisteredActions.add( action );
				}
			}

			if( cursor != null )
				cursor.close();
		}
		catch( Exception ex )
		{
			if( cursor != null )
			{
				try
				{
					cursor.close();
				}
				catch( Exception closeEx )
				{
					// ignore, the original error is logged below
				}
			}
			// Any partly filled list is dropped so that a failure never returns a truncated
			// history.
			listOfRegisteredActions = null;
			LogUtility.logException( LogType.FLEX, "Error while getRegistrationHistoryRecords", ex );
		}

		return listOfRegisteredActions;
	}

	/**
	 * Reads the current cursor row by column name, so column order does not matter, but the cursor
	 * must already be positioned on a row.
	 */
	private GaldavikAction buildGaldavikAction( Cursor cursor )
	{
		ContentValues cv = new ContentValues();
		DatabaseUtils.cursorIntToContentValues( cursor, "ActionId", cv );
		DatabaseUtils.cursorLongToContentValues( cursor, "StartTime", cv );

		return new GaldavikAction( cv.getAsInteger( "ActionId" ), cv.getAsLong( "StartTime" ) );
	}

	/**
	 * Returns the first stored row for actionId, or null when there is none or the query fails.
	 * With duplicates, only the first row the cursor yields is used.
	 */
	public GaldavikAction isRegistrationAvailable( int actionId )
	{
		GaldavikAction retVal = null;
		Cursor cursor = null;

		try
		{
			String selection = "ActionId = ? ";
			String[] selectionArgs = { String.valueOf( actionId ) };

			cursor = database.query( "RegistrationHistory", null, selection, selectionArgs, null, null, null );
			// On a fresh cursor, moveToNext moves to the first row and returns false for an empty
			// result.
			if( ( cursor != null ) && ( cursor.moveToNext() ) )
			{
				retVal = buildGaldavikAction( cursor );
			}

			if( cursor != null )
				cursor.close();
		}
		catch( Exception ex )
		{
			if( cursor != null )
			{
				try
				{
					cursor.close();
				}
				catch( Exception closeEx )
				{
					// ignore, the original error is logged below
				}
			}
			retVal = null;
			LogUtility.logException( LogType.FLEX, "Error while isRegistrationAvailable", ex );
		}

		return retVal;
	}
}
