/*
 * Names the closure reasons, each tied to a fixed integer code from 0 to 3; unlike the other code
 * enums here, it has no lookup from code back to constant.
 */
package app.entry.codes;

/**
 * Raisons de la cloture
 */

public enum ClosureReason {

    RESERVED(0),

    CLOSED_BY_DRIVER(1),

    CANCELED_BY_DRIVER(2),

    CLOSED_BY_DRIVING(3);

    public int code;

    ClosureReason(int code) {
        this.code = code;
    }

    public static ClosureReason[] all(){
        return new ClosureReason[] {
                RESERVED,
                CLOSED_BY_DRIVER,
                CANCELED_BY_DRIVER,
                CLOSED_BY_DRIVING};
    }

    public int getCode() {
        return code;
    }
}
