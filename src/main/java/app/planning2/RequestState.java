/*
 * Three request stages; getAll returns them in a new array in declaration order.
 */
package app.planning2;

public enum RequestState {
    PENDING, REQUESTED, COMPLETED;

    public static RequestState[] getAll() {
        return new RequestState[]{PENDING, REQUESTED, COMPLETED};
    }
}
