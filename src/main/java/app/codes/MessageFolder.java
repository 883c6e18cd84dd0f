/*
 * Message folders with codes 0 to 2 (INBOX, ALL, OUTBOX), read through the public code field or
 * getCode.
 */
package app.codes;

public enum MessageFolder {
    INBOX(0),
    ALL(1),
    OUTBOX(2);

    public final int code;

    MessageFolder(int inCode)
    {
        this.code = inCode;
    }

    /**
     * @return array of MessageFolders
     */
    public static MessageFolder[] allValues() {
        return new MessageFolder[] {
                INBOX, ALL, OUTBOX
        };
    }

    public int getCode() {
        return this.code;
    }
}
