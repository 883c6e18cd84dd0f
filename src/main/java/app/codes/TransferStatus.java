/*
 * Transfer progress states from NOT_SENT through FAILED, with codes 0 to 5 in declaration order,
 * read through the public code field.
 */
package app.codes;

public enum TransferStatus {
    NOT_SENT(0),
    REQUEST_SEND(1),
    UPLOADING(2),
    TRANSFERRING(3),
    SENT(4),
    FAILED(5);

    public final int code;

    TransferStatus(int inCode)
    {
        code = inCode;
    }

    /**
     * @return array of TransferStatus values
     */
    public static TransferStatus[] allValues() {
        // Returns a new array each call.
        return new TransferStatus[] {
                NOT_SENT, REQUEST_SEND, UPLOADING, TRANSFERRING, SENT, FAILED
        };
    }
}
