/*
 * Stores and reads eco-assistant data in four SQLite tables: day values keyed by ID, week values
 * keyed by Day, week summaries keyed by ID, and day thresholds keyed by ID. One shared instance
 * receives its SQLiteDatabase through initDatabase, and optionally a DatabaseHelper whose lock
 * object wraps every public read and write; when no helper is set, the same private worker runs
 * without a lock. Writes update each row first and insert it when no row matched. Reads of day,
 * summary and threshold data return a four-slot list ordered S, R, A, I, and every reader returns
 * null when its table has no rows.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; all state lives in the static helper reference and the database stored
 * by the first initDatabase call.
 */
public class DatabaseHelperECO {

	// for multithreading.

	private static DatabaseHelperECO dataBaseHelperECOInstance;
	/**
	 * Static, so it is shared by every caller; its getLock() object serializes all table access
	 * here, and while it is null nothing is locked.
	 */
	private static DatabaseHelper dataBaseHelper;

	/**
	 * Stays null until initDatabase is called, and every public method except createTables and
	 * resetDatabase(SQLiteDatabase) works on it, so initDatabase must come first.
	 */
	private SQLiteDatabase database = null;

	private DatabaseHelperECO() {
	}

	/**
	 * Created lazily; the method is synchronized so two threads calling at the same moment still
	 * receive one instance.
	 */
	public static synchronized DatabaseHelperECO getDBInstance() {

		if (dataBaseHelperECOInstance == null) {
			dataBaseHelperECOInstance = new DatabaseHelperECO();
		}

		return dataBaseHelperECOInstance;
	}

	/**
	 * Writes the static field, so it changes locking for every caller; passing null turns locking
	 * off again.
	 */
	public void setDatabaseHelper(DatabaseHelper databaseHelper) {
		dataBaseHelper = databaseHelper;
	}

	/**
	 * Only the first non-null database is kept; later calls with a different handle are ignored.
	 */
	public void initDatabase(SQLiteDatabase db) {
		if (database == null) {
			database = db;
		}
	}

	/**
	 * Works on the passed handle, not the stored one, and takes no lock. IF NOT EXISTS makes a
	 * repeat call harmless on an existing schema.
	 */
	public void createTables(SQLiteDatabase db) {

		String sql = null;
 
		sql = "CREATE TABLE IF NOT EXISTS EcoAssistantDay ("
				+ "ID VARCHAR NOT NULL, " + "State INTEGER, "
				+ "Value INTEGER);";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS EcoAssistantWeek ("
				+ "Day INTEGER, "
				+ "Value INTEGER, "
				+ "Mileage INTEGER, " 
				+ "BarHeight INTEGER);";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS EcoAssistantWeekSummary (" + "ID VARCHAR NOT NULL, "
				+ "Value INTEGER);";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS EcoAssistantDayThresholds ("
				+ "ID VARCHAR NOT NULL, " 
				+ "WarningLevel VARCHAR NOT NULL, " 
				+ "AlertLevel VARCHAR NOT NULL);";
		db.execSQL(sql);
	}

	/**
	 * Empties only the day table; week, summary and threshold rows are untouched.
	 */
	public void cleanDayECOData() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				cleanDayECODataInternal(database);
			}
		} else {
			cleanDayECODataInternal(database);
		}
	}

	private void cleanDayECODataInternal(SQLiteDatabase db) {
		// Emptying is done by dropping and recreating, so this column layout must be kept
		// identical to the one in createTables.
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantDay");

		String sql = "CREATE TABLE IF NOT EXISTS EcoAssistantDay ("
				+ "ID VARCHAR NOT NULL, " 
				+ "State INTEGER, "
				+ "Value INTEGER);";
		db.execSQL(sql);
	}

