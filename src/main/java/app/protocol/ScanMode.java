/*
 * Maps three scan modes to codes 0 to 2 and finds a mode from its code through a table built at
 * class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum ScanMode {
    SINGLE_SCAN_VISIBLE(0),
    SINGLE_SCAN_HIDDEN(1),
    MULTIPLE_SCAN(2);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static {
        for(ScanMode item : values()) {
            byValue.put(item.value, item);
        }
    }

    ScanMode(int value) {
        this.value = value;
    }

    public static ScanMode[] getAll() {
        return new ScanMode[]{SINGLE_SCAN_VISIBLE, SINGLE_SCAN_HIDDEN, MULTIPLE_SCAN};
    }

    public static ScanMode fromValue(int value) {
        // Code 3 or any other unlisted code returns null.
        return (ScanMode) byValue.get(value);
    }

    public int getValue() { return value; }
}
