/*
 * Keeps per-vehicle document metadata in an SQLite table named Documents, whose primary key is the
 * combination of Vehicle, Name and Extension. A lazily created singleton holds the SQLiteDatabase
 * handed to initDatabase, and a static DatabaseHelper set through setDatabaseHelper supplies a
 * shared lock. Each public operation takes that lock when a helper has been set and otherwise runs
 * unguarded, then delegates to a matching Internal method that runs the SQL and maps each row
 * through getDocumentFromCursor. Rows whose Status is "DELETED" stay in the table as markers: the
 * two listing queries skip them, while getDeletedItems returns only them. initDatabase must run
 * before any operation that relies on the stored database field, which stays null until then.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.documents.DocumentIdentification;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelperDocuments {
    /**
     * Created on first call to getDBInstance and reused by every later call.
     */
    private static DatabaseHelperDocuments dataBaseHelperDocumentsInstance = null;

    // reference to the DatabaseHelper
    private static DatabaseHelper dataBaseHelper;
    /**
     * Set at most once by initDatabase; every operation without a database parameter reads and
     * writes through this handle.
     */
    private SQLiteDatabase database = null;

    /**
     * DatabaseHelperDocuments Constructor
     */
    private DatabaseHelperDocuments() {
    }

    /**
     * @return DatabaseHelperDocuments gives the running instance of the class. Ensures that only one instance will be created at a time.
     */
    public synchronized static DatabaseHelperDocuments getDBInstance() {
        // The method is synchronized, so two threads calling it at the same moment cannot each
        // create a separate instance.
        if (dataBaseHelperDocumentsInstance == null) {
            dataBaseHelperDocumentsInstance = new DatabaseHelperDocuments();
        }
        return dataBaseHelperDocumentsInstance;
    }

    public static void setDatabaseHelper(DatabaseHelper dbUtil) {
        dataBaseHelper = dbUtil;
    }

    public void initDatabase(SQLiteDatabase databaseNew) {
        // Only the first non-null database is stored. Later calls, including calls with a
        // different database, leave the field unchanged, and a null argument is ignored.
        if (database == null && databaseNew != null) {
            database = databaseNew;
        }
    }

    public void createTables(SQLiteDatabase databaseNew) {
        // The statement runs inside a transaction on the given database, and IF NOT EXISTS leaves
        // an existing table and its rows untouched. The schema text is repeated in
        // resetDatabaseInternal and cleanDocumentsInternal, so a column change must be made in all
        // three places.
        databaseNew.beginTransaction();
        String sql = "CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, "
                + "TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, "
                + "PRIMARY KEY(Vehicle,Name,Extension));";
        databaseNew.execSQL(sql);
        databaseNew.setTransactionSuccessful();
        databaseNew.endTransaction();
    }

    public void resetDatabase() {
        // Resets the table through the database stored by initDatabase.
        resetDatabase(database);
    }

    /**
     * Resets the table on the database passed in, not on the stored field, while still taking the
     * shared lock when a helper is set.
     */
    public void resetDatabase(SQLiteDatabase databaseNew) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                resetDatabaseInternal(databaseNew);
            }
        } else {
            resetDatabaseInternal(databaseNew);
        }
    }

    private void resetDatabaseInternal(SQLiteDatabase databaseNew) {
        // Dropping the table removes every row, including the DELETED markers. The table is then
        // recreated empty with the same schema that createTables uses.
        String sql = "DROP TABLE IF EXISTS Documents";
        databaseNew.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, "
                + "TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, "
                + "PRIMARY KEY(Vehicle,Name,Extension));";
        databaseNew.execSQL(sql);
    }

    /**
     * Does the same as resetDatabase, dropping and recreating the table, but always on the stored
     * database field.
     */
    public void cleanDocuments() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                cleanDocumentsInternal();
            }
        } else {
            cleanDocumentsInternal();
        }
    }

    private void cleanDocumentsInternal() {
        String sql = "DROP TABLE IF EXISTS Documents";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, PRIMARY KEY(Vehicle,Name,Extension));";
        database.execSQL(sql);
    }

    // -------------------------[ Operations for Documents ]-------------------------//


    public List<DocumentDetail> getAllDocumentsSortedByTreatmentStatusAndName() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getAllDocumentsSortedByTreatmentStatusAndNameInternal(database);
            }
        }
        return getAllDocumentsSortedByTreatmentStatusAndNameInternal(database);
    }

    private List<DocumentDetail> getAllDocumentsSortedByTreatmentStatusAndNameInternal(SQLiteDatabase databaseNew) {
        Cursor cursor = null;
        List<DocumentDetail> documentList = new ArrayList<DocumentDetail>();
        try {
            // Excludes DELETED markers and sorts by TreatmentStatus, then Name, then DocTimeStamp.
            // TreatmentStatus and Name are compared as text, so sorting follows string order
            // rather than any domain meaning.
            cursor = databaseNew.query("Documents", null, "Status != ?", new String[]{"DELETED"}, null, null, "TreatmentStatus ASC, Name ASC, DocTimeStamp ASC");
            // When the table has no matching rows, the method returns an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DocumentDetail documentDetail = getDocumentFromCursor(cursor);
                    documentList.add(documentDetail);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return documentList;
    }

    public DocumentDetail getDocumentByIdentification(DocumentIdentification identification) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getDocumentByIdentificationInternal(database, identification);
            }
        }
        return getDocumentByIdentificationInternal(database, identification);
    }

    private DocumentDetail getDocumentByIdentificationInternal(SQLiteDatabase databaseNew, DocumentIdentification identification) {
        Cursor cursor = null;
        DocumentDetail document = null;
        try {
            // Because these three columns form the primary key, at most one row can match.
            cursor = databaseNew.query("Documents", null, "Vehicle = ? AND Name = ? AND Extension = ?"
                    , new String[]{identification.getVehicle(), identification.getName(), identification.getExtension()}, null, null, null);

            // When no row matches, the method returns null, so callers must check for that.
            if (cursor != null && cursor.moveToFirst()) {
                document = getDocumentFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return document;
    }

    public List<DocumentDetail> getDeletedItems() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getDeletedItemsInternal(database);
            }
        }
        return getDeletedItemsInternal(database);
    }

    private List<DocumentDetail> getDeletedItemsInternal(SQLiteDatabase databaseNew) {
        Cursor cursor = null;
        List<DocumentDetail> deletedItemsList = new ArrayList<DocumentDetail>();
        try {
            // Returns only the DELETED markers, in no defined order, because no ORDER BY is given.
            cursor = databaseNew.query("Documents", null, "Status = ?", new String[]{"DELETED"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DocumentDetail documentDetail = getDocumentFromCursor(cursor);
                    deletedItemsList.add(documentDetail);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return deletedItemsList;
    }

    /**
     * Package-private, so only code in the database package can insert documents.
     */
    void insertDocuments(List<DocumentDetail> documentListNew) {
        if (dataBaseHelper != null) {
           synchronized (dataBaseHelper.getLock()) {
               insertDocumentsInternal(database, documentListNew);
           }
        } else {
            insertDocumentsInternal(database, documentListNew);
        }
    }

    private void insertDocumentsInternal(SQLiteDatabase databaseNew, List<DocumentDetail> documentListNew) {
        // All rows are written in one transaction. SQLiteDatabase.insert reports a failure, such
        // as a duplicate primary key, by returning -1 rather than throwing, so a conflicting
        // document is skipped while the other documents are still committed.
        databaseNew.beginTransaction();
        try {
            for (DocumentDetail doc : documentListNew) {
                ContentValues values = new ContentValues();

                values.put("Vehicle", doc.getIdentification().getVehicle());
                values.put("Name", doc.getIdentification().getName());
                values.put("Extension", doc.getIdentification().getExtension());
                values.put("DocTimeStamp", doc.getFileTime());
                values.put("LastSyncTimeStamp", doc.getLastSyncTime());
                // Locked is stored as 1 or 0, and getDocumentFromCursor reads any nonzero value
                // back as true.
                values.put("Locked", doc.isLocked() ? 1 : 0);
                values.put("Status", doc.getStatus());
                values.put("TotalParts", doc.getTotalParts());
                values.put("Size", doc.getSize());
                values.put("Comment", doc.getComments());
                values.put("TreatmentStatus", doc.getTreatmentStatus());

                databaseNew.insert("Documents", null, values);
            }
            databaseNew.setTransactionSuccessful();
        } finally {
            databaseNew.endTransaction();
        }
    }

    /**
     * The map is keyed by the identification's toString. Unlike the listing methods, it also
     * contains DELETED rows, because the query has no filter.
     */
    public Map<String, DocumentDetail> getDocumentsAsHashMap() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getDocumentsAsHashMapInternal(database);
            }
        }
        return getDocumentsAsHashMapInternal(database);
    }

    public Map<String, DocumentDetail> getDocumentsAsHashMapInternal(SQLiteDatabase databaseNew) {
        Map<String, DocumentDetail> documentMap = new HashMap<String, DocumentDetail>();
        Cursor cursor = null;
        try {
            cursor = databaseNew.query("Documents", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DocumentDetail documentDetail = getDocumentFromCursor(cursor);
                    documentMap.put(documentDetail.getIdentification().toString(), documentDetail);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return documentMap;
    }

    public void removeDocumentFromDB(DocumentIdentification identification) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                removeDocumentFromDBInternal(database, identification);
            }
        } else {
            removeDocumentFromDBInternal(database, identification);
        }
    }

    public void removeDocumentFromDBInternal(SQLiteDatabase databaseNew, DocumentIdentification identification) {
        // Removes the row itself, whereas updateDocumentStatus only changes the row's Status.
        databaseNew.delete("Documents", "(Vehicle = ? AND Name = ? AND Extension = ?)", toWhereArgs(identification));
    }

    public void updateDocuments(List<DocumentDetail> documentListNew) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                updateDocumentsInternal(database, documentListNew);
            }
        } else {
            updateDocumentsInternal(database, documentListNew);
        }
    }

    /**
     * Updates existing rows matched by primary key. A document with no stored row matches nothing
     * and is not inserted. TreatmentStatus is not written here, so its stored value survives, and
     * the key columns are rewritten with the values they are matched on.
     */
    public void updateDocumentsInternal(SQLiteDatabase databaseNew, List<DocumentDetail> documentListNew) {
        databaseNew.beginTransaction();
        try {
            for (DocumentDetail doc : documentListNew) {
                ContentValues values = new ContentValues();

                values.put("Vehicle", doc.getIdentification().getVehicle());
                values.put("Name", doc.getIdentification().getName());
                values.put("Extension", doc.getIdentification().getExtension());

                String whereClause = "(Vehicle = ? AND Name = ? AND Extension = ?)";
                String[] whereArgs = new String[]{doc.getIdentification().getVehicle(), doc.getIdentification().getName(), doc.getIdentification().getExtension()};

                values.put("DocTimeStamp", doc.getFileTime());
                values.put("LastSyncTimeStamp", doc.getLastSyncTime());
                values.put("Locked", doc.isLocked() ? 1 : 0);
                values.put("TotalParts", doc.getTotalParts());
                values.put("Status", doc.getStatus());
                values.put("Size", doc.getSize());
                values.put("Comment", doc.getComments());

                databaseNew.update("Documents", values, whereClause, whereArgs);
            }
            databaseNew.setTransactionSuccessful();
        } finally {
            databaseNew.endTransaction();
        }
    }

    /**
     * Besides the new status, the update also stamps LastSyncTimeStamp with the value from
     * TimeUtility.getSecondsSince2000Synced.
     */
    public void updateDocumentStatus(DocumentIdentification identification, String status) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                updateDocumentStatusInternal(database, identification, status);
            }
        } else {
            updateDocumentStatusInternal(database, identification, status);
        }
    }

    /**
     * Changes only TreatmentStatus; unlike updateDocumentStatus, it does not touch
     * LastSyncTimeStamp.
     */
    public void updateTreatmentStatus(DocumentIdentification identification, String status) {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                updateDocumentTreatmentStatusInternal(database, identification, status);
            }
        } else {
            updateDocumentTreatmentStatusInternal(database, identification, status);
        }
    }

    public List<DocumentDetail> getDocumentListOrderedForRequesting() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getDocumentListOrderedForRequestingInternal();
            }
        }
        return getDocumentListOrderedForRequestingInternal();
    }

    private List<DocumentDetail> getDocumentListOrderedForRequestingInternal() {
        Cursor cursor = null;
        List<DocumentDetail> documentList = new ArrayList<DocumentDetail>();
        try {
            // Non-deleted rows come back with the most recent LastSyncTimeStamp first. For
            // example, rows synced at 500 and at 300 come back in that order. When the sync times
            // are equal, the newer DocTimeStamp wins, and Name, then Extension, break any
            // remaining ties.
            cursor = database.query("Documents", null, "Status != ?", new String[]{"DELETED"}, null, null,
                    "LastSyncTimeStamp DESC, DocTimeStamp DESC,"
                            + "Name ASC" + "," + "Extension ASC");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DocumentDetail documentDetail = getDocumentFromCursor(cursor);
                    documentList.add(documentDetail);
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return documentList;
    }

    public int getNewDocumentCount() {
        if (dataBaseHelper != null) {
            synchronized (dataBaseHelper.getLock()) {
                return getNewDocumentCountInternal();
            }
        }
        return getNewDocumentCountInternal();
    }

    private int getNewDocumentCountInternal() {
        // The read runs inside a transaction, and endTransaction in the finally block always
        // closes it, whether the query succeeds or throws.
        database.beginTransaction();
        Cursor cursor = null;
        try {
            // Counts rows whose TreatmentStatus is "DOC_NEW". There is no Status filter, so
            // DELETED markers with that treatment status are counted too.
            cursor = database.rawQuery("SELECT * FROM Documents WHERE (TreatmentStatus = ?)",
                    new String[]{"DOC_NEW"});
            // getCount runs the query and returns the number of matching rows; the count is taken
            // before the cursor is closed in the finally block.
            int count = cursor.getCount();
            database.setTransactionSuccessful();
            return count;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.endTransaction();
        }
    }

    // Helper methods

    private void updateDocumentStatusInternal(SQLiteDatabase databaseNew, DocumentIdentification identification, String status) {
        ContentValues values = new ContentValues();
        values.put("Status", status);
        // The sync stamp is written together with the status in a single update, so both change
        // together for the matched row.
        values.put("LastSyncTimeStamp", TimeUtility.getSecondsSince2000Synced());
        databaseNew.update("Documents", values, "(Vehicle = ? AND Name = ? AND Extension = ?)", toWhereArgs(identification));
    }

    private void updateDocumentTreatmentStatusInternal(SQLiteDatabase databaseNew, DocumentIdentification identification, String status) {
        ContentValues values = new ContentValues();
        values.put("TreatmentStatus", status);
        databaseNew.update("Documents", values, "(Vehicle = ? AND Name = ? AND Extension = ?)", toWhereArgs(identification));
    }

    private String[] toWhereArgs(DocumentIdentification identification) {
        // The order of these values must match the placeholders Vehicle, Name and Extension in
        // every WHERE clause that uses them.
        return new String[]{identification.getVehicle(), identification.getName(), identification.getExtension()};
    }

    /**
     * Reads each column by name through getColumnIndex, so a change to the column order in the
     * schema does not affect this mapping, but a renamed column would.
     */
    private DocumentDetail getDocumentFromCursor(Cursor cursor) {
        DocumentDetail document = new DocumentDetail();

        String vehicle = cursor.getString(cursor.getColumnIndex("Vehicle"));
        String name = cursor.getString(cursor.getColumnIndex("Name"));
        String extension = cursor.getString(cursor.getColumnIndex("Extension"));
        DocumentIdentification docId = new DocumentIdentification(vehicle, name, extension);
        document.setIdentification(docId);

        document.setFileTime(cursor.getLong(cursor.getColumnIndex("DocTimeStamp")));
        document.setLastSyncTime(cursor.getLong(cursor.getColumnIndex("LastSyncTimeStamp")));
        // Any nonzero Locked value is read as true, which matches the 1 or 0 written by the insert
        // and update methods.
        document.setLocked(cursor.getLong(cursor.getColumnIndex("Locked")) == 0 ? false : true);
        document.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        document.setTotalParts(cursor.getInt(cursor.getColumnIndex("TotalParts")));
        document.setSize(cursor.getInt(cursor.getColumnIndex("Size")));
        document.setComments(cursor.getString(cursor.getColumnIndex("Comment")));
        document.setTreatmentStatus(cursor.getString(cursor.getColumnIndex("TreatmentStatus")));

        return document;
    }
}
