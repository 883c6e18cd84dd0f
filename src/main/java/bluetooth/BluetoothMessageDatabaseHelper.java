/*
 * Persists Bluetooth protocol messages in one SQLite table, each row tagged with the MAC address
 * of the device it is meant for, so queued messages can be rebuilt later. saveMessage flattens a
 * Message2 into a row, storing its callback arguments as Gson JSON and using a MessageVisitor to
 * tag the row with a MessageType code. getMessagesForTarget reverses that, switching on the stored
 * code to rebuild the matching subclass in Id order. The remove methods first collect the UniqueId
 * values their selection matches, then delete with the same selection and return those ids. One
 * shared instance is handed out by getInstance.
 */
package bluetooth;

import app.database.DatabaseHelper;
import app.messagequeue.Priority;

import protocol.message.AckMessage;
import protocol.message.AliveMessage;
import protocol.message.DataMessage;
import protocol.message.LoggingMessage;
import protocol.message.Message2;
import protocol.message.MessageVisitor;
import protocol.message.ReplyMessage;

import app.dispatch.DefaultMessageDispatcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends DatabaseHelper, whose database field, cursor helpers, exportTable and resetDatabase are
 * used throughout.
 */
public final class BluetoothMessageDatabaseHelper
    extends DatabaseHelper
{
  /**
   * Lists the single table this helper owns; getTableNames returns this same array.
   */
  public static final String[] tableNames = {
      "Messages",
  };

  private static final String TAG = "BluetoothMessageDatabaseHelper";

  /**
   * Codes stored in the Type column; they must stay stable because rows written earlier are
   * decoded through fromCode.
   */
  public enum MessageType
  {
    ACK(1),
    ALIVE(2),
    DATA(3),
    REPLY_DATA(4),
    LOG(5),
    ;

    /**
     * Reverse lookup from code to constant, filled once when the enum class is initialised.
     */
    public static final SparseArray<MessageType> codeToType;

    static
    {
      codeToType = new SparseArray<MessageType>();

      for (final MessageType type : MessageType.values())
      {
        MessageType.codeToType.put(type.code, type);
      }
    }

    public final int code;

    MessageType(int code)
    {
      this.code = code;
    }

    /**
     * Builds a new array on each call, so a caller that changes it affects no other caller.
     */
    public static MessageType[] getAll()
    {
      return new MessageType[] {
          ACK,
          ALIVE,
          DATA,
          REPLY_DATA,
          LOG,
      };
    }

    /**
     * SparseArray.get returns null for a code with no constant, such as 0 or 9;
     * getMessagesForTarget skips such rows.
     */
    public static MessageType fromCode(int code)
    {
      return codeToType.get(code);
    }

    public int getCode()
    {
      return code;
    }
  }

  /**
   * Lazily created shared helper; volatile so the unsynchronised first check in getInstance sees a
   * fully constructed object.
   */
  public static volatile BluetoothMessageDatabaseHelper instance = null;
  public static final Object lock = new Object();

  public BluetoothMessageDatabaseHelper(Context context)
  {
    // Opens the BluetoothMessages database at schema version 5, the same number onUpgrade treats
    // as current.
    super(context, "BluetoothMessages", false, null, 5);
  }

  public static BluetoothMessageDatabaseHelper getInstance(
      final Context applicationContext)
  {
    // Double-checked locking: the outer test avoids the lock once the instance exists, and the
    // inner test stops two threads that both saw null from each creating a helper.
    if (BluetoothMessageDatabaseHelper.instance == null)
    {
      synchronized (BluetoothMessageDatabaseHelper.lock)
      {
        if (BluetoothMessageDatabaseHelper.instance == null)
        {
          // Passes the application context rather than the caller's, so a short-lived context such
          // as an Activity is not tied to the singleton.
          BluetoothMessageDatabaseHelper.instance = new BluetoothMessageDatabaseHelper(
              applicationContext.getApplicationContext());
        }
      }
    }

    return BluetoothMessageDatabaseHelper.instance;
  }

  @Override
  public void onTableMissing(final String reason)
  {
    // Logs the reason at always-on level before handing off to resetDatabase.
    LogUtility.log(BluetoothMessageDatabaseHelper.TAG, LogLevel.LOGLEVEL_ALWAYS,
        LogType.FLEX, "Remaking the tables, reason: " + reason);
    resetDatabase();

  }

  public void appendTableInfo(final StringBuilder info)
  {
    // Writes a header line naming the table, then lets exportTable append its contents to the same
    // builder.
    info.append("Table: ");
    info.append("Messages");
    info.append("\n");

    exportTable(info, "Messages");
  }

  @Override
  public String[] getTableNames()
  {
    return BluetoothMessageDatabaseHelper.tableNames;
  }

  /**
   * Left empty; the Messages schema is defined in createTables.
   */
  @Override
  public void onCreate(final SQLiteDatabase db)
  {
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
      final int newVersion)
  {
    Log.v(BluetoothMessageDatabaseHelper.TAG, "onUpgrade: " + oldVersion + " -> "
        + newVersion);
    // Version 5 added the two callback columns; any database older than that gets both columns
    // added in one transaction.
    final int MAX_VERSION = 5;

    if (oldVersion < MAX_VERSION)
    {
      // Both ALTER statements commit together or not at all: if either throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      db.beginTransaction();
      try
      {
        db.execSQL("ALTER TABLE Messages ADD COLUMN CallbackFunctionId INTEGER;");
        db.execSQL("ALTER TABLE Messages ADD COLUMN CallbackArgs VARCHAR;");

        db.setTransactionSuccessful();
      }
      catch (final Exception e)
      {
        // The failure is logged and not rethrown, so onUpgrade returns normally.
        LogUtility.logException(BluetoothMessageDatabaseHelper.TAG,
            LogLevel.LOGLEVEL_NORMAL, LogType.IS,
            "Exception while upgrading bluetooth message database to version 5.",
            e);
      }
      finally
      {
        db.endTransaction();
      }
    }
  }

  public int getMessageCount()
  {
    Cursor c = null;
    try
    {
      // Counts rows by fetching only the UniqueId column of every row, with no filter.
      c = database.query("Messages", // table
          new String[] { BluetoothMessageDatabaseHelper.Columns.Uid }, // columns
          null, // selection
          null, // selectionArgs
          null, // groupBy
          null, // having
          null); // orderBy

      // A null cursor is reported as zero rows rather than an error.
      if (c == null)
      {
        return 0;
      }

      return c.getCount();
    }
    finally
    {
      closeCursor(c);
    }
  }

  public List<Message2> getMessagesForTarget(final String targetDeviceMacAddress)
  {
    // A null or empty address returns this empty list without touching the database.
    final List<Message2> messages = new ArrayList<Message2>();
    if (targetDeviceMacAddress == null || targetDeviceMacAddress.isEmpty())
    {
      return messages;
    }

    SQLiteCursor c = null;

    try
    {
      // Id is AUTOINCREMENT, so ordering by it returns rows in the order saveMessage inserted
      // them.
      final String sql = "SELECT * FROM "
          + BluetoothMessageDatabaseHelper.Tables.Messages + " WHERE "
          + BluetoothMessageDatabaseHelper.Columns.TargetMacAddress
          + " = ? ORDER BY " + BluetoothMessageDatabaseHelper.Columns.Id;

      c = (SQLiteCursor) getReadableDatabase().rawQuery(sql,
          new String[] { targetDeviceMacAddress });

      if (hasRows(c))
      {
        // One Gson instance is reused for every row of this call.
        final Gson gson = new Gson();
        while (c.moveToNext())
        {
          final MessageType type = MessageType.fromCode(getIntColumn(c,
              BluetoothMessageDatabaseHelper.Columns.Type));

          final String uid = getStringColumn(c,
              BluetoothMessageDatabaseHelper.Columns.Uid);
          final int transferId = getIntColumn(c,
              BluetoothMessageDatabaseHelper.Columns.TransferId);

          Message2 message = null;

          // Rows whose Type code fromCode does not know are skipped instead of failing the whole
          // read.
          if (type == null)
          {
            continue;
          }

          switch (type)
          {
          case ACK:
            // Slice and TotalSlices hold the ack number and window size that saveMessage wrote for
            // ACK rows.
            message = new AckMessage(uid, transferId,
                getShortColumn(c,
                    BluetoothMessageDatabaseHelper.Columns.Slice),
                getShortColumn(c,
                    BluetoothMessageDatabaseHelper.Columns.TotalSlices));
            break;
          case ALIVE:
            message = new AliveMessage(uid, transferId);
            break;
          case DATA:
            // Turns the stored int back into a Priority through fromValue, the reverse of
            // getPriority().getValue() in saveMessage.
            final Priority priority = Priority.fromValue(getIntColumn(c,
                BluetoothMessageDatabaseHelper.Columns.Priority));

            // CallbackId holds the decimal text saveMessage wrote, for example "42"; a null or
            // non-numeric value throws here, and the outer catch then ends the loop.
            final BigInteger callbackId = new BigInteger(getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackId));

            final int functionId = getIntColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId);

            final String argsJson = getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackArgs);

            // Attachments are decoded only when saveMessage kept a function id; a row with
            // CallbackFunctionId 0 and null CallbackArgs gives null. Gson decodes into plain
            // types, so a saved [1, "a"] comes back as [1.0, "a"].
            final Object[] attachments = functionId != 0 && argsJson != null ? gson.fromJson(
                argsJson, Object[].class)
                : null;

            final String source = getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.Source);
            message = new DataMessage(uid, transferId, priority, callbackId,
                functionId, attachments, source);
            break;
          case REPLY_DATA:
            final BigInteger replyCallbackId = new BigInteger(getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackId));

            final int replyFunctionId = getIntColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId);

            final String replyArgsJson = getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackArgs);

            final Object[] replyAttachments = replyFunctionId != 0
                && replyArgsJson != null ? gson.fromJson(replyArgsJson,
                Object[].class) : null;

            final String replySource = getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.Source);
            // Built like DATA but without a priority argument.
            message = new ReplyMessage(uid, transferId,
                replyCallbackId,
                replyFunctionId,
                replyAttachments,
                replySource);
            break;
          case LOG:
            final BigInteger logCallbackId = new BigInteger(getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackId));

            final int logFunctionId = getIntColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId);

            final String logArgsJson = getStringColumn(c,
                BluetoothMessageDatabaseHelper.Columns.CallbackArgs);

            final Object[] logAttachments = logFunctionId != 0
                && logArgsJson != null ? gson.fromJson(logArgsJson,
                Object[].class) : null;
            // Unlike DATA and REPLY_DATA, a LoggingMessage is built without the Source column.
            message = new LoggingMessage(uid, transferId, logCallbackId, logFunctionId, logAttachments);
            break;
          default:
            break;
          }

          if (message != null)
          {
            messages.add(message);
          }
        }
      }
    }
    catch (final Exception e)
    {
      // Any exception is logged and swallowed; the caller receives whatever messages were added
      // before it.
      LogUtility.logException(
          BluetoothMessageDatabaseHelper.TAG,
          LogLevel.LOGLEVEL_NORMAL,
          LogType.CRASH,
          "GetMessages for target MacAddress has an unhandled exception", e);
    }
    finally
    {
      if (c != null)
      {
        // The cursor is closed whether the loop finished, skipped rows or threw.
        c.close();
      }
    }

    return messages;
  }

  public void saveMessage(final Message2 message,
      final String targetDeviceMacAddress)
  {
    // Collects every column for one row before a single insert at the end.
    final ContentValues values = new ContentValues();

    values.put(BluetoothMessageDatabaseHelper.Columns.Uid,
        message.getUuid());
    // getCode feeds TransferId and getValue feeds CallbackId; getMessagesForTarget passes both
    // back to the message constructors.
    values.put(BluetoothMessageDatabaseHelper.Columns.TransferId,
        message.getCode());
    values.put(BluetoothMessageDatabaseHelper.Columns.CallbackId, message
        .getValue().toString());

    // Only keep the callback function when there is a callback id and a valid function id
    if (BigInteger.ZERO.equals(message.getValue()) || message.getCount() == 0
        || !DefaultMessageDispatcher.isValidFunctionId(message.getCount()))
    {
      // In this branch the attachments are only logged, never stored.
      if (message.getAttachments() != null)
      {
        final String argsPayload = new Gson().toJson(message.getAttachments());
        LogUtility.log(BluetoothMessageDatabaseHelper.TAG,
            LogLevel.LOGLEVEL_NORMAL, LogType.BT_MESSAGE,
            "Saving callback function - function id: "
                + DefaultMessageDispatcher.getFunctionName(message.getCount())
                + " - arg length: " + argsPayload.length() + " - args: "
                + argsPayload);
      }

      // Example: a callback id of zero stores 0 and null here, and that pair is what makes
      // getMessagesForTarget skip decoding attachments for the row.
      values.put(BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId, 0);
      values.put(BluetoothMessageDatabaseHelper.Columns.CallbackArgs,
          (String) null);
    }
    else
    {
      // Example: callback id 42 with a function id that isValidFunctionId accepts stores that id
      // and the attachments as JSON text.
      final String argsPayload = new Gson().toJson(message.getAttachments());
      LogUtility.log(BluetoothMessageDatabaseHelper.TAG,
          LogLevel.LOGLEVEL_NORMAL, LogType.BT_MESSAGE,
          "Saving callback function - function id: "
              + DefaultMessageDispatcher.getFunctionName(message.getCount())
              + " - arg length: " + argsPayload.length() + " - args: "
              + argsPayload);

      values.put(BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId,
          message.getCount());
      values.put(BluetoothMessageDatabaseHelper.Columns.CallbackArgs,
          argsPayload);
    }

    // Priority is stored as its int value and turned back into a Priority through fromValue on
    // read.
    values.put(BluetoothMessageDatabaseHelper.Columns.Priority, message
        .getPriority().getValue());
    values.put(BluetoothMessageDatabaseHelper.Columns.Source, message.getName());
    // Wall-clock time in milliseconds at the moment of saving.
    values.put(BluetoothMessageDatabaseHelper.Columns.CreationTime,
        System.currentTimeMillis());
    values.put(BluetoothMessageDatabaseHelper.Columns.TargetMacAddress,
        targetDeviceMacAddress);

    // Double dispatch picks the Type code from the runtime subclass; only ACK also fills Slice and
    // TotalSlices, which stay NULL for the other types.
    message.accept(new MessageVisitor()
    {
      @Override
      public void visitAlive(final AliveMessage message)
      {
        values.put(BluetoothMessageDatabaseHelper.Columns.Type,
            MessageType.ALIVE.getCode());
      }

      @Override
      public void visitDataMessage(final DataMessage message)
      {
        values.put(BluetoothMessageDatabaseHelper.Columns.Type,
            MessageType.DATA.getCode());
      }

      @Override
      public void visitLoggingMessage(final LoggingMessage message)
      {
        values.put(BluetoothMessageDatabaseHelper.Columns.Type,
            MessageType.LOG.getCode());
      }

      @Override
      public void visitReplyMessage(final ReplyMessage message)
      {
        values.put(BluetoothMessageDatabaseHelper.Columns.Type,
            MessageType.REPLY_DATA.getCode());
      }

      @Override
      public void visitAck(final AckMessage message)
      {
        values.put(BluetoothMessageDatabaseHelper.Columns.Type,
            MessageType.ACK.getCode());
        values.put(BluetoothMessageDatabaseHelper.Columns.Slice,
            message.getAckNumber());
        values.put(BluetoothMessageDatabaseHelper.Columns.TotalSlices,
            message.getWindowSize());
      }

    });

    // The insert runs after the visitor so the row carries the Type code the visitor set.
    database.insert(BluetoothMessageDatabaseHelper.Tables.Messages, null, values);
  }

  public void removeMessage(final String messageUid)
  {
    // Deletes every row with this UniqueId, so duplicates are removed together.
    final int deleted = database.delete(
        BluetoothMessageDatabaseHelper.Tables.Messages,
        BluetoothMessageDatabaseHelper.Columns.Uid + " = ?",
        new String[] { messageUid });

    // Logs only when at least one row was deleted.
    if (deleted > 0)
    {
      Log.v(BluetoothMessageDatabaseHelper.TAG, "Removed message with unique id: "
          + messageUid);
    }
  }

  public final List<String> queryUniqueIds(final String selection,
      final String[] selectionArgs)
  {
    // Stays empty when nothing matches.
    final List<String> uniqueIds = new ArrayList<String>();
    Cursor c = null;
    try
    {
      // The selection is a WHERE clause with ? placeholders bound from selectionArgs; a null
      // selection matches every row.
      c = database.query(BluetoothMessageDatabaseHelper.Tables.Messages,
          new String[] { BluetoothMessageDatabaseHelper.Columns.Uid },
          selection, selectionArgs, null, null, null);

      if (hasRows(c))
      {
        while (c.moveToNext())
        {
          uniqueIds.add(getStringColumn(c,
              BluetoothMessageDatabaseHelper.Columns.Uid));
        }
      }
    }
    finally
    {
      closeCursor(c);
    }
    return uniqueIds;
  }

  public List<String> removeMessagesNotForTarget(
      final String devMacAddress)
  {
    // Ids are read before the delete with the same clause, so the caller learns which messages
    // went away. SQL <> never matches NULL, so rows with no TargetMacAddress are neither returned
    // nor deleted.
    final List<String> uniqueIds = queryUniqueIds(
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " <> ?",
        new String[] { devMacAddress });

    final int deleted = database.delete(BluetoothMessageDatabaseHelper.Tables.Messages,
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " <> ?",
        new String[] { devMacAddress });

    if (deleted > 0)
    {
      Log.v(BluetoothMessageDatabaseHelper.TAG, "Removed " + deleted
          + " messages for devices not matching current target device: "
          + devMacAddress);
    }

    return uniqueIds;
  }

  public List<String> removeMessagesForTarget(
      final String devMacAddress)
  {
    // Same read-then-delete pattern as removeMessagesNotForTarget, but keeps only rows addressed
    // to this device.
    final List<String> uniqueIds = queryUniqueIds(
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " = ?",
        new String[] { devMacAddress });

    final int deleted = database.delete(BluetoothMessageDatabaseHelper.Tables.Messages,
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " = ?",
        new String[] { devMacAddress });

    if (deleted > 0)
    {
      Log.v(BluetoothMessageDatabaseHelper.TAG, "Removed " + deleted
          + " messages for target device: " + devMacAddress);
    }

    return uniqueIds;
  }

  public List<String> removeSystemMessagesForTarget(
      final String devMacAddress)
  {
    // Only rows for this device whose Source is one of the listed names are taken; the same clause
    // appears in the query and in the delete so the returned ids match the deleted rows.
    final List<String> uniqueIds = queryUniqueIds(
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " = ? AND "
        + BluetoothMessageDatabaseHelper.Columns.Source
        + " IN ('Diagnostics', "
        + "'Identification', 'InstructionsetVersion', 'Settings', "
        + "'SensorConfiguration', 'TrailersPushRequest', 'PlanningRequest', "
        + "'ALIVE', 'POISSON')", new String[] { devMacAddress });

    final int deleted = database.delete(
        BluetoothMessageDatabaseHelper.Tables.Messages,
        BluetoothMessageDatabaseHelper.Columns.TargetMacAddress + " = ? AND "
            + BluetoothMessageDatabaseHelper.Columns.Source
            + " IN ('Diagnostics', "
            + "'Identification', 'InstructionsetVersion', 'Settings', "
            + "'SensorConfiguration', 'TrailersPushRequest', 'PlanningRequest', "
            + "'ALIVE', 'POISSON')", new String[] { devMacAddress });

    if (deleted > 0)
    {
      Log.v(BluetoothMessageDatabaseHelper.TAG, "Removed " + deleted
          + " messages for target device: " + devMacAddress);
    }

    return uniqueIds;
  }

  @Override
  public void createTables()
  {
    // IF NOT EXISTS lets this run against an existing database without error. The column set must
    // match what saveMessage writes and what onUpgrade adds for version 5.
    database.execSQL("CREATE TABLE IF NOT EXISTS "
        + BluetoothMessageDatabaseHelper.Tables.Messages + " ("
        + BluetoothMessageDatabaseHelper.Columns.Id
        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + BluetoothMessageDatabaseHelper.Columns.Uid + " VARCHAR, "
        + BluetoothMessageDatabaseHelper.Columns.Type + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.TransferId + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.CallbackId + " VARCHAR, "
        + BluetoothMessageDatabaseHelper.Columns.CallbackFunctionId
        + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.CallbackArgs + " VARCHAR, "
        + BluetoothMessageDatabaseHelper.Columns.Priority + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.Slice + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.TotalSlices + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.Source + " VARCHAR, "
        + BluetoothMessageDatabaseHelper.Columns.CreationTime + " INTEGER, "
        + BluetoothMessageDatabaseHelper.Columns.TargetMacAddress
        + " VARCHAR);");
  }

  /**
   * Column names shared by every query, the insert and the CREATE statement.
   */
  private static final class Columns
  {
    public static final String Id = "Id";
    public static final String Uid = "UniqueId";
    public static final String Type = "Type";
    public static final String Slice = "Slice";
    public static final String TotalSlices = "TotalSlices";
    public static final String Source = "Source";
    public static final String TransferId = "TransferId";
    public static final String CallbackId = "CallbackId";
    public static final String CallbackFunctionId = "CallbackFunctionId";
    public static final String CallbackArgs = "CallbackArgs";
    public static final String CreationTime = "CreationTime";
    public static final String Priority = "Priority";
    public static final String TargetMacAddress = "TargetMacAddress";
  }

  /**
   * Table name used in SQL; it matches the entry in tableNames.
   */
  private static final class Tables
  {
    public static final String Messages = "Messages";
  }
}
