/*
 * Keeps a local SQLite store of text messages, addressee contacts and the links between them,
 * behind a lazily created singleton. Callers hand it an open SQLiteDatabase through initDatabase,
 * which also starts a background thread that trims inbox and outbox rows every 48 hours.
 * createTables or resetDatabase lays out the three tables. Most public methods wrap a private
 * Internal method in a synchronized block on the lock of the upgrade callback set through
 * setDatabaseHelper, and run it without locking when no callback is set. Messages are keyed by
 * ObcMsgId or ServerMsgId, where 0 and -1 both mean the id is unset, and rows read back become
 * TextMessage objects with bracketed three-letter tags removed from the text.
 */
package com.galdavik.txflexapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.SyncStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is shared through getDBInstance; initDatabase must run before any method that reads
 * the database field.
 */
public class DatabaseHelperTextMessage
{
	private static final String	          TAG	                       = DatabaseHelperTextMessage.class.getSimpleName();
	
	private static DatabaseHelperTextMessage	dataBaseHelperTextMessageInstance	= null;
	/**
	 * Static, so setting it through any reference affects every call; while it is null the wrapped
	 * operations run without synchronization.
	 */
	private static com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeCallback dataBaseHelper				 = null;
	
	/**
	 * Set only by the first initDatabase call; later calls with another database leave it
	 * unchanged.
	 */
	private SQLiteDatabase database = null;
	
	
	private DatabaseHelperTextMessage()
	{
		//private constructor
	}
	
	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized DatabaseHelperTextMessage getDBInstance()
	{
		if (dataBaseHelperTextMessageInstance == null)
		{
			dataBaseHelperTextMessageInstance = new DatabaseHelperTextMessage();
		}
		return dataBaseHelperTextMessageInstance;
	}

	public void setDatabaseHelper(com.galdavik.txflexapp.database.databaseUpgrades.DatabaseUpgradeCallback dataBaseHelper)
	{
		DatabaseHelperTextMessage.dataBaseHelper = dataBaseHelper;
	}
	
