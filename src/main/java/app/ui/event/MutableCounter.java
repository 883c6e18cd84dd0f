/*
 * Wraps an int in a public mutable field, so every holder of the same instance sees each change.
 */
package app.ui.event;

public class MutableCounter {
    public int value;

    public MutableCounter(int initialValue) {
        this.value = initialValue;
    }
}
