/*
 * Session close reasons with int codes; fromCode maps an int back to a constant, and UNKNOWN (-1)
 * covers anything unrecognized.
 */
package app.codes;

public enum SessionCloseReason {
    UNKNOWN(-1),
    INVALID_SESSION_ID(0),
    FORCED_BY_SKY_APP(1),
    FLEX_NOT_ACTIVE(2);

    public int code;

    SessionCloseReason(int code)
    {
        this.code = code;
    }

    /**
     * @return array of SessionCloseReasons
     */
    public static SessionCloseReason[] allValues() {
        return new SessionCloseReason[] {
                UNKNOWN, INVALID_SESSION_ID, FORCED_BY_SKY_APP, FLEX_NOT_ACTIVE
        };
    }

    /**
     * The inverse of code, covering only 0, 1 and 2; any other value, including -1, falls through
     * to UNKNOWN, so fromCode(7) returns UNKNOWN instead of throwing. A new constant needs its own
     * case here.
     */
    public static SessionCloseReason fromCode(int code) {
        switch(code) {
            case 0: return INVALID_SESSION_ID;
            case 1: return FORCED_BY_SKY_APP;
            case 2: return FLEX_NOT_ACTIVE;
            default: return UNKNOWN;
        }
    }
}
