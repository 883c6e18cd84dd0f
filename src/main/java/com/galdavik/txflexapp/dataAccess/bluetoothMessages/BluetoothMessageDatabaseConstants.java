package com.galdavik.txflexapp.dataAccess.bluetoothMessages;

/**
 * All generic constants used for the Bluetooth message tables within the database
 */
public final class BluetoothMessageDatabaseConstants {

    /**
     * The current version of the database
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "BluetoothMessages";

    /**
     * The table that stores all messages
     */
    public static final String TABLE_MESSAGES = "Messages";

    // The columns for the "messages" table
    public static final String COLUMN_ID = "Id";
    /**
     * Removal by a single message goes through this column.
     */
    public static final String COLUMN_UNIQUE_ID = "UniqueId";
    public static final String COLUMN_TRANSFER_ID = "TransferId";
    public static final String COLUMN_CALLBACK_ID = "CallbackId";
    public static final String COLUMN_PRIORITY = "Priority";
    public static final String COLUMN_SLICE = "Slice";
    public static final String COLUMN_TOTAL_SLICES = "TotalSlices";
    public static final String COLUMN_SOURCE = "Source";
    public static final String COLUMN_MESSAGE_TYPE = "Type";
    /**
     * Filled with the insert time, not a time carried by the message.
     */
    public static final String COLUMN_CREATED_MILLIS = "CreationTime";
    /**
     * Every load and cleanup filters on this column. Rows are effectively grouped per target
     * device.
     */
    public static final String COLUMN_TARGET_MAC = "TargetMacAddress";
}
