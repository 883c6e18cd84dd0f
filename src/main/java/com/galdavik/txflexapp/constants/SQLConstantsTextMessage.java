/*
 * Defines three tables for text messages: TextMessages holds each message, Addressees holds
 * contact names, and MessageAddressees links a ContactId to a message by ObcMsgId and ServerMsgId.
 * Each table's create and drop SQL is built from the column constants here.
 */
package com.galdavik.txflexapp.constants;

public class SQLConstantsTextMessage {

    public static final String TEXTMESSAGES_TABLE       = "TextMessages";
    public static final String TEXTMESSAGEADDRESSEES_TABLE = "MessageAddressees";
    public static final String ADDRESSEES_TABLE         = "Addressees";

    public static final String ObcMsgId         = "ObcMsgId";
    public static final String ServerMsgId      = "ServerMsgId";
    public static final String MsgTransferId    = "MsgTransferId";
    public static final String Type             = "Type";
    public static final String Status           = "Status";
    public static final String Personal         = "Personal";
    public static final String Time             = "Time";
    public static final String StatusUpdateTime = "StatusUpdateTime";
    public static final String ValidUntil       = "ValidUntil";
    public static final String Text             = "Text";
    public static final String Priority         = "Priority";

    public static final String ContactId        = "ContactId";
    public static final String Name             = "Name";

    //Server Sync (Text Messages)
    public static final String SyncServer = "SyncServer";

    /**
     * No primary key, so a message with several addressees takes one row per contact, and the same
     * pairing can be inserted twice.
     */
    public static final String SQL_CREATE_TEXTMESSAGEADDRESSEES_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TEXTMESSAGEADDRESSEES_TABLE + " (" + ContactId + " BIGINT" +
            ", " + ObcMsgId + " BIGINT" +
            ", " + ServerMsgId + " BIGINT);";


    public static final String SQL_DROP_TEXTMESSAGEADDRESSEES_TABLE = "DROP TABLE IF EXISTS " + TEXTMESSAGEADDRESSEES_TABLE;

    /**
     * ContactId is not unique here either, so a lookup by ContactId can return more than one name
     * row.
     */
    public static final String SQL_CREATE_ADDRESSEES_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ADDRESSEES_TABLE + " (" + ContactId + " BIGINT" +
            ", " + Name + " VARCHAR" +
            ");";


    public static final String SQL_DROP_ADDRESSEES_TABLE = "DROP TABLE IF EXISTS " + ADDRESSEES_TABLE;

    /**
     * When an insert leaves them out, StatusUpdateTime and ValidUntil default to 0 and SyncServer
     * to 'NOT_SENT'. StatusSyncServer is a literal integer column with no constant of its own,
     * defaulting to 0.
     */
    public static final String SQL_CREATE_TEXTMESSAGES_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TEXTMESSAGES_TABLE + " (" + ObcMsgId + " BIGINT" +
            ", " + ServerMsgId + " BIGINT" +
            ", " + MsgTransferId + " BIGINT" +
            ", " + Type + " TINYINT" +
            ", " + Status + " VARCHAR" +
            ", " + Personal + " TINYINT" +
            ", " + Time + " BIGINT" +
            ", " + StatusUpdateTime + " BIGINT DEFAULT 0" +
            ", " + ValidUntil + " BIGINT DEFAULT 0" +
            ", " + Text + " VARCHAR" +
            ", " + Priority + " TINYINT" +
            ", " + SyncServer + " VARCHAR DEFAULT 'NOT_SENT'" +
            ", StatusSyncServer INTEGER DEFAULT 0);";


    public static final String SQL_DROP_TEXTMESSAGES_TABLE = "DROP TABLE IF EXISTS " + TEXTMESSAGES_TABLE;
}
