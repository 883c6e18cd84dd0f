/*
 * Radio states, each with a numeric code; allValues returns a new array in declaration order.
 */
package app.messagequeue;

public enum RadioState {

    ON(0),
    NOT_SUPPORTED(1),
    OFF(2);

    public int code;

    private RadioState(int stateCode) {
        code = stateCode;
    }

    public static RadioState[] allValues() {
        return new RadioState[] { RadioState.ON, RadioState.NOT_SUPPORTED, RadioState.OFF };
    }
}
