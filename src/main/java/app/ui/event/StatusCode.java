/*
 * Wraps one int code, set at construction and never changed.
 */
package app.ui.event;

public final class StatusCode {
    public final int code;

    public StatusCode(int val) {
        this.code = val;
    }

    public int getCode() {
        return this.code;
    }
}
