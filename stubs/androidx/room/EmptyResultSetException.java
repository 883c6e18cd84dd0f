// Stand-in for room-rxjava2's EmptyResultSetException (not served by any registry): only the members this app calls.
package androidx.room;

/** Thrown by a query that must return a row but found none. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
