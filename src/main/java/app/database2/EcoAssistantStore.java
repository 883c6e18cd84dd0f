/*
 * Stores eco-assistant data in four SQLite tables: day values, week values, week summaries and day
 * thresholds. A lazily created singleton holds the database passed to initDatabase and an optional
 * static helper whose getLock object is used for synchronization. Most wrapper methods take that
 * lock when it is set and then call a final method that takes an explicit SQLiteDatabase. Saves
 * upsert row by row, and loads rebuild lists with fixed positions, falling back to default entries
 * for IDs that have no row. Call initDatabase before any no-argument method, because those methods
 * all use the database field.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EcoAssistantStore {

  /**
   * Static, so every instance shares it even though setLock is an instance method; when it is
   * null, the wrappers run their work without synchronizing.
   */
  public static DatabaseHelper         lock = null;
  /**
   * Only the first non-null handle given to initDatabase is kept here; the no-argument wrappers
   * pass it to their query or upsert methods.
   */
  public SQLiteDatabase                database = null;

  public static EcoAssistantStore      instance = null;

  /**
   * Synchronized on the class so that two threads calling at once cannot each create a separate
   * instance.
   */
  public static synchronized EcoAssistantStore getInstance() {
    if(instance == null) {
      instance = new EcoAssistantStore();
    }

    return instance;
  }

  /**
   * Each call replaces the helper, unlike initDatabase, which keeps the first handle; calls
   * already inside a synchronized block keep the monitor they took.
   */
  public synchronized void setLock(DatabaseHelper dhlock) { lock = dhlock; }

  public void initDatabase(SQLiteDatabase db) {
    // Passing null leaves the field null, so a later call can still set it.
    if(database == null) database = db;
  }

  //------------------------------------------------------------------------------------------------------------------------------

  public void resetDatabase() { resetDatabase(database); }

  /**
   * Holds the lock across the whole drop-and-create, so no locked load or save can run while the
   * tables are missing.
   */
  public void resetDatabase(SQLiteDatabase db) {
    if(lock != null) {
      synchronized(lock.getLock()) {
        rebuildTables(db);
      }
    } else {
      rebuildTables(db);
    }
  }

  /**
   * Discards all stored data in the four tables. It does not lock on its own, so callers outside
   * resetDatabase must synchronize themselves.
   */
  public void rebuildTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantDay");
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeek");
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeekSummary");
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantDayThresholds");

    createAllTables(db);
  }

  //------------------------------------------------------------------------------------------------------------------------------

  public void createAllTables(SQLiteDatabase db) {
    // IF NOT EXISTS leaves existing tables and their rows as they are. No table has a primary key
    // or unique constraint, so one row per ID or Day is kept only by the upsert methods.
    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantDay (" +
        "ID VARCHAR NOT NULL, " +
        "State INTEGER, " +
        "Value INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeek (" +
        "Day INTEGER, " +
        "Value INTEGER, " +
        "Mileage INTEGER, " +
        "BarHeight INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeekSummary (" +
        "ID VARCHAR NOT NULL, " +
        "Value INTEGER);");

    // Threshold levels are stored as text, so values such as "2.4" keep their exact written form.
    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantDayThresholds (" +
        "ID VARCHAR NOT NULL, " +
        "WarningLevel VARCHAR NOT NULL, " +
        "AlertLevel VARCHAR NOT NULL);");
  }

  //------------------------------------------------------------------------------------------------------------------------------

  public void saveDayValues(final List<EcoAssistantDayValue> day) {
    // Same pattern as every save: lock when a helper is set, otherwise write directly through the
    // stored database.
    if(lock != null) {
      synchronized(lock.getLock()) {
        upsertDayValues(database, day);
      }
    } else {
      upsertDayValues(database, day);
    }
  }

  /**
   * For each entry it updates rows whose ID matches and inserts only when no row changed. For
   * example, a list holding "S" twice inserts one row, then overwrites it with the second entry.
   * An empty list writes nothing.
   */
  public final void upsertDayValues(SQLiteDatabase db, List<EcoAssistantDayValue> day) {
    EcoAssistantDayValue dayValue;
    ContentValues values;
    int rowsUpdated;

    for(Iterator<EcoAssistantDayValue> i = day.iterator(); i.hasNext(); ) {
      dayValue = i.next();
      values = new ContentValues();
      values.put("ID", dayValue.getId());
      values.put("State", dayValue.getState());
      values.put("Value", dayValue.getValue());
      // If several rows already share this ID, all of them are overwritten.
      rowsUpdated = db.update("EcoAssistantDay", values, "ID = ?", new String[]{ dayValue.getId() });
      if (rowsUpdated == 0) db.insert("EcoAssistantDay", null, values);
    }
  }

  public void recreateDayTable() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        recreateDayTable(database);
      }
    } else {
      recreateDayTable(database);
    }
  }

  /**
   * Empties only the day table; week, summary and threshold tables are left untouched.
   */
  public final void recreateDayTable(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantDay");
    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantDay (" +
        "ID VARCHAR NOT NULL, " +
        "State INTEGER, " +
        "Value INTEGER);");
  }

  //------------------------------------------------------------------------------------------------------------------------------

  public void saveWeekValues(final List<EcoAssistantWeekValue> week) {
    if(lock != null) {
      synchronized(lock.getLock()) {
        upsertWeekValues(database, week);
      }
    } else {
      upsertWeekValues(database, week);
    }
  }

  /**
   * Upserts keyed on the Day number in the same update-then-insert way, so saving Day 3 again
   * overwrites that day's value, mileage and bar height.
   */
  public final void upsertWeekValues(SQLiteDatabase db, List<EcoAssistantWeekValue> week) {
    EcoAssistantWeekValue dayValue;
    ContentValues values;
    int rowsUpdated;

    for(Iterator<EcoAssistantWeekValue> i = week.iterator(); i.hasNext(); )
    {
      dayValue = i.next();

      values = new ContentValues();
      values.put("Day", dayValue.getDay());
      values.put("Value", dayValue.getValue());
      values.put("Mileage", dayValue.getMileage());
      values.put("BarHeight", dayValue.getBarheight());
      // Day is bound as a string; SQLite applies the column's INTEGER affinity, so "3" matches a
      // stored 3.
      rowsUpdated = db.update("EcoAssistantWeek", values, "Day = ?", new String[]{ String.valueOf(dayValue.getDay()) });
      if(rowsUpdated == 0) db.insert("EcoAssistantWeek", null, values);
    }
  }

  public void recreateWeekTables() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        recreateWeekTables(database);
      }
    } else {
      recreateWeekTables(database);
    }
  }

  /**
   * Week values and week summaries are dropped and recreated together, so clearing the week also
   * clears its summaries.
   */
  public final void recreateWeekTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeek");
    db.execSQL("DROP TABLE IF EXISTS EcoAssistantWeekSummary");
    
    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeek (" +
        "Day INTEGER, " +
        "Value INTEGER, " +
        "Mileage INTEGER, " +
        "BarHeight INTEGER);");

    db.execSQL("CREATE TABLE IF NOT EXISTS EcoAssistantWeekSummary (" +
        "ID VARCHAR NOT NULL, " +
        "Value INTEGER);");
  }

 //------------------------------------------------------------------------------------------------------------------------------

  public void saveWeekSummaries(final List<EcoAssistantWeekSummary> summaries ) {
    if(lock != null) {
      synchronized(lock.getLock()) {
        upsertWeekSummaries(database, summaries);
      }
    } else {
      upsertWeekSummaries(database, summaries);
    }
  }

  public final void upsertWeekSummaries(SQLiteDatabase db, List<EcoAssistantWeekSummary> summaries) {
    EcoAssistantWeekSummary summary;
    ContentValues values;
    int rowsUpdated;

    for(Iterator<EcoAssistantWeekSummary> i = summaries.iterator(); i.hasNext(); ) {
      summary = i.next();

      values = new ContentValues();
      values.put("ID", summary.getId());
      values.put("Value", summary.getValue());
      rowsUpdated = db.update("EcoAssistantWeekSummary", values, "ID = ?", new String[]{ summary.getId() });
      if(rowsUpdated == 0) db.insert("EcoAssistantWeekSummary", null, values);
    }
  }

 //------------------------------------------------------------------------------------------------------------------------------

  public void saveThresholds(final List<EcoAssistantThreshold> thresholds) {
    if(lock != null) {
      synchronized(lock.getLock()) {
        upsertThresholds(database, thresholds);
      }
    } else {
      upsertThresholds(database, thresholds);
    }
  }

  /**
   * Upserts warning and alert levels by ID; the strings are stored as given, without being parsed.
   */
  public final void upsertThresholds(SQLiteDatabase db, List<EcoAssistantThreshold> thresholds) {
    EcoAssistantThreshold threshold;
    ContentValues values;
    int rowsUpdated;

    for(Iterator<EcoAssistantThreshold> i = thresholds.iterator(); i.hasNext(); ) {
      threshold = i.next();

      values = new ContentValues();
      values.put("ID", threshold.getId());
      values.put("WarningLevel", threshold.getWarningLevel());
      values.put("AlertLevel", threshold.getAlertLevel());
      rowsUpdated = db.update("EcoAssistantDayThresholds", values, "ID = ?", new String[]{ threshold.getId() });
      if(rowsUpdated == 0) db.insert("EcoAssistantDayThresholds", null, values);
    }
  }

  /**
   * Returns null when the table is empty, not the default list.
   */
  public List<EcoAssistantDayValue> loadDayValues() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        return queryDayValues(database);
      }
    }

    return queryDayValues(database);
  }

  public final List<EcoAssistantDayValue> queryDayValues(SQLiteDatabase db) {
    ArrayList<EcoAssistantDayValue> ret = null;
    Cursor cursor;
    EcoAssistantDayValue value;

    cursor = db.rawQuery("SELECT * FROM EcoAssistantDay", null);

    // An empty table skips the defaults entirely, so callers must handle a null result.
    if (cursor != null && cursor.getCount() > 0) {
      // Starts from the defaults so that missing IDs keep zero entries. For example, rows S(1,5)
      // and I(2,7) give [S(1,5), R(0,0), A(0,0), I(2,7)]. Rows with other IDs are dropped, and a
      // duplicate ID keeps the last row read.
      ret = defaultDayValues();

      while(cursor.moveToNext()) {
        String id = cursor.getString(cursor.getColumnIndex("ID"));
        int state = cursor.getInt(cursor.getColumnIndex("State"));
        int val = cursor.getInt(cursor.getColumnIndex("Value"));

        value = new EcoAssistantDayValue(id, state, val);

        // Slot positions S=0, R=1, A=2, I=3 match the order built in defaultDayValues.
        if(value.getId().equals("S")) ret.set(0, value);
        else if(value.getId().equals("R")) ret.set(1, value);
        else if(value.getId().equals("A")) ret.set(2, value);
        else if(value.getId().equals("I")) ret.set(3, value);
      }
    }

    if (cursor != null) cursor.close();

    return ret;
  }

    public List<EcoAssistantThreshold> loadThresholds() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        return queryThresholds(database);
      }
    }

    return queryThresholds(database);
  }

  public final List<EcoAssistantThreshold> queryThresholds(SQLiteDatabase db) {
    ArrayList<EcoAssistantThreshold> ret = null;
    Cursor cursor;
    EcoAssistantThreshold value;

    cursor = db.rawQuery("SELECT * FROM EcoAssistantDayThresholds", null);

    if (cursor != null && cursor.getCount() > 0) {
      // IDs with no stored row keep the default threshold strings from defaultThresholds.
      ret = defaultThresholds();

      while(cursor.moveToNext()) {
        String id = cursor.getString(cursor.getColumnIndex("ID"));
        String warningLevel = cursor.getString(cursor.getColumnIndex("WarningLevel"));
        String alertLevel = cursor.getString(cursor.getColumnIndex("AlertLevel"));

        value = new EcoAssistantThreshold(id, warningLevel, alertLevel);

        if(value.getId().equals("S")) ret.set(0, value);
        else if(value.getId().equals("R")) ret.set(1, value);
        else if(value.getId().equals("A")) ret.set(2, value);
        else if(value.getId().equals("I")) ret.set(3, value);
      }
    }

    if (cursor != null) cursor.close();

    return ret;
  }

  public List<EcoAssistantWeekValue> loadWeekValues() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        return queryWeekValues(database);
      }
    }

    return queryWeekValues(database);
  }

  public final List<EcoAssistantWeekValue> queryWeekValues(SQLiteDatabase db) {
    ArrayList<EcoAssistantWeekValue> ret = null;
    Cursor cursor;
    // One placeholder object with every field -1 is shared by all empty slots, so changing it
    // through one slot changes them all.
    EcoAssistantWeekValue day = new EcoAssistantWeekValue(-1, -1, -1, -1);
    final int maxCount = 7;

    // Sorted by Day with the largest first, so the newest rows are read first.
    cursor = db.query("EcoAssistantWeek", null, null, null, null, null, "Day DESC");

    if(cursor != null && cursor.getCount() > 0) {
      int i, index, count;

      // When non-null, the result always has exactly seven entries.
      ret = new ArrayList<EcoAssistantWeekValue>(maxCount);
      ret.ensureCapacity(maxCount);

      // Array of seven entries.
      for(i = 0; i < maxCount; i++) {
        ret.add(day);
      }

      // Newest rows come first; fill backwards from the last used slot.
      count = cursor.getCount() <= maxCount ? cursor.getCount() : maxCount;
      // Example: rows for Days 5, 4 and 3 give count 3, so Day 5 goes to slot 2, Day 4 to slot 1
      // and Day 3 to slot 0, and slots 3 to 6 keep the placeholder. With ten rows, only the seven
      // largest Days are used, and the smallest of them lands in slot 0.
      index = count - 1;
      while(cursor.moveToNext() && index >= 0) {
        int d = cursor.getInt(cursor.getColumnIndex("Day"));
        int value = cursor.getInt(cursor.getColumnIndex("Value"));
        int mileage = cursor.getInt(cursor.getColumnIndex("Mileage"));
        int barheight = cursor.getInt(cursor.getColumnIndex("BarHeight"));

        EcoAssistantWeekValue weekDay = new EcoAssistantWeekValue(d, value, mileage, barheight);
        ret.set(index, weekDay);
        --index;
      }
    }

    if (cursor != null) cursor.close();

    return ret;
  }

  public List<EcoAssistantWeekSummary> loadWeekSummaries() { 
    if(lock != null) {
      synchronized(lock.getLock()) {
        return queryWeekSummaries(database);
      }
    }

    return queryWeekSummaries(database);
  }

  public final List<EcoAssistantWeekSummary> queryWeekSummaries(SQLiteDatabase db) {
    ArrayList<EcoAssistantWeekSummary> ret = null;
    Cursor cursor;
    EcoAssistantWeekSummary day;

    cursor = db.rawQuery("SELECT * FROM EcoAssistantWeekSummary", null);

    if(cursor != null && cursor.getCount() > 0) {
      ret = defaultWeekSummaries();

      while(cursor.moveToNext()) {
        String id = cursor.getString(cursor.getColumnIndex("ID"));
        int value = cursor.getInt(cursor.getColumnIndex("Value"));

        day = new EcoAssistantWeekSummary(id, value);

        if(day.getId().equals("S")) ret.set(0, day);
        else if(day.getId().equals("R")) ret.set(1, day);
        else if(day.getId().equals("A")) ret.set(2, day);
        else if(day.getId().equals("I")) ret.set(3, day);
      }
    }

    if (cursor != null) cursor.close();

    return ret;
  }

  public List<EcoAssistantWeekValue> loadWeekRows() {
    if(lock != null) {
      synchronized(lock.getLock()) {
        return queryWeekRows(database);
      }
    }

    return queryWeekRows(database);
  }

  /**
   * Returns every row in whatever order SQLite yields, with no padding, sorting or seven-row
   * limit; an empty table gives null.
   */
  public final List<EcoAssistantWeekValue> queryWeekRows(SQLiteDatabase db) {
    Cursor cursor;
    ArrayList<EcoAssistantWeekValue> ret = null;

    cursor = db.rawQuery("SELECT * FROM EcoAssistantWeek", null);

    if (cursor != null && cursor.getCount() > 0)    {
      ret = new ArrayList<EcoAssistantWeekValue>();

      while (cursor.moveToNext()) {
        int day = cursor.getInt(cursor.getColumnIndex("Day"));
        int value = cursor.getInt(cursor.getColumnIndex("Value"));
        int mileage = cursor.getInt(cursor.getColumnIndex("Mileage"));
        int barheight = cursor.getInt(cursor.getColumnIndex("BarHeight"));

        ret.add(new EcoAssistantWeekValue(day, value, mileage, barheight));
      }
    }

    if (cursor != null) cursor.close();

    return ret;
  }

  //------------------------------------------------------------------------------------------------------------------------------

  public final ArrayList<EcoAssistantDayValue> defaultDayValues() {
    // The order added here sets the slot positions that queryDayValues fills by ID.
    ArrayList<EcoAssistantDayValue> ret = new ArrayList<EcoAssistantDayValue>(4);
    ret.ensureCapacity(4);

    ret.add(new EcoAssistantDayValue("S", 0, 0));
    ret.add(new EcoAssistantDayValue("R", 0, 0));
    ret.add(new EcoAssistantDayValue("A", 0, 0));
    ret.add(new EcoAssistantDayValue("I", 0, 0));

    return ret;
  }

  public final ArrayList<EcoAssistantThreshold> defaultThresholds() {
    ArrayList<EcoAssistantThreshold> ret = new ArrayList<EcoAssistantThreshold>(4);
    ret.ensureCapacity(4);

    // Each entry holds a warning level then an alert level as strings; these are used for any ID
    // that has no stored row.
    ret.add(new EcoAssistantThreshold("S", "85", "90"));
    ret.add(new EcoAssistantThreshold("R", "1400", "1700"));
    ret.add(new EcoAssistantThreshold("A", "2.4", "3.0"));
    ret.add(new EcoAssistantThreshold("I", "45", "60"));

    return ret;
  }

  public final ArrayList<EcoAssistantWeekSummary> defaultWeekSummaries() {
    ArrayList<EcoAssistantWeekSummary> ret = new ArrayList<EcoAssistantWeekSummary>(4);
    ret.ensureCapacity(4);

    ret.add(new EcoAssistantWeekSummary("S", 0));
    ret.add(new EcoAssistantWeekSummary("R", 0));
    ret.add(new EcoAssistantWeekSummary("A", 0));
    ret.add(new EcoAssistantWeekSummary("I", 0));

    return ret;
  }

} // EcoAssistantStore