	/**
	 * Empties the week values and week summaries together, leaving day values and thresholds in
	 * place.
	 */
	public void cleanWeekECOData() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				cleanWeekECODataInternal(database);
			}
		} else {
			cleanWeekECODataInternal(database);
		}
	}
	
	private void cleanWeekECODataInternal(SQLiteDatabase db)
	{
		// Both week tables are dropped before either is recreated, so the schema below must match
		// createTables.
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeek");
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeekSummary");
		
		String sql = "CREATE TABLE IF NOT EXISTS EcoAssistantWeek ("
				+ "Day INTEGER, "
				+ "Value INTEGER, " 
				+ "Mileage INTEGER, " 
				+ "BarHeight INTEGER);";
		db.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS EcoAssistantWeekSummary (" + "ID VARCHAR NOT NULL, "
				+ "Value INTEGER);";
		db.execSQL(sql);		
	}

	/**
	 * Resets the stored database, under the shared lock when a helper is set.
	 */
	public void resetDatabase() {
		resetDatabase(database);
	}

	/**
	 * The handle is passed in, so this overload can also reset a database that initDatabase never
	 * stored.
	 */
	public void resetDatabase(SQLiteDatabase db) {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				resetDatabaseInternal(db);
			}
		} else {
			resetDatabaseInternal(db);
		}
	}

	/**
	 * Takes no lock itself, unlike resetDatabase. All four tables, thresholds included, are
	 * dropped and then rebuilt by createTables.
	 */
	public void resetDatabaseInternal(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantDay");
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeek");
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeekSummary");		
		db.execSQL("DROP TABLE IF EXISTS EcoAssistantDayThresholds");
		createTables(db);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO WEEK VALUES

	public void updateEcoAssistantWeekValues(
			List<EcoAssistantWeekValue> weekValues) {

		// Every public method follows this pattern: lock on the helper's object if one is set,
		// otherwise call the worker directly.
		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				updateEcoAssistantWeekValuesInternal(database, weekValues);
			}
		} else {
			updateEcoAssistantWeekValuesInternal(database, weekValues);
		}
	}

	private void updateEcoAssistantWeekValuesInternal(SQLiteDatabase db,
			List<EcoAssistantWeekValue> weekValues) {
		// An empty list writes nothing. Each element is upserted on its own, outside any
		// transaction, so an exception partway leaves the earlier elements written.
		for (EcoAssistantWeekValue ecoValue : weekValues) {

			ContentValues values = new ContentValues();
			values.put("Day", ecoValue.getDay());
			values.put("Value", ecoValue.getValue());
			values.put("Mileage", ecoValue.getMileage());
			values.put("BarHeight", ecoValue.getBarheight());

			// The table has no unique key, so this update-then-insert is what keeps one row per
			// Day. For example, Day 3 with no row: update returns 0 and the values are inserted; a
			// second Day 3 in the same list then updates that row, so the last one wins.
			int count_update = db.update("EcoAssistantWeek", values,
					"Day = ?",
					new String[] { String.valueOf(ecoValue.getDay()) });

			if (count_update == 0) {
				db.insert("EcoAssistantWeek", null, values);
			}
		}
	}
	
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO WEEK SUMMARY

	public void updateEcoAssistantWeekSummary(
			List<EcoAssistantWeekSummary> weekSummary) {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				updateEcoAssistantWeekSummaryInternal(database, weekSummary);
			}
		} else {
			updateEcoAssistantWeekSummaryInternal(database, weekSummary);
		}
	}

	private void updateEcoAssistantWeekSummaryInternal(SQLiteDatabase db,
			List<EcoAssistantWeekSummary> weekSummary) {
		
		// Same upsert as the week values, but keyed by the string ID.
		for (EcoAssistantWeekSummary ecoSummary : weekSummary)
		{
			ContentValues values = new ContentValues();
			values.put("ID", ecoSummary.getId());
			values.put("Value", ecoSummary.getValue());

			// The ID is passed as a bound argument, not concatenated into the where clause.
			int count_update = db.update("EcoAssistantWeekSummary", values,
					"ID = ?",
					new String[] { ecoSummary.getId() });

			if (count_update == 0) {
				db.insert("EcoAssistantWeekSummary", null, values);
			}
		}		
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO THRESHOLDS
	
	public void updateEcoAssistantThresholds(List<EcoAssistantThreshold> thresholds) {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				updateEcoAssistantThresholdsInternal(database, thresholds);
			}
		} else {
			updateEcoAssistantThresholdsInternal(database, thresholds);
		}
	}
	
	private void updateEcoAssistantThresholdsInternal(SQLiteDatabase db,
			List<EcoAssistantThreshold> thresholds) {
		
		// Warning and alert levels are stored as text columns, exactly as the getters return them.
		for (EcoAssistantThreshold ecoThreshold : thresholds)
		{
			ContentValues values = new ContentValues();
			values.put("ID", ecoThreshold.getId());
			values.put("WarningLevel", ecoThreshold.getWarningLevel());
			values.put("AlertLevel", ecoThreshold.getAlertLevel());

			// Upsert keyed by ID, so repeating an ID in the list leaves only its last values.
			int count_update = db.update("EcoAssistantDayThresholds", values,
					"ID = ?",
					new String[] { ecoThreshold.getId() });

			if (count_update == 0) {
				db.insert("EcoAssistantDayThresholds", null, values);
			}
		}
	}	

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO DAY
	
	public void updateEcoAssistantDay(List<EcoAssistantDayValue> dayValues) {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				updateEcoAssistantDayInternal(database, dayValues);
			}
		} else {
			updateEcoAssistantDayInternal(database, dayValues);
		}
	}

	private void updateEcoAssistantDayInternal(SQLiteDatabase db,
			List<EcoAssistantDayValue> dayValues) {
		
		// Upsert by ID; State and Value are replaced together on a match.
		for (EcoAssistantDayValue ecoValue : dayValues) {

			ContentValues values = new ContentValues();
			values.put("ID", ecoValue.getId());
			values.put("State", ecoValue.getState());
			values.put("Value", ecoValue.getValue());

			int count_update = db.update("EcoAssistantDay", values,
					"ID = ?",
					new String[] { ecoValue.getId() });

			if (count_update == 0) {
				db.insert("EcoAssistantDay", null, values);
			}
		}
	}
	
	/**
	 * May return null; see the worker below.
	 */
	public List<EcoAssistantDayValue> getEcoAssistantDay() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				return getEcoAssistantDayInternal(database);
			}
		} else {
			return getEcoAssistantDayInternal(database);
		}
	}		
	
	/**
	 * Returns null, not an empty list, when the table has no rows.
	 */
	private List<EcoAssistantDayValue> getEcoAssistantDayInternal(SQLiteDatabase db)
	{
		String sql = "SELECT * FROM EcoAssistantDay";

		ArrayList<EcoAssistantDayValue> ecoDayValues = null;

		Cursor c = db.rawQuery(sql, null);

		if (c != null && c.getCount() > 0) {

			// Slots are prefilled, so any of the four IDs without a row keeps state 0 and value 0.
			// For example, with only an "R" row the result is [S(0,0), R(stored), A(0,0), I(0,0)].
			ecoDayValues = initializeEcoAssistantDay();
			
			while (c.moveToNext()) {

				EcoAssistantDayValue ecoDayValue = new EcoAssistantDayValue(c.getString(c.getColumnIndex("ID")), 
						c.getInt(c.getColumnIndex("State")),
						c.getInt(c.getColumnIndex("Value")));
				
				// Each known ID overwrites its fixed slot; rows with any other ID are read but
				// dropped. If an ID appears in several rows, the last row read wins.
				if(ecoDayValue.getId().equals("S"))
				{
					ecoDayValues.set(0, ecoDayValue);
				}
				else if(ecoDayValue.getId().equals("R"))
				{
					ecoDayValues.set(1, ecoDayValue);
				}
				else if(ecoDayValue.getId().equals("A"))
				{
					ecoDayValues.set(2, ecoDayValue);
				}
				else if(ecoDayValue.getId().equals("I"))
				{
					ecoDayValues.set(3, ecoDayValue);
				}
			}
		}

		// The cursor is closed on both the empty and the non-empty path before the list is
		// returned.
		if (c != null) {
			c.close();
		}

		return ecoDayValues;
	}
	
	private ArrayList<EcoAssistantDayValue> initializeEcoAssistantDay()
	{
		ArrayList<EcoAssistantDayValue> dayValues = new ArrayList<EcoAssistantDayValue>(4);
		dayValues.ensureCapacity(4);
		
		dayValues.add(new EcoAssistantDayValue("S", 0, 0));	
		dayValues.add(new EcoAssistantDayValue("R", 0, 0));
		dayValues.add(new EcoAssistantDayValue("A", 0, 0));
		dayValues.add(new EcoAssistantDayValue("I", 0, 0));
		
		return dayValues;
	}
	
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO THRESHOLDS

	public List<EcoAssistantThreshold> getEcoAssistantThresholds() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				return getEcoAssistantThresholdsInternal(database);
			}
		} else {
			return getEcoAssistantThresholdsInternal(database);
		}
	}

	private List<EcoAssistantThreshold> getEcoAssistantThresholdsInternal(SQLiteDatabase db) {
		
		String sql = "SELECT * FROM EcoAssistantDayThresholds";

		ArrayList<EcoAssistantThreshold> ecoThresholds = null;

		Cursor c = db.rawQuery(sql, null);

		if (c != null && c.getCount() > 0) {

			// Slots start from the built-in defaults, so an ID missing from the table reports the
			// default warning and alert levels instead of an empty entry.
			ecoThresholds = initializeEcoAssistantThresholds();
			
			while (c.moveToNext()) {

				EcoAssistantThreshold ecoThreshold = new EcoAssistantThreshold(c.getString(c.getColumnIndex("ID")), 
						c.getString(c.getColumnIndex("WarningLevel")),
						c.getString(c.getColumnIndex("AlertLevel")));
				
				if(ecoThreshold.getId().equals("S"))
				{
					ecoThresholds.set(0, ecoThreshold);
				}
				else if(ecoThreshold.getId().equals("R"))
				{
					ecoThresholds.set(1, ecoThreshold);
				}
				else if(ecoThreshold.getId().equals("A"))
				{
					ecoThresholds.set(2, ecoThreshold);
				}
				else if(ecoThreshold.getId().equals("I"))
				{
					ecoThresholds.set(3, ecoThreshold);
				}
			}
		}

		if (c != null) {
			c.close();
		}

		return ecoThresholds;
	}
	
	/**
	 * Default warning/alert pair for each of the four IDs, kept as strings like the stored
	 * columns.
	 */
	private ArrayList<EcoAssistantThreshold> initializeEcoAssistantThresholds()
	{
		ArrayList<EcoAssistantThreshold> ecoThresholds = new ArrayList<EcoAssistantThreshold>(4);
		ecoThresholds.ensureCapacity(4);
		
		ecoThresholds.add(new EcoAssistantThreshold("S", "85", "90"));
		ecoThresholds.add(new EcoAssistantThreshold("R", "1400", "1700"));
		ecoThresholds.add(new EcoAssistantThreshold("A", "2.4", "3.0"));
		ecoThresholds.add(new EcoAssistantThreshold("I", "45", "60"));
		
		return ecoThresholds;		
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO WEEK VALUES

	public List<EcoAssistantWeekValue> getEcoAssistantWeekValues() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				return getEcoAssistantWeekValuesInternal(database);
			}
		} else {
			return getEcoAssistantWeekValuesInternal(database);
		}
	}

	/**
	 * No ORDER BY, so rows come back in whatever order SQLite yields them; callers needing day
	 * order should use the last-7-days reader.
	 */
	private List<EcoAssistantWeekValue> getEcoAssistantWeekValuesInternal(SQLiteDatabase db) {
		String sql = "SELECT * FROM EcoAssistantWeek";

		ArrayList<EcoAssistantWeekValue> ecoWeekValues = null;

		Cursor c = db.rawQuery(sql, null);

		if (c != null && c.getCount() > 0) {

			// Unlike the ID-keyed readers there are no fixed slots; the list holds one entry per
			// stored row.
			ecoWeekValues = new ArrayList<EcoAssistantWeekValue>();
			while (c.moveToNext()) {

				EcoAssistantWeekValue ecoWeekValue = new EcoAssistantWeekValue(c.getInt(c.getColumnIndex("Day")), 
						c.getInt(c.getColumnIndex("Value")), 
						c.getInt(c.getColumnIndex("Mileage")), 
						c.getInt(c.getColumnIndex("BarHeight")));
				
				ecoWeekValues.add(ecoWeekValue);
			}
		}

		if (c != null) {
			c.close();
		}

		return ecoWeekValues;
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO WEEK SUMMARY
	
	public List<EcoAssistantWeekSummary> getEcoAssistantWeekSummary() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				return getEcoAssistantWeekSummaryInternal(database);
			}
		} else {
			return getEcoAssistantWeekSummaryInternal(database);
		}
	}
	
	private List<EcoAssistantWeekSummary> getEcoAssistantWeekSummaryInternal(SQLiteDatabase db) {
		
		String sql = "SELECT * FROM EcoAssistantWeekSummary";

		ArrayList<EcoAssistantWeekSummary> ecoWeekSummaries = null;

		Cursor c = db.rawQuery(sql, null);

		if (c != null && c.getCount() > 0) {

			// Prefilled defaults mean unknown IDs are ignored and missing IDs report 0.
			ecoWeekSummaries = initializeEcoWeekSummary();
			while (c.moveToNext()) {

				EcoAssistantWeekSummary ecoWeekSummary = new EcoAssistantWeekSummary(c.getString(c.getColumnIndex("ID")), 
						c.getInt(c.getColumnIndex("Value")));
				
				if(ecoWeekSummary.getId().equals("S"))
				{
					ecoWeekSummaries.set(0, ecoWeekSummary);
				}
				else if(ecoWeekSummary.getId().equals("R"))
				{
					ecoWeekSummaries.set(1, ecoWeekSummary);
				}
				else if(ecoWeekSummary.getId().equals("A"))
				{
					ecoWeekSummaries.set(2, ecoWeekSummary);
				}
				else if(ecoWeekSummary.getId().equals("I"))
				{
					ecoWeekSummaries.set(3, ecoWeekSummary);
				}
			}
		}

		if (c != null) {
			c.close();
		}

		return ecoWeekSummaries;
	}
	
	/**
	 * Default summary list; its order fixes the slot indexes used by the summary reader.
	 */
	private ArrayList<EcoAssistantWeekSummary> initializeEcoWeekSummary()
	{
		ArrayList<EcoAssistantWeekSummary> ecoWeekSummaries = new ArrayList<EcoAssistantWeekSummary>(4);
		ecoWeekSummaries.ensureCapacity(4);
		
		ecoWeekSummaries.add(new EcoAssistantWeekSummary("S", 0));
		ecoWeekSummaries.add(new EcoAssistantWeekSummary("R", 0));
		ecoWeekSummaries.add(new EcoAssistantWeekSummary("A", 0));
		ecoWeekSummaries.add(new EcoAssistantWeekSummary("I", 0));		
		
		return ecoWeekSummaries;
	}	
	
	
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ECO WEEK LAST 7 DAYS

	public List<EcoAssistantWeekValue> getEcoAssistantWeekLast7days() {

		if (null != dataBaseHelper) {
			synchronized (dataBaseHelper.getLock()) {
				return getEcoAssistantWeekLast7daysInternal(database);
			}
		} else {
			return getEcoAssistantWeekLast7daysInternal(database);
		}
	}

	/**
	 * Returns exactly seven entries sorted by ascending Day, or null when the week table is empty.
	 */
	private List<EcoAssistantWeekValue> getEcoAssistantWeekLast7daysInternal(SQLiteDatabase db) {

		int rows = 7;
		// Day, value, mileage and bar height of -1 mark a slot with no stored day.
		final EcoAssistantWeekValue emptyDay = new EcoAssistantWeekValue(-1, -1, -1, -1);

		ArrayList<EcoAssistantWeekValue> ecoValues = null;
		// Descending Day order means the cursor yields the newest day first.
		Cursor c = db.query("EcoAssistantWeek", null, null, null, null, null,
				"Day DESC");

		if (c != null && c.getCount() > 0) {

			ecoValues = new ArrayList<EcoAssistantWeekValue>(rows);
			ecoValues.ensureCapacity(rows);

			// Every slot starts as the placeholder, so short histories still give seven entries.
			for (int i = 0; i < rows; i++) {
				ecoValues.add(emptyDay);
			}

			// Rows are written from slot count-1 down to 0, which reverses the descending cursor
			// into ascending order. For example, rows Day 12, 11, 10 give count 3: slot 2 = 12,
			// slot 1 = 11, slot 0 = 10, and slots 3 to 6 keep the placeholder. With nine rows only
			// the seven highest Days are kept, because the loop stops once index drops below 0.
			int count = c.getCount() > rows ? rows : c.getCount();
			int index = count - 1;
			while (c.moveToNext() && index >= 0) {

				EcoAssistantWeekValue ecoValue = new EcoAssistantWeekValue(c.getInt(c.getColumnIndex("Day")), 
						c.getInt(c.getColumnIndex("Value")), 
						c.getInt(c.getColumnIndex("Mileage")), 
						c.getInt(c.getColumnIndex("BarHeight")));
				
				ecoValues.set(index, ecoValue);
				index--;
			}
		}

		if (c != null) {
			c.close();
		}

		return ecoValues;
	}
}
