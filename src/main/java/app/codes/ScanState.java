/*
 * Nine scan states with codes 0 to 8, matching declaration order and therefore ordinal(); getCode
 * returns the code field.
 */
package app.codes;

public enum ScanState {
    SCANNED(0),
    NEW_SCANNED(1),
    MANUAL(2),
    NEW_MANUAL(3),
    NOT_SCANNED(4),
    NEED_REASON(5),
    MANUAL_CHECK_OFF(6),
    NO_CHECK_OFF(7),
    NEW_REMOVED(8);

    public final int code;

    ScanState(int inCode)
    {
        code = inCode;
    }

    /**
     * @return array of ScanStates
     */
    public static ScanState[] allValues() {
        // A new array is built on each call, so callers may reorder or overwrite it without
        // changing the enum.
        return new ScanState[] {
                SCANNED, NEW_SCANNED, MANUAL, NEW_MANUAL, NOT_SCANNED, NEED_REASON, MANUAL_CHECK_OFF, NO_CHECK_OFF, NEW_REMOVED };
    }

    public int getCode() { return code; }
}
