/*
 * Stores per-device metadata for Bluetooth messages in a single SQLite table, so pending messages
 * can be rebuilt later. It does not store any payload. A lazily created singleton wraps the base
 * helper's shared database field. insert() flattens a Message through a visitor into one row
 * tagged with a MessageType code, and getMessages() reads rows back in insertion order and
 * rebuilds the matching Message subclass from that code. The remove methods delete rows by unique
 * id or by target MAC, and the bulk variants first collect the unique ids they are about to
 * delete.
 */
package com.galdavik.txflexapp.dataAccess.bluetoothMessages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.galdavik.txflexapp.core.communication.bluetooth.MessagePriority;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.AckMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.AliveMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.DataMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.LogMessage;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.Message;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.MessageVisitor;
import com.galdavik.txflexapp.core.communication.bluetooth.messages.ReplyDataMessage;
import com.galdavik.txflexapp.dataAccess.DatabaseHelperBase;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class BluetoothMessageDatabaseHelper extends DatabaseHelperBase {

    private static final String LOG_TAG = "BluetoothMessageDatabaseHelper";
    /**
     * The only table name this helper reports to the base class through getDatabaseTableNames().
     */
    private static final String[] databaseTables;

    static
    {
        databaseTables = new String[]{BluetoothMessageDatabaseConstants.TABLE_MESSAGES};
    }

    private static BluetoothMessageDatabaseHelper instance = null;
    private static final Object instanceLock = new Object();

    /**
     * The method is already synchronized, so the inner lock is an extra guard around the first
     * construction. Later calls return the same instance, whatever context they pass.
     */
    public static synchronized BluetoothMessageDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // The instance keeps the application context rather than the caller's context,
                    // which the singleton then outlives.
                    instance = new BluetoothMessageDatabaseHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private BluetoothMessageDatabaseHelper(Context context) {
        super(context, BluetoothMessageDatabaseConstants.DATABASE_NAME, false, null, BluetoothMessageDatabaseConstants.DATABASE_VERSION);
    }

    /**
     * Left empty on purpose; the schema comes from createTables(), which runs the CREATE TABLE IF
     * NOT EXISTS statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created through createTables()
    }

    @Override
    protected void createTables() {
        SQLiteDatabase db = database;

        db.execSQL(BluetoothMessageDatabaseQueries.SQL_CREATE_MESSAGE_TABLE);
    }

    @Override
    protected String[] getDatabaseTableNames() {
        return databaseTables;
    }

    /**
     * Logs the reason unconditionally, then hands the work to cleanDatabase() from the base class.
     */
    @Override
    protected void recreateDatabase(String reason) {
        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Remaking the tables, reason: " + reason);
        cleanDatabase();
    }

    /**
     * Only logs the version change; no schema migration runs here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(LOG_TAG, "onUpgrade: " + oldVersion + " -> " + newVersion);
    }

    /**
     * The columns shared by all kinds are filled first, and the visitor then adds the type code. A
     * row is written with whatever the visitor set.
     */
    public void insert(Message message, final String targetMacAddress) {

        final SQLiteDatabase db = database;
        final ContentValues values = new ContentValues();

        values.put(BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID, message.getUniqueId());
        values.put(BluetoothMessageDatabaseConstants.COLUMN_TRANSFER_ID, message.getTransferId());
        // The callback id is stored as its decimal string, because getMessages() rebuilds it with
        // new BigInteger(String).
        values.put(BluetoothMessageDatabaseConstants.COLUMN_CALLBACK_ID, message.getCallbackId().toString());
        values.put(BluetoothMessageDatabaseConstants.COLUMN_PRIORITY, message.getPriority().getValue());
        values.put(BluetoothMessageDatabaseConstants.COLUMN_SOURCE, message.getMessageSource());
        values.put(BluetoothMessageDatabaseConstants.COLUMN_CREATED_MILLIS, System.currentTimeMillis());
        values.put(BluetoothMessageDatabaseConstants.COLUMN_TARGET_MAC, targetMacAddress);

        // Each visit writes the MessageType code that getMessages() switches on, so a new Message
        // subclass needs both a visit here and a case there.
        message.accept(new MessageVisitor() {
            @Override
            public void visit(AckMessage msg) {
                values.put(BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE, MessageType.ACK.getValue());
                // Only ACK rows fill Slice and TotalSlices; for the other kinds these columns stay
                // NULL.
                values.put(BluetoothMessageDatabaseConstants.COLUMN_SLICE, msg.getSliceNumber());
                values.put(BluetoothMessageDatabaseConstants.COLUMN_TOTAL_SLICES, msg.getTotalSlices());
            }

            @Override
            public void visit(AliveMessage msg) {
                values.put(BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE, MessageType.ALIVE.getValue());
            }

            @Override
            public void visit(DataMessage msg) {
                values.put(BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE, MessageType.DATA.getValue());
            }

            @Override
            public void visit(ReplyDataMessage msg) {
                values.put(BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE, MessageType.REPLY_DATA.getValue());
            }

            @Override
            public void visit(LogMessage msg) {
                values.put(BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE, MessageType.LOG.getValue());
            }
        });

        // Insert the values
        db.insert(BluetoothMessageDatabaseConstants.TABLE_MESSAGES, null, values);
    }

    /**
     * Deletes every row with this unique id, since the schema has no unique constraint, and logs
     * only when at least one row went.
     */
    public void remove(String uniqueId) {
        String selection = BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID + " = ?";
        String[] selectionArgs = new String[]{uniqueId};

        if (database.delete(BluetoothMessageDatabaseConstants.TABLE_MESSAGES, selection, selectionArgs) > 0) {
            Log.v(LOG_TAG, "Removed message with unique id: " + uniqueId);
        }
    }

    /**
     * SQL comparison with <> is never true against NULL, so rows with a NULL target MAC are
     * neither returned nor deleted here.
     */
    public List<String> removeForOtherDevices(String targetDeviceMac) {
        String selection = BluetoothMessageDatabaseConstants.COLUMN_TARGET_MAC + " <> ?";
        String[] selectionArgs = new String[]{targetDeviceMac};
        // The ids must be read before the delete with the same selection; read afterwards, the
        // query would find nothing.
        List<String> ids = removeData(selection, selectionArgs);
        int count = database.delete(BluetoothMessageDatabaseConstants.TABLE_MESSAGES, selection, selectionArgs);
        if(count > 0){
            Log.v(LOG_TAG, "Removed " + count + " messages for devices not matching current target device: " + targetDeviceMac);
        }
        return ids;
    }

    /**
     * Returns the unique ids of the rows it deletes, gathered just before the delete runs.
     */
    public List<String> removeForTargetDevice(String targetDeviceMac) {
        String selection = BluetoothMessageDatabaseConstants.COLUMN_TARGET_MAC + " = ?";
        String[] selectionArgs = new String[]{targetDeviceMac};
        List<String> ids = removeData(selection, selectionArgs);
        int count = database.delete(BluetoothMessageDatabaseConstants.TABLE_MESSAGES, selection, selectionArgs);
        if(count > 0){
            Log.v(LOG_TAG, "Removed " + count + " messages for target device: " + targetDeviceMac);
        }
        return ids;
    }

    /**
     * Only queries; despite its role in the remove methods, it returns the UniqueId values
     * matching the selection and deletes nothing itself.
     */
    private List<String> removeData(String selection, String[] selectionArgs) {
        SQLiteDatabase db = database;
        List<String> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.query(
                    BluetoothMessageDatabaseConstants.TABLE_MESSAGES, new String[]{BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID},
                    selection, selectionArgs, null, null, null);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {
                    result.add(getString(cursor, BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID));
                }
            }
        } finally {
            // Runs in finally, so the cursor is passed to close() even if the query or a read
            // throws.
            close(cursor);
        }

        return result;
    }

    /**
     * A null or empty MAC returns an empty list without touching the database.
     */
    public List<Message> getMessages(String targetMacAddress) {
        List<Message> result = new ArrayList<>();

        if (targetMacAddress == null || targetMacAddress.isEmpty()) {
            return result;
        }

        SQLiteDatabase db = database;
        Cursor cursor = null;

        try {
            // Ordering by the AUTOINCREMENT Id column returns messages in the order they were
            // inserted.
            cursor = db.query(
                BluetoothMessageDatabaseConstants.TABLE_MESSAGES, null,
                BluetoothMessageDatabaseConstants.COLUMN_TARGET_MAC + " = ?", new String[]{targetMacAddress},
                null, null, BluetoothMessageDatabaseConstants.COLUMN_ID);

            if (hasRows(cursor)) {
                while (cursor.moveToNext()) {

                    // Converts the stored type code back through the code-to-enum map in
                    // MessageType.
                    MessageType msgType = MessageType.valueOf(getInt(cursor,
                        BluetoothMessageDatabaseConstants.COLUMN_MESSAGE_TYPE));
                    String msgId = getString(cursor,
                        BluetoothMessageDatabaseConstants.COLUMN_UNIQUE_ID);
                    int transferId = getInt(cursor,
                        BluetoothMessageDatabaseConstants.COLUMN_TRANSFER_ID);

                    Message message = null;
                    switch (msgType) {
                        case ACK:
                            // ACK rows restore slice numbers as shorts from the integer columns
                            // written at insert time.
                            short slice = getShort(cursor, BluetoothMessageDatabaseConstants.COLUMN_SLICE);
                            short totalSlices = getShort(cursor, BluetoothMessageDatabaseConstants.COLUMN_TOTAL_SLICES);
                            message = new AckMessage(msgId, transferId, slice, totalSlices);
                            break;

                        case ALIVE:
                            message = new AliveMessage(msgId, transferId);
                            break;

                        case DATA:
                            // Only DATA rows read the Priority column back; REPLY_DATA, LOG and
                            // ALIVE rebuild without it, although insert() stores it for every
                            // kind.
                            MessagePriority priority = MessagePriority.valueOf(getInt(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_PRIORITY));
                            BigInteger messageCallback = new BigInteger(getString(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_CALLBACK_ID));
                            String source = getString(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_SOURCE);
                            message = new DataMessage(msgId, transferId, priority, messageCallback, source);
                            break;

                        case REPLY_DATA:
                            messageCallback = new BigInteger(getString(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_CALLBACK_ID));
                            source = getString(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_SOURCE);
                            message = new ReplyDataMessage(msgId, transferId, messageCallback, source);
                            break;

                        case LOG:
                            // LOG rows keep only the callback id; the Source column is not read
                            // back for them.
                            messageCallback = new BigInteger(getString(cursor,
                                BluetoothMessageDatabaseConstants.COLUMN_CALLBACK_ID));
                            message = new LogMessage(msgId, transferId, messageCallback);
                            break;
                    }

                    if(message != null) {
                        result.add(message);
                    }
                }
            }
        } finally {
            close(cursor);
        }

        return result;
    }

    /**
     * The numbers are the values stored in the Type column, so changing one would misread rows
     * already saved.
     */
    private enum MessageType {
        ACK(1), ALIVE(2), DATA(3), REPLY_DATA(4), LOG(5);

        private int value;
        private static SparseArray<MessageType> map = new SparseArray<>();
        static {
            for (MessageType type : MessageType.values()) {
                map.put(type.value, type);
            }
        }

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Looks the code up in the SparseArray, which returns null for a code with no entry.
         */
        public static MessageType valueOf(int value) {
            return map.get(value);
        }
    }
}