	/**
	 * This method ensures the text message database. SQLiteDatabase object is present
	 * and that a cleanup thread is running.
	 */
	public void initDatabase(SQLiteDatabase db){
		// Only the first call gets past this check, so it alone stores db and starts the cleanup
		// thread; repeated calls do not start more threads.
		if (database == null)
		{
			database = db;
			Thread t = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String threadName = Thread.currentThread().getName();
					// Prefixes the existing name, so a thread named Thread-3 becomes
					// TextMessageCleanup_Thread-3 and can be told apart in logs.
					Thread.currentThread().setName("TextMessageCleanup_" + threadName);
					cleanupRoutine();
				}
			});
			t.start();
		}
	}
	
	/**
	 * Runs cleanup at once, then again after each 48-hour sleep, until the thread is interrupted.
	 */
	private void cleanupRoutine()
	{
		while (!Thread.currentThread().isInterrupted())
		{
			// clean up database
			cleanup();

			// 48 * 60 * 60 * 1000 is 172,800,000 ms, which fits in an int, so the product does not
			// overflow.
			try
			{
				// wait 48h between cleanup calls
				Thread.sleep(48 * 60 * 60 * 1000);
			}
			catch (InterruptedException e)
			{
				Log.e(TAG, "Sleep interrupted", e);
				// Restoring the interrupt flag makes the while condition false, so an interrupt
				// during the sleep ends the loop after logging instead of running another cleanup.
				Thread.currentThread().interrupt();
			}
		}
	}
	
	/**
	 * Creates tables 
	 * @param db
	 */
	public void createTables(SQLiteDatabase db){
		// IF NOT EXISTS lets this run on every start without error. SyncServer defaults to
		// NOT_SENT, and StatusUpdateTime and ValidUntil default to 0; the default matters because
		// the insert path never writes SyncServer or StatusSyncServer.
		db.execSQL("CREATE TABLE IF NOT EXISTS TextMessages (ObcMsgId BIGINT, ServerMsgId BIGINT, MsgTransferId BIGINT, Type TINYINT, Status VARCHAR, Personal TINYINT, Time BIGINT, StatusUpdateTime BIGINT DEFAULT 0, ValidUntil BIGINT DEFAULT 0, Text VARCHAR, Priority TINYINT, SyncServer VARCHAR DEFAULT 'NOT_SENT', StatusSyncServer INTEGER DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Addressees (ContactId BIGINT, Name VARCHAR);");
		// Holds both message ids so a link can be found from whichever id a message has.
		db.execSQL("CREATE TABLE IF NOT EXISTS MessageAddressees (ContactId BIGINT, ObcMsgId BIGINT, ServerMsgId BIGINT);");
	}
	
	/**
	 * Takes the shared lock when a callback is set, otherwise inserts directly; the other public
	 * wrappers follow the same pattern.
	 */
	public void insertTextMessage(TextMessage message){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				insertTextMessageInternal(message);
			}
		}
		else
		{
			insertTextMessageInternal(message);
		}
	}
	
	/**
	 * Messages with sent and new server messageIDs will get replaced (since insert is used)
	 * @param message
	 */
	private void insertTextMessageInternal(TextMessage message){
		long statusUpdateTime;
		// Insert acts as a replace: an existing row with the same key is deleted first. ObcMsgId
		// is the key when it is set (not 0 or -1), otherwise ServerMsgId.
		if(message.getObcMsgId() != -1L && message.getObcMsgId() != 0L){
			// Read before the delete, or the stored StatusUpdateTime would be lost; the stored
			// value, not the message's own, is what gets written back unless the SENT rule below
			// applies. It is 0 when no row existed.
			statusUpdateTime = getStatusUpdateTimeBeforeDelete(message, "ObcMsgId");
			database.delete("TextMessages", "ObcMsgId = ?", new String[]{String.valueOf(message.getObcMsgId())});
		} else{
			statusUpdateTime = getStatusUpdateTimeBeforeDelete(message, "ServerMsgId");
			database.delete("TextMessages", "ServerMsgId = ?", new String[]{String.valueOf(message.getServerMsgId())});
		}
		
		// A SENT message whose own StatusUpdateTime is 0 gets the current synced time; any other
		// message keeps the time of the row it replaces.
		if(message.getStatus() == TextMessageStatus.SENT && message.getStatusUpdateTime() == 0L) {
			statusUpdateTime = TimeUtility.getSecondsSince2000Synced();
		}
		// With status DELETED the old row has already been removed and nothing is inserted, so the
		// call deletes the TextMessages row; MessageAddressees links are left in place.
		if(message.getStatus() != TextMessageStatus.DELETED){
			ContentValues values = new ContentValues();
			values.put("ObcMsgId", message.getObcMsgId());
			values.put("ServerMsgId", message.getServerMsgId());
			values.put("MsgTransferId", message.getMsgRelatedId());
			values.put("Type", message.getType());
			values.put("Status", message.getStatus().getValue());
			values.put("Personal", message.getPersonal());
			values.put("Time", message.getTime());
			values.put("Text", message.getText());
			values.put("StatusUpdateTime", statusUpdateTime);
			values.put("Priority", message.getPriority());
			values.put("ValidUntil", message.getValidUntil());
			// insert returns the new row id, or -1 on failure; the result is only logged.
			long res = database.insert("TextMessages", null, values);
			Log.v(TAG, "Inserted text message, id=" + res);
		}
	}
	
	public List<TextMessage> getTextMessages(String search){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				return getTextMessagesInternal(search);
			}
		}
		else
		{
			return getTextMessagesInternal(search);
		}
	}
	/**
	 * Gets all text messages whose text contains the search string (all messages if it is empty)
	 * 
	 * @param search
	 * @return messages found, ordered by new->old
	 */
	private List<TextMessage> getTextMessagesInternal(String search){
		List<TextMessage> messages = new ArrayList<TextMessage>();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("TextMessages");
		String[] projection = getTextMessageColumns();
		// An empty search skips the filter and every row is returned; search must not be null,
		// since isEmpty is called on it.
		if (!search.isEmpty()) {
			builder.appendWhere("Text LIKE ");
			// appendWhereEscapeString turns the pattern into a quoted SQL literal, so quotes in
			// search cannot break the query; % and _ typed in search still act as LIKE wildcards,
			// e.g. a_c also matches abc.
			builder.appendWhereEscapeString("%" + search + "%");

		}
		Cursor c = null;
		try
		{
			String sortOrder = "Time DESC";
			c = builder.query(database, projection, null, null, null, null, sortOrder, null);
			// The cursor starts before the first row, so each moveToNext yields one row; rows
			// arrive newest first through the Time DESC order.
			if (c != null && c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					messages.add(getTextMessageFromCursor(c));
				}
			}
		}
		finally
		{
			// Closed in finally so the cursor is released even if building a TextMessage throws.
			if (c != null)
			{
				c.close();
			}
		}
		return messages;
	}
	

	/**
	 * Returns an empty list without querying when no callback is set.
	 */
	public List<TextMessage> getTextMessages(TextMessageType type){
		List<TextMessage> messages = null;
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				messages =  getTextMessagesInternal(type);
			}
		}
		else{
			messages = new ArrayList<TextMessage>();
		}
		return messages;
	}
	
	/**
	 * Gets all text messages found in inbox, sent messages or created messages, depending on type
	 * 
	 * @param type
	 * @return messages found, ordered by new->old
	 */
	private List<TextMessage> getTextMessagesInternal(TextMessageType type){
		List<TextMessage> messages = new ArrayList<TextMessage>();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("TextMessages");
		String[] projection = getTextMessageColumns();
		// Type is matched against the enum ordinal, so the stored Type numbers must follow the
		// declaration order of TextMessageType constants.
		builder.appendWhere("Type = " + type.ordinal());
		Cursor c = null;
		try
		{
			String sortOrder = "Time DESC";
			c = builder.query(database, projection, null, null, null, null, sortOrder, null);
			if (c != null && c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					messages.add(getTextMessageFromCursor(c));
				}
			}
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return messages;
	}
	
	/**
	 * Collects bracketed three-letter tags such as [deu], keeps those LanguageController accepts
	 * as ISO 639-2 codes, and returns the first one, or an empty string when none is accepted.
	 */
	private String getLanguageFromText(String text){
		Pattern p = Pattern.compile("\\[[a-zA-Z]{3}\\]");
		Matcher m = p.matcher(text);
		List<String> found = new ArrayList<String>();
		List<String> foundLanguages = new ArrayList<String>();

		while(m.find()) {
			found.add(m.group());
		}
		
		if(!found.isEmpty()){
		    for (String fnd : found) {
		        if (fnd.length() == 5) {
		            // substring(1, 4) drops the brackets: [deu] gives deu.
		            String tempLang = fnd.substring(1, 4);
		            if (LanguageController.getInstance().is_ISO_639_2_LanguageCode(tempLang)) {
		                foundLanguages.add(tempLang);
		            }
		        }
		    }
		}
		
		int numberLanguages = foundLanguages.size();
		
		String language = "";
		
		if (numberLanguages > 0) {
		    language = foundLanguages.get(0);
		}
		
		// When several tags are accepted, only the first is returned; the full list is logged so
		// the ambiguity can be seen.
		if (numberLanguages > 1) {
		    StringBuilder messageBuilder = new StringBuilder();
		    messageBuilder.append("More than one language tags are detected in a message:");
		    for (String message : foundLanguages) {
		        messageBuilder.append(" ");
		        messageBuilder.append(message);
		    }

		    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.UI, messageBuilder.toString());
		}
		return language;
	}
	
	public void updateTextMessageStatus(TextMessage message){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				updateTextMessageStatusInternal(message);
			}
		}
		else{
			updateTextMessageStatusInternal(message);
		}
	}
	
	/**
	 * Writes status, personal flag and the current synced time as StatusUpdateTime, leaving text
	 * and other columns as stored.
	 */
	private void updateTextMessageStatusInternal(TextMessage message){
		ContentValues values = new ContentValues();
		
		values.put("Status", message.getStatus().getValue());
		values.put("StatusUpdateTime", TimeUtility.getSecondsSince2000Synced());
		values.put("Personal", message.getPersonal());
		
		// Unlike the insert path, ServerMsgId is preferred as the key here, and ObcMsgId is used
		// only when the server id is 0 or -1; if no row matches, nothing changes.
		if(message.getServerMsgId() != 0 && message.getServerMsgId() != -1L)
			database.update("TextMessages", values, "ServerMsgId = ?", new String[]{String.valueOf(message.getServerMsgId())});
		else
			database.update("TextMessages", values, "ObcMsgId = ?", new String[]{String.valueOf(message.getObcMsgId())});
	}
	
	public void deleteTextMessage(TextMessage message){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				deleteTextMessageInternal(message);
			}
		}
		else
		{
			deleteTextMessageInternal(message);
		}
	}
	
	/**
	 * removes the message and its addressee links
	 */
	private void deleteTextMessageInternal(TextMessage message){
		ContentValues values = new ContentValues();
		
		values.put("Status", message.getStatus().getValue());
		
		// Deletes the message row and its addressee links by ServerMsgId when that is set,
		// otherwise by ObcMsgId.
		if(message.getServerMsgId() != 0 && message.getServerMsgId() != -1L) {
			database.delete("TextMessages", "ServerMsgId = ?", new String[]{String.valueOf(message.getServerMsgId())});
			database.delete("MessageAddressees", "ServerMsgId = ?", new String[]{String.valueOf(message.getServerMsgId())});
		}
		else {
			database.delete("TextMessages", "ObcMsgId = ?", new String[]{String.valueOf(message.getObcMsgId())});
			database.delete("MessageAddressees", "ObcMsgId = ?", new String[]{String.valueOf(message.getObcMsgId())});
		}
	}
	
	public void cleanTextMessages(){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				cleanTextMessagesInternal();
			}
		}
		else
		{
			cleanTextMessagesInternal();
		}
	}
	
	/**
	 * removes all messages from table that
	 * are not in status CREATED or are older than 2 days,
	 * and recreates the message addressees table
	 */
	private void cleanTextMessagesInternal(){
		long timeInSc = TimeUtility.getSecondsSince2000Synced();
		// The cutoff is the current synced time minus 2 * 24 * 60 * 60 = 172,800 seconds.
		long time = timeInSc - 2*24*60*60 /*2 days*/;
		// A row survives only if it is CREATED and its Time is at or after the cutoff: a CREATED
		// message from three days ago is removed, and so is a SENT message of any age.
		database.delete("TextMessages", "Status <> 'CREATED' OR  Time < ?", new String[]{String.valueOf(time)});
		// Dropping and recreating empties every addressee link, not only the links of the rows
		// just deleted.
		database.execSQL("DROP TABLE IF EXISTS MessageAddressees");
		database.execSQL("CREATE TABLE IF NOT EXISTS MessageAddressees (ContactId BIGINT, ObcMsgId BIGINT, ServerMsgId BIGINT);");
	}
	
	public void setTextMessageServerId(TextMessage message){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				setTextMessageServerIdInternal(message);
			}
		}
		else
		{
			setTextMessageServerIdInternal(message);
		}
	}
	
	/**
	 * Finds the row by ObcMsgId only, so the message must carry its local id; every row with that
	 * ObcMsgId gets the new server id.
	 */
	private void setTextMessageServerIdInternal(TextMessage message){
		ContentValues values = new ContentValues();
		
		values.put("ServerMsgId", message.getServerMsgId());
		
		database.update("TextMessages", values, "ObcMsgId = ?", new String[]{String.valueOf(message.getObcMsgId())});		
	}
	
	public long getNumberOfUnreadIncomingTextMessages(){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				return getNumberOfUnreadIncomingTextMessagesInternal();
			}
		}
		else
		{
			return getNumberOfUnreadIncomingTextMessagesInternal();
		}
	}
	
	private long getNumberOfUnreadIncomingTextMessagesInternal(){
		// Counts Type 0 rows whose status is SENT or DELIVERED. The status literals come from the
		// enums' toString while inserts store getValue, so the count matches only while both give
		// the same text.
		return DatabaseUtils.queryNumEntries(database, "TextMessages", "Type = 0 AND (Status = '" + TextMessageStatus.SENT + "' OR Status = '" + TextMessageStatus.DELIVERED+ "')", null);
	}
	
	public void cleanAddressees(){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
			cleanAddresseesInternal();
			}
		}
		else
		{
		cleanAddresseesInternal();
		}
	}
	
	private void cleanAddresseesInternal(){
		// Contact links in MessageAddressees are kept; the next cleanup removes those whose
		// ContactId no longer appears here.
		database.execSQL("DROP TABLE IF EXISTS Addressees");
		database.execSQL("CREATE TABLE IF NOT EXISTS Addressees (ContactId BIGINT, Name VARCHAR);");
	}
	
	public void updateServerSync(TextMessage message, SyncStatus status) {
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				updateServerSyncInternal(message, status);
			}
		}
		else
		{
			updateServerSyncInternal(message, status);
		}
	}

	/**
	 * Stores the enum constant name in SyncServer, matched by ServerMsgId only; a message without
	 * a server id updates every row stored with that same 0 or -1 value.
	 */
	private void updateServerSyncInternal(TextMessage message, SyncStatus status) {
		ContentValues defaultValues = new ContentValues();
		defaultValues.put("SyncServer", status.name());
		database.update("TextMessages", defaultValues, "ServerMsgId = ?", new String[] { Long.toString(message.getServerMsgId()) });
	}
	
	public void cleanup(){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				cleanupInternal();
			}
		}
		else
		{
			cleanupInternal();
		}
	}
	
	/**
	 * if more than 100 in specific group, delete oldest ones 
	 */
	private void cleanupInternal(){
		// Runs in order: cap inbox (Type 0) and outbox (Type 2) at 100 rows each, then drop links
		// whose ids match no remaining message, then drop links to contacts missing from
		// Addressees. The link steps come last so they also catch links of rows just trimmed. A
		// link survives the first link step if either its ObcMsgId or its ServerMsgId still
		// matches a message with that id set.
		final int threshold = 100;
	
		//inbox
		long inboxMessages =  DatabaseUtils.queryNumEntries(database, "TextMessages", "Type = 0", null);
		if (inboxMessages > threshold){
			// Removes the inboxMessages minus 100 oldest inbox rows by Time: with 130 inbox rows,
			// the subquery picks the 30 oldest ServerMsgIds. Deletion is by ServerMsgId, so any
			// other row sharing one of those ids is removed too.
			database.execSQL("DELETE FROM TextMessages WHERE ServerMsgId in(SELECT ServerMsgId FROM TextMessages WHERE Type = 0 ORDER BY Time ASC LIMIT " + (inboxMessages-threshold) + ")");
		}
		
		long outBoxMessages =  DatabaseUtils.queryNumEntries(database, "TextMessages", "Type = 2", null);
		if (outBoxMessages > threshold){
			database.execSQL("DELETE FROM TextMessages WHERE ServerMsgId in(SELECT ServerMsgId FROM TextMessages WHERE Type = 2 ORDER BY Time ASC LIMIT " + (outBoxMessages-threshold) + ")");
		}
		
		//delete message addressees belonging to deleted messages
		database.execSQL("DELETE FROM MessageAddressees WHERE ObcMsgId NOT IN " +
							"(SELECT ObcMsgId FROM TextMessages" +
							 " WHERE ObcMsgId != 0 AND ObcMsgId != -1) AND " +
							 "ServerMsgId NOT IN " +
							 "(SELECT ServerMsgId FROM TextMessages" +
							 " WHERE ServerMsgId != 0 AND ServerMsgId != -1)");
		
		//delete message addressees with not existing contacts
		database.execSQL("DELETE FROM MessageAddressees WHERE ContactId NOT IN " +
							"(SELECT ContactId FROM Addressees)");
	}
	
	
	
	/**
	 * Resets the database stored by initDatabase.
	 */
	public void resetDatabase(){
		resetDatabase(database);
	}
	
	/**
	 * Works on the passed database, which need not be the one stored by initDatabase.
	 */
	public void resetDatabase(SQLiteDatabase db){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				resetDatabaseInternal(db);
			}
		}
		else
		{
			resetDatabaseInternal(db);
		}
	}
	
	
	/**
	 * Resets database, i.e. deletes all tables and creates new (empty) ones
	 */
	private void resetDatabaseInternal(SQLiteDatabase db){
    	// The CREATE statements repeat those in createTables, so a schema change must be made in
    	// both places.
    	db.execSQL("DROP TABLE IF EXISTS TextMessages");
    	db.execSQL("DROP TABLE IF EXISTS Addressees");
    	db.execSQL("DROP TABLE IF EXISTS MessageAddressees");
    	db.execSQL("CREATE TABLE IF NOT EXISTS TextMessages (ObcMsgId BIGINT, ServerMsgId BIGINT, MsgTransferId BIGINT, Type TINYINT, Status VARCHAR, Personal TINYINT, Time BIGINT, StatusUpdateTime BIGINT DEFAULT 0, ValidUntil BIGINT DEFAULT 0, Text VARCHAR, Priority TINYINT, SyncServer VARCHAR DEFAULT 'NOT_SENT', StatusSyncServer INTEGER DEFAULT 0);");
		db.execSQL("CREATE TABLE IF NOT EXISTS Addressees (ContactId BIGINT, Name VARCHAR);");
		db.execSQL("CREATE TABLE IF NOT EXISTS MessageAddressees (ContactId BIGINT, ObcMsgId BIGINT, ServerMsgId BIGINT);");
    }
	
	public void insertAddressee(Addressee addressee){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				insertAddresseeInternal(addressee);
			}
		}
		else
		{
			insertAddresseeInternal(addressee);
		}
	}
	
	/**
	 * Replaces an existing addressee with the same contact id
	 * @param addressee
	 */
	private void insertAddresseeInternal(Addressee addressee){
		// The table has no key constraint, so deleting first keeps at most one row per ContactId.
		database.delete("Addressees", "ContactId = ?", new String[]{String.valueOf(addressee.getId())});
		
			ContentValues values = new ContentValues();
			values.put("ContactId", addressee.getId());
			values.put("Name", addressee.getName());
			database.insert("Addressees", null, values);
	}
	
	/**
	 * Returns the name of the first row for the contact id, or null when there is none; it is also
	 * called from getAddresseForMessageInternal while that method holds the lock.
	 */
	public Addressee getAddressee(long id){
		Addressee addr = null;
		Cursor c = null;
		
		try
		{
			c = database.query("Addressees", new String[]{"Name"}, "ContactId = ?", new String[]{String.valueOf(id)}, null, null, null, null);
			if(c != null && c.getCount() > 0)
			{
				// Moves from before the first row onto the first row; later rows with the same id
				// are ignored.
				c.moveToNext();
				String name = c.getString(c.getColumnIndex("Name"));
				addr = new Addressee(id, name);
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		return addr;
	}
	
	public List<Addressee> getAddressees(){
		
		List<Addressee> addressees = null;
		if(dataBaseHelper != null)
		{
			synchronized(dataBaseHelper.getLock())
			{
				addressees = getAddresseesInternal();
			}
		}
		else
		{
			addressees = getAddresseesInternal();
		}
		return addressees;
	}
	
	private List<Addressee> getAddresseesInternal(){
		List<Addressee> addressees = new ArrayList<Addressee>();
		Cursor c = null;
		
		try
		{
			// Results come sorted by Name ascending.
			c = database.query("Addressees", new String[]{ "ContactId","Name"}, null, null, null, null, "Name ASC", null);
			if(c != null && c.getCount() > 0)
			{
				
				while(c.moveToNext())
				{
					addressees.add(getAddresseeFromCursor(c));
				}
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		
		return addressees;
	}
	
	public void addresseeMsgLink(long addresseeId, long obcMsgId, long serverMsgId){
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				addresseeMsgLinkInternal(addresseeId, obcMsgId, serverMsgId);
			}
		}
		else
		{
			addresseeMsgLinkInternal(addresseeId, obcMsgId, serverMsgId);
		}
	}
	
	/**
	 * If entrance with provided serverMsgId and/or obcMsgId exists, it gets deleted
	 * @param addresseeId
	 * @param obcMsgId
	 * @param serverMsgId
	 */
	private void addresseeMsgLinkInternal(long addresseeId, long obcMsgId, long serverMsgId){
		// Each message keeps at most one link: old links for either id are removed before a new
		// one is added. An addressee id of 0 or -1 only clears, e.g. addresseeMsgLink(0, 42, 7)
		// removes the links for ObcMsgId 42 and ServerMsgId 7 and inserts nothing.
		if(-1L != serverMsgId && 0L != serverMsgId)
			database.delete("MessageAddressees", "ServerMsgId = ?", new String[]{String.valueOf(serverMsgId)});
		
		if(-1L != obcMsgId && 0L != obcMsgId)
			database.delete("MessageAddressees", "ObcMsgId = ?", new String[]{String.valueOf(obcMsgId)});
		
		if(addresseeId != 0L && addresseeId != -1L)
		{
			ContentValues values = new ContentValues();
			values.put("ContactId", addresseeId);
			values.put("ObcMsgId", obcMsgId);
			values.put("ServerMsgId", serverMsgId);
			database.insert("MessageAddressees", null, values);
		}
	}
	
	/**
	 * Gets addressee with specified obc and or server msg id, null if none
	 * @param obcMsgId
	 * @param serverMsgId
	 * @return
	 */
	public Addressee getAddresseForMessage(long obcMsgId, long serverMsgId){
		Addressee addr = null;
		
		if (dataBaseHelper != null)
		{
			synchronized (dataBaseHelper.getLock())
			{
				addr =  getAddresseForMessageInternal(obcMsgId, serverMsgId);
			}
		}
		else
		{
			addr = getAddresseForMessageInternal(obcMsgId, serverMsgId);
		}
		
		return addr;
	}
	
	private Addressee getAddresseForMessageInternal(long obcMsgId, long serverMsgId){
		Cursor c = null;
		long addresseId = 0;
		
		String where; 
		String[] args;
		
		//get corresponding message entry
		if(obcMsgId != 0L && obcMsgId != -1L)
		{
			where = "ObcMsgId = ?";
			args = new String[]{String.valueOf(obcMsgId)};
		}
		else{
			where = "ServerMsgId = ?";
			args = new String[]{String.valueOf(serverMsgId)};
		}
		
		try{
			c = database.query("MessageAddressees", new String[]{"ContactId"}, where, args, null, null, null, null);
			if(c != null && c.moveToFirst())
			{
				// Only the first matching link is read.
				addresseId = c.getLong(c.getColumnIndex("ContactId"));
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		
		// ContactId 0 counts as no link; a linked contact missing from Addressees also gives null,
		// through getAddressee.
		if(addresseId != 0L)
			return getAddressee(addresseId);
		else
			return null;
	}
	
	/**
	 * Takes serverMsgId first, the reverse of the other lookups, and prefers it as the key when it
	 * is not 0 or -1; returns null when no row matches.
	 */
	public TextMessage getTextMessage(long serverMsgId, long obcMsgId){
		TextMessage message = null;
		
		String[] projection = getTextMessageColumns();

		
		//get corresponding message entry
		String where;
		String[] args;
		if(-1L != serverMsgId && 0L != serverMsgId)
		{
			where = "ServerMsgId = ?";
			args = new String[]{String.valueOf(serverMsgId)};
		}
		else
		{
			where = "ObcMsgId = ?";
			args = new String[]{String.valueOf(obcMsgId)};
		}
		
		Cursor c = null;
		
		try
		{
			c = database.query("TextMessages", projection, where, args, null, null, null, null);
			if(c != null && c.moveToFirst())
			{
				message = getTextMessageFromCursor(c);
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		
		return message;
	}
	
	public long getHighestUnreadInboxTextMessageId(){
		long id = 0;
		
		Cursor c = null;
		try
		{
			// Looks for DELIVERED inbox rows and takes the one with the largest ServerMsgId
			// through the descending order and limit 1; returns 0 when none exists. Type is bound
			// as a string, which SQLite converts to match the integer column.
			c = database.query("TextMessages", new String[]{"ServerMsgId"}, "Status = ? AND Type = ?", new String[]{TextMessageStatus.DELIVERED.getValue(), Integer.toString(TextMessageType.INBOX.getValue())}, null, null, "ServerMsgId DESC", "1");
			if(c != null && c.moveToFirst())
			{
				id = c.getLong(c.getColumnIndex("ServerMsgId"));
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		
		return id;
	}
	
	/**
	 * The cursor must contain every column named in getTextMessageColumns, since each is looked up
	 * by name.
	 */
	private TextMessage getTextMessageFromCursor(Cursor cursor){
		long obcMsgId = cursor.getLong(cursor.getColumnIndex("ObcMsgId"));
		long serverMsgId = cursor.getLong(cursor.getColumnIndex("ServerMsgId"));
		long msgTransferId = cursor.getLong(cursor.getColumnIndex("MsgTransferId"));
		long type = cursor.getLong(cursor.getColumnIndex("Type"));
		TextMessageStatus status = TextMessageStatus.getEnum(cursor.getString(cursor.getColumnIndex("Status")));
		long personal = cursor.getLong(cursor.getColumnIndex("Personal"));
		long time = cursor.getLong(cursor.getColumnIndex("Time"));
		long priority = cursor.getLong(cursor.getColumnIndex("Priority"));
		String text = cursor.getString(cursor.getColumnIndex("Text"));
		long statusUpdateTime = cursor.getLong(cursor.getColumnIndex("StatusUpdateTime"));
		
		// The language is read before stripping, because the tags are gone once replaceAll runs.
		String language = getLanguageFromText(text);
		if(!language.isEmpty()) {
			// Removes every bracketed three-letter group, even tags the language check rejected,
			// e.g. [eng]Hi becomes Hi; text with no accepted tag is left as stored.
			text = text.replaceAll("\\[[a-zA-Z]{3}\\]","");
		}
		
		long validUntil = cursor.getLong(cursor.getColumnIndex("ValidUntil"));
		
		TextMessage msg = new TextMessage(obcMsgId, serverMsgId, msgTransferId, type, status, personal, time, text, priority, validUntil);
		msg.setStatusUpdateTime(statusUpdateTime);
		
		if(!language.isEmpty())
			msg.setLanguage(language);
		
		return msg;
	}
	
	private Addressee getAddresseeFromCursor(Cursor cursor) {
		long contactId = cursor.getLong(cursor.getColumnIndex("ContactId"));
		String name = cursor.getString(cursor.getColumnIndex("Name"));
		return new Addressee(contactId, name);
	}
	
	/**
	 * msgID chooses the key column, compared case-insensitively; if several rows match, the loop
	 * leaves the last row's value, and the result is 0 when none match.
	 */
	private long getStatusUpdateTimeBeforeDelete(TextMessage message, String msgID){
		long result = 0L;
		Cursor c = null;
		try
		{
			if(msgID.equalsIgnoreCase("ServerMsgId"))
				c = database.query("TextMessages", new String[]{"StatusUpdateTime"}, "ServerMsgId = ?", new String[]{ message.getServerMsgId()+""}, null, null, null, null);
			else
				c = database.query("TextMessages", new String[]{"StatusUpdateTime"}, "ObcMsgId = ?", new String[]{ message.getObcMsgId()+""}, null, null, null, null);
			if (c != null && c.getCount() > 0)
			{
				while (c.moveToNext())
				{
					result = c.getLong(c.getColumnIndex("StatusUpdateTime"));
				}
			}
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return result;
	}
	
	/**
	 * Matches either id column, so when one row has the id as ObcMsgId and another as ServerMsgId,
	 * whichever row the query yields first is returned.
	 */
	public TextMessage getTextMessageFromMessageId(long messageId){
		TextMessage msg = null;
		
		String[] projection = getTextMessageColumns();
		
		String where = "ObcMsgId = ? or ServerMsgId = ?";
		String[] args = {String.valueOf(messageId), String.valueOf(messageId)};
		
		Cursor c = null;
		
		try
		{
			c = database.query("TextMessages", projection, where, args, null, null, null, null);
			if(c != null && c.moveToFirst())
			{
				msg = getTextMessageFromCursor(c);
			}
		}
		finally
		{
			if(c != null)
				c.close();
		}
		
		return msg;
	}
	
	/**
	 * Removes message rows only; the tables and the addressee links stay, and the shared lock is
	 * not taken.
	 */
	public void removeAllMessages(){
		database.delete("TextMessages", null, null);
	}
	
	/**
	 * Returns a new array on each call and lists every column getTextMessageFromCursor reads, so
	 * the two must change together; SyncServer and StatusSyncServer are not included.
	 */
	final private String[] getTextMessageColumns() {
		return new String[]{"ObcMsgId", "ServerMsgId", 
    			"MsgTransferId", "Type", "Status",
    			"Personal", "Time", "Text", "StatusUpdateTime", "Priority", "ValidUntil"};
	}
}
