/*
 * Stores document records in one SQLite table, Documents, keyed by vehicle, name and extension,
 * and serves them back as DocumentRecord objects. Each public operation takes the lock of the
 * static DatabaseHelper when one is registered through setListener, then calls a worker method
 * that takes the SQLiteDatabase as a parameter. The workers run the SQL, and readDocument turns
 * each cursor row into a record. setDatabase must supply the connection before any public call,
 * since those calls use the database field. Bulk writes run inside a transaction, so a list is
 * stored whole or, if a step throws, not at all.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.utility.TimeUtility;

import app.document.DocumentIdentification;
import app.document.DocumentRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DocumentDatabase {

    /**
     * Null until setDatabase supplies a connection; the public operations without a database
     * parameter all read this field.
     */
    public SQLiteDatabase database = null;

    /**
     * Created lazily by getInstance; the constructor is public, so other instances can exist
     * beside this one.
     */
    public static DocumentDatabase instance;
    // When set, all database access is synchronized on its lock
    public static DatabaseHelper listener;

    public DocumentDatabase() {
    }

    /**
     * Synchronized so that two first callers cannot both see null and each build a shared
     * instance.
     */
    public static synchronized DocumentDatabase getInstance() {
        if (instance == null)
            instance = new DocumentDatabase();
        return instance;
    }

    /**
     * Sets Status and stamps LastSyncTimeStamp with TimeUtility's current value on the one row
     * matching the key; a key with no row changes nothing and raises no error.
     */
    public final void updateStatusByKey(SQLiteDatabase database, DocumentIdentification key,
                                   String status) {
        ContentValues data = new ContentValues();
        data.put("Status", status);
        data.put("LastSyncTimeStamp", TimeUtility
                .getSecondsSince2000Synced());
        database.update("Documents", data,
                "(Vehicle = ? AND Name = ? AND Extension = ?)", keyArgs(key));
    }

    /**
     * Changes only TreatmentStatus on the matching row and leaves LastSyncTimeStamp as it was,
     * unlike updateStatusByKey.
     */
    public final void updateTreatmentStatusByKey(SQLiteDatabase database,
                                            DocumentIdentification key,
                                            String treatmentStatus) {
        ContentValues data = new ContentValues();
        data.put("TreatmentStatus", treatmentStatus);
        database.update("Documents", data,
                "(Vehicle = ? AND Name = ? AND Extension = ?)", keyArgs(key));
    }

    /**
     * Updates existing rows only: a record whose key has no row is skipped without error, so new
     * documents have to go through insertDocuments.
     */
    public void saveDocuments(List documents) {

        if (listener != null) {

            synchronized (listener.getLock()) {

                saveDocumentsInTransaction(database, documents);
            }

        } else {
            saveDocumentsInTransaction(database, documents);
        }

    }

    public void saveDocumentsInTransaction(SQLiteDatabase database, List documents) {

        database.beginTransaction();

        try {
            for (Iterator iterator = documents.iterator(); iterator.hasNext(); ) {

                DocumentRecord document = (DocumentRecord) iterator.next();

                ContentValues data = new ContentValues();
                // Columns and record fields pair by this mapping, not by name: LastSyncTimeStamp
                // takes getSize, TotalParts getRevision, Size getVersion and Comment getFileName.
                // readDocument reads the same pairs back, so any change has to be made in both
                // places.
                data.put("Vehicle", document
                        .getIdentification().getVehicle());
                data.put("Name", document.getIdentification()
                        .getName());
                data.put("Extension", document.getIdentification()
                        .getExtension());

                String[] docKeyArgs = {
                        document.getIdentification().getVehicle(),
                        document.getIdentification().getName(),
                        document.getIdentification().getExtension()};

                data.put("DocTimeStamp",
                        document.getTimestamp());
                data.put("LastSyncTimeStamp", document.getSize());
                data.put("Locked",
                        document.isSigned() ? 1 : 0);
                data.put("TotalParts",
                        document.getRevision());
                data.put("Status", document.getStatus());
                data.put("Size", document.getVersion());
                data.put("Comment",
                        document.getFileName());

                // TreatmentStatus is not put into data, so this update keeps the row's current
                // treatment state.
                database.update("Documents", data,
                        "(Vehicle = ? AND Name = ? AND Extension = ?)", docKeyArgs);
            }

            database.setTransactionSuccessful();

        } finally {

            // If setTransactionSuccessful has not run because an update threw, endTransaction
            // rolls back every update in the batch, so one failing record undoes the whole list.
            database.endTransaction();
        }
    }

    public void updateTreatmentStatus(DocumentIdentification key,
                                      String treatmentStatus) {

        if (listener != null) {

            synchronized (listener.getLock()) {
                updateTreatmentStatusByKey(database, key, treatmentStatus);
            }

        } else {
            updateTreatmentStatusByKey(database, key, treatmentStatus);
        }

    }

    public void clearDocuments() {

        if (listener != null) {

            synchronized (listener.getLock()) {
                recreateTable();
            }

        } else {
            recreateTable();
        }
    }

    /**
     * Drops the table with all its rows and creates it empty; this schema text must stay identical
     * to the copies in createTable and recreateTableInDatabase.
     */
    public final void recreateTable() {

        database.execSQL("DROP TABLE IF EXISTS Documents");

        database.execSQL("CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, PRIMARY KEY(Vehicle,Name,Extension));");
    }

    /**
     * IF NOT EXISTS keeps an existing table and its rows, so calling this a second time changes
     * nothing.
     */
    public void createTable(SQLiteDatabase database) {

        database.beginTransaction();

        database.execSQL("CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, PRIMARY KEY(Vehicle,Name,Extension));");

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public List getAllDocuments() {

        if (listener != null) {

            synchronized (listener.getLock()) {
                return queryAllDocuments(database);
            }
        }
        return queryAllDocuments(database);
    }

    public final List queryAllDocuments(SQLiteDatabase database) {

        List list = new ArrayList();
        Cursor c = null;
        try {
            // In SQL, Status != ? is not true for a NULL Status, so rows without a status are left
            // out here and from queryDeletedDocuments, and appear only in queryDocumentMap.
            c = database.query("Documents", null,
                    "Status != ?",
                    new String[]{"DELETED"}, null,
                    null, "TreatmentStatus ASC, Name ASC, DocTimeStamp ASC");
            // No matching rows give an empty list, never null; the cursor is closed in finally
            // even if readDocument throws.
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext())
                    list.add(readDocument(c));
            }
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    public List getDeletedDocuments() {

        if (listener != null) {

            synchronized (listener.getLock()) {
                return queryDeletedDocuments(database);
            }
        }

        return queryDeletedDocuments(database);
    }

    public final List queryDeletedDocuments(SQLiteDatabase database) {

        List list = new ArrayList();
        Cursor c = null;
        try {
            // Only rows marked DELETED, returned in no set order.
            c = database.query("Documents", null,
                    "Status = ?",
                    new String[]{"DELETED"}, null,
                    null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    list.add(readDocument(c));
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    public DocumentRecord getDocument(DocumentIdentification key) {

        if (listener != null) {

            synchronized (listener.getLock()) {
                return queryDocument(database, key);
            }
        }

        return queryDocument(database, key);
    }

    public final DocumentRecord queryDocument(SQLiteDatabase database, DocumentIdentification key) {

        DocumentRecord document = null;
        Cursor c = null;
        try {
            c = database.query("Documents", null,
                    "Vehicle = ? AND Name = ? AND Extension = ?",
                    new String[]{key.getVehicle(), key.getName(),
                            key.getExtension()}, null, null, null);
            // The three key columns form the primary key, so at most one row matches, and no match
            // leaves document null.
            if (c != null && c.moveToFirst())
                document = readDocument(c);
        } finally {
            if (c != null)
                c.close();
        }
        return document;
    }

    /**
     * Reads the cursor's current row, which the caller must already have moved onto. Any nonzero
     * Locked value counts as signed, and TreatmentStatus goes into the record's note.
     */
    public final DocumentRecord readDocument(Cursor c) {

        DocumentRecord document = new DocumentRecord();
        String keyVehicle = c.getString(c
                .getColumnIndex("Vehicle"));
        String name = c.getString(c
                .getColumnIndex("Name"));
        String extension = c.getString(c
                .getColumnIndex("Extension"));
        DocumentIdentification key = new DocumentIdentification(keyVehicle,
                name, extension);
        document.setIdentification(key);
        document.setTimestamp(c.getLong(c
                .getColumnIndex("DocTimeStamp")));
        document.setSize(c.getLong(c
                .getColumnIndex("LastSyncTimeStamp")));
        document.setSigned(c.getLong(c
                .getColumnIndex("Locked")) != 0);
        document.setStatus(c.getString(c
                .getColumnIndex("Status")));
        document.setRevision(c.getInt(c
                .getColumnIndex("TotalParts")));
        document.setVersion(c.getInt(c
                .getColumnIndex("Size")));
        document.setFileName(c.getString(c
                .getColumnIndex("Comment")));
        document.setNote(c.getString(c
                .getColumnIndex("TreatmentStatus")));

        return document;
    }

    public List getDocumentsSortedByRecency() {

        List list = new ArrayList();
        Cursor c = null;
        DatabaseHelper helper = listener;
        // Without a helper, the block locks a new local object that no other thread can hold, so
        // it excludes other callers only when a helper is registered.
        Object lock = helper != null ? helper.getLock() : new Object();
        synchronized (lock) {
            try {
                // LastSyncTimeStamp holds whichever value was written last, getSize from a bulk
                // write or TimeUtility's stamp from updateStatusByKey, so rows touched by
                // updateStatus sort by that stamp.
                c = database.query("Documents", null,
                        "Status != ?",
                        new String[]{"DELETED"}, null, null,
                        "LastSyncTimeStamp DESC, DocTimeStamp DESC,Name ASC,Extension ASC");
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext())
                        list.add(readDocument(c));
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return list;
    }

    public Map getDocumentMap() {

        if (listener != null) {

            synchronized (listener.getLock()) {
                return queryDocumentMap(database);
            }

        }

        return queryDocumentMap(database);

    }

    /**
     * Unlike the list queries, this includes DELETED rows. Entries are keyed by the
     * identification's toString, so if two keys give the same string, only the later row stays in
     * the map.
     */
    public Map queryDocumentMap(SQLiteDatabase database) {

        Map map = new HashMap();
        Cursor c = null;
        try {
            c = database.query("Documents", null, null,
                    null, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    DocumentRecord document = readDocument(c);
                    map.put(document.getIdentification().toString(), document);
                }
            }
        } finally {
            if (c != null)
                c.close();
        }

        return map;
    }

    public int countNewDocuments() {

        SQLiteDatabase database = this.database;
        DatabaseHelper helper = listener;
        Object lock = helper != null ? helper.getLock() : new Object();
        synchronized (lock) {
            // The read runs inside a transaction: setTransactionSuccessful runs only after the
            // count is taken, and endTransaction always runs in finally, after the cursor is
            // closed.
            database.beginTransaction();
            Cursor c = null;
            try {
                c = database.rawQuery("SELECT * FROM Documents WHERE (TreatmentStatus = ?)",
                        new String[]{"DOC_NEW"});
                // The cursor's row count is the number of rows whose TreatmentStatus is DOC_NEW,
                // so no matches give 0.
                int result = c.getCount();
                database.setTransactionSuccessful();
                return result;
            } finally {
                if (c != null)
                    c.close();
                database.endTransaction();
            }
        }
    }

    public void setDatabase(SQLiteDatabase database) {
        // Only the first non-null connection is kept and later calls are ignored; passing null
        // leaves the field open for a later call.
        if (this.database == null) {
            this.database = database;
        }
    }

    /**
     * Static, so one registered helper makes every DocumentDatabase instance lock on the helper's
     * object.
     */
    public static void setListener(DatabaseHelper databaseHelper) {
        listener = databaseHelper;
    }

    public void insertDocuments(List documents) {

        if (listener != null) {

            synchronized (listener.getLock()) {

                insertDocumentsInTransaction(database, documents);
            }

        } else {

            insertDocumentsInTransaction(database, documents);
        }
    }

    public final void insertDocumentsInTransaction(SQLiteDatabase database, List documents) {

        database.beginTransaction();

        try {
            for (Iterator iterator = documents.iterator(); iterator.hasNext(); ) {

                DocumentRecord document = (DocumentRecord) iterator.next();

                ContentValues data = new ContentValues();
                data.put("Vehicle", document
                        .getIdentification().getVehicle());
                data.put("Name", document.getIdentification()
                        .getName());
                data.put("Extension", document.getIdentification()
                        .getExtension());
                data.put("DocTimeStamp",
                        document.getTimestamp());
                data.put("LastSyncTimeStamp", document.getSize());
                data.put("Locked", document.isSigned() ? 1
                        : 0);
                data.put("Status", document.getStatus());
                data.put("TotalParts",
                        document.getRevision());
                data.put("Size", document.getVersion());
                data.put("Comment",
                        document.getFileName());
                // Unlike saveDocumentsInTransaction, the insert also writes TreatmentStatus, taken
                // from getNote.
                data.put("TreatmentStatus",
                        document.getNote());

                // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a
                // constraint, such as a key that is already present, so that record is skipped and
                // the rest of the batch still commits.
                database.insert("Documents", null, data);
            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    public void deleteDocument(DocumentIdentification id) {

        if (listener != null) {

            synchronized (listener.getLock()) {
                deleteDocumentInDatabase(database, id);
            }

        } else {

            deleteDocumentInDatabase(database, id);
        }

    }

    public void deleteDocumentInDatabase(SQLiteDatabase database, DocumentIdentification id) {

        // Removes the one row matching the key; a key with no row deletes nothing.
        database.delete("Documents",
                "(Vehicle = ? AND Name = ? AND Extension = ?)", keyArgs(id));
    }

    public void resetDocuments() {

        // Reads the field once and hands it on; the lock is taken in resetDocumentsInDatabase.
        SQLiteDatabase database = this.database;

        resetDocumentsInDatabase(database);
    }

    public void resetDocumentsInDatabase(SQLiteDatabase database) {

        if (listener != null) {

            synchronized (listener.getLock()) {

                recreateTableInDatabase(database);
            }

        } else {

            recreateTableInDatabase(database);
        }
    }

    public final void recreateTableInDatabase(SQLiteDatabase database) {

        database.execSQL("DROP TABLE IF EXISTS Documents");

        database.execSQL("CREATE TABLE IF NOT EXISTS Documents (Vehicle VARCHAR NOT NULL, Name VARCHAR NOT NULL, Extension VARCHAR NOT NULL, DocTimeStamp INTEGER DEFAULT 0, LastSyncTimeStamp INTEGER DEFAULT 0, Locked TINYINT, Status VARCHAR, TotalParts TINYINT, Size INTEGER, Comment VARCHAR, TreatmentStatus VARCHAR, PRIMARY KEY(Vehicle,Name,Extension));");
    }

    /**
     * The order must match the Vehicle, Name, Extension placeholders in each WHERE clause that
     * uses these arguments.
     */
    public final String[] keyArgs(DocumentIdentification key) {
        return new String[]{key.getVehicle(), key.getName(),
                key.getExtension()};
    }

    public void updateStatus(DocumentIdentification key, String status) {

        // Uses the same locking as the other public methods: the helper's lock when one is
        // registered, no lock otherwise.
        if (listener != null) {
            synchronized (listener.getLock()) {
                updateStatusByKey(database, key, status);
            }

        } else {

            updateStatusByKey(database, key, status);
        }

    }
}
