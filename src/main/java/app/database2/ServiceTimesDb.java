/*
 * Stores service-time rows per user type in the SQLite table ServiceTimesData and reads them back
 * as a fixed list of 23 slots indexed by ID. One shared instance holds the database, which
 * setDatabase must supply before the clearing, reading, saving or dropping methods run. Each of
 * those wrappers locks on the static lockProvider's lock object when one is set, and runs
 * unsynchronized otherwise. Each then delegates to a method that takes the database as an
 * argument. Saving updates the row matching (UserType, ID) and inserts one only when nothing
 * matched.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.galdavik.txflexapp.domainModel.ServiceTime;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;

public class ServiceTimesDb {

    // Singleton stuff
    public static ServiceTimesDb instance = null;
    public SQLiteDatabase database = null;

    /**
     * Creation is synchronized on the class, so two threads calling this first at the same time
     * still share one instance.
     */
    public static synchronized ServiceTimesDb getInstance() {
        if (instance == null) {
            instance = new ServiceTimesDb();
        }
        return instance;
    }

    public void clearTable(){
        // The static field is read once into a local, so the null check and the lock use the same
        // helper even if setLockProvider swaps it meanwhile.
        DatabaseHelper helper = ServiceTimesDb.lockProvider;
        if (helper != null) {
            synchronized (helper.getLock()) {
                deleteAll(database);
            }
        }
        else
            deleteAll(database);
    }

    public final void deleteAll(SQLiteDatabase database) {
        database.delete(
                "ServiceTimesData",
                null, null);
    }

    /**
     * Uses the database passed in rather than the stored one, and takes no lock. The table has no
     * key, so it does not stop duplicate (UserType, ID) rows; only upsertServiceTimes keeps them
     * from being written.
     */
    public void createTable(SQLiteDatabase database){
        String createQuery = "CREATE TABLE IF NOT EXISTS ServiceTimesData (" +
                "UserType INTEGER, " +
                "ID INTEGER, " +
                "Boundary INTEGER, " +
                "Value INTEGER);";
        database.execSQL(createQuery);
    }

    public ArrayList getServiceTimes(int userType){
        DatabaseHelper helper = ServiceTimesDb.lockProvider;
        if (helper != null) {
            synchronized (helper.getLock()) {
                return queryServiceTimes(database, userType);
            }
        }
        else
            return queryServiceTimes(database, userType);
    }

    /**
     * Returns null, not an empty list, when no row matches userType or the cursor is null.
     * Otherwise it returns exactly 23 entries, with each stored row placed at the index equal to
     * its ID.
     */
    public final ArrayList queryServiceTimes(SQLiteDatabase database, int userType) {
        Cursor entries;
        ArrayList<ServiceTime> serviceTimes = null;
        entries = database.query(
                "ServiceTimesData",
                null,
                "UserType = ?",
                new String[] {Integer.toString(userType)},
                null, null,
                "ID ASC");

        if (entries != null && entries.getCount() > 0) {

            // Create empty list with default values
            serviceTimes = new ArrayList<ServiceTime>();
            serviceTimes.ensureCapacity(23);
            for (int i = 0; i < 23; i++) {
                // Slots with no stored row keep this placeholder, built from the index, -1 and 0.
                // For example, if only ID 4 is stored, the other 22 slots are placeholders.
                serviceTimes.add(new ServiceTime(i, -1, 0));
            }

            // Read values from db
            while (entries.moveToNext()) {
                ServiceTime time = readEntry(entries);
                // Rows are placed by their ID, and a stored ID above 22 is skipped; a later row with
                // the same ID replaces an earlier one.
                if (time.getId() >= serviceTimes.size()) {
                    continue;
                }
                serviceTimes.set(time.getId(), time);
            }
        }

        if (entries != null)
            entries.close();
        return serviceTimes;
    }

    public final ServiceTime readEntry(Cursor dbEntry) {
        ServiceTime time = new ServiceTime(0, 0, 0);
        // The query asked for all columns (null projection), so each looked-up column index exists
        // in the cursor.
        time.setId(dbEntry.getInt(dbEntry.getColumnIndex("ID")));
        time.setBoundary(dbEntry.getInt(dbEntry.getColumnIndex("Boundary")));
        time.setValue(dbEntry.getInt(dbEntry.getColumnIndex("Value")));
        return time;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void clearUserType(int userType) {
        DatabaseHelper helper = ServiceTimesDb.lockProvider;
        if (helper != null) {
            synchronized (helper.getLock()) {
                deleteUserType(database, userType);
            }
        }
        else
            deleteUserType(database, userType);
    }

    public final void deleteUserType(SQLiteDatabase database, int userType) {
        database.delete(
                "ServiceTimesData",
                "UserType = ?",
                new String[] {Integer.toString(userType)});
    }

    /**
     * Works on the stored database and goes through the locking path.
     */
    public void dropTable() {
        dropTableLocked(database);
    }

    public void dropTableLocked(SQLiteDatabase database) {
        DatabaseHelper helper = ServiceTimesDb.lockProvider;
        if (helper != null) {
            synchronized (helper.getLock()) {
                executeDropTable(database);
            }
        }
        else
            executeDropTable(database);
    }

    public void executeDropTable(SQLiteDatabase database) {
        String dropQuery = "DROP TABLE IF EXISTS ServiceTimesData";
        database.execSQL(dropQuery);
    }

    public static DatabaseHelper lockProvider;
    /**
     * Passing null makes every later wrapper call run without a lock.
     */
    public synchronized void setLockProvider(DatabaseHelper dbHelper) {
        ServiceTimesDb.lockProvider = dbHelper;
    }

    public void saveServiceTimes(ServiceTimesData bundle) {
        DatabaseHelper helper = ServiceTimesDb.lockProvider;
        if (helper != null) {
            synchronized (helper.getLock()) {
                upsertServiceTimes(database, bundle);
            }
        }
        else
            upsertServiceTimes(database, bundle);
    }

    public final void upsertServiceTimes(SQLiteDatabase database, ServiceTimesData bundle) {
        int updated;
        // Rows with a negative ID or a negative value are never written. A negative boundary is
        // still stored.
        for (ServiceTime serviceTime : (List< ServiceTime >)bundle.getDataRows()) {

            if (serviceTime.getId() < 0 || serviceTime.getValue() < 0)
                continue;

            ContentValues entry = new ContentValues();
            entry.put("UserType", Integer.valueOf(bundle.getUserType()));
            entry.put("ID", Integer.valueOf(serviceTime.getId()));
            entry.put("Boundary", Integer.valueOf(serviceTime.getBoundary()));
            entry.put("Value", Integer.valueOf(serviceTime.getValue()));

            // Update first and insert only when no row matched. Saving user type 2, ID 5 into an
            // empty table inserts a row, and a second save of the same pair then updates it. Doing
            // this under the helper lock keeps two saves from both inserting.
            updated = database.update(
                    "ServiceTimesData",
                    entry,
                    "UserType = ? AND " +
                            "ID = ?",
                    new String[]{
                            Integer.toString(bundle.getUserType()),
                            Long.toString(serviceTime.getId())
                    });
            if (updated == 0)
                database.insert("ServiceTimesData", null, entry);
        }
    }

}
