/*
 * Five priorities numbered 0 to 4, with a lookup table from number back to constant.
 */
package app.messagequeue;

import android.util.SparseArray;

public enum Priority {

    HIGHEST(0),
    HIGH(1),
    NORMAL(2),
    LOW(3),
    LOWEST(4);

    public int value;

    public static SparseArray BY_VALUE = new SparseArray();

    private Priority(int priorityValue) {
        value= priorityValue;
    }

    static {
        // Static initialisation runs after the enum constants are built, so values() is complete
        // here.
        for (final Priority e : Priority.values()) {
            BY_VALUE.put(e.value, e);
        }
    }

    public static Priority[] allValues() {
        return new Priority[] { HIGHEST, HIGH, NORMAL, LOW, LOWEST };
    }

    public int getValue() {
        return value;
    }

    public static Priority fromValue(int nr) {
        // SparseArray.get returns null for an absent key, so e.g. fromValue(5) gives null.
        return (Priority) BY_VALUE.get(nr);
    }

}
