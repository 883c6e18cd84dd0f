/*
 * Pairs three notification styles with codes 1 to 3 and finds a style from its code via a table
 * built at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum NotificationStyle{
    TITLE (1),
    POPUP (2),
    TITLE_AND_POPUP (3);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (NotificationStyle item : values()) {
            byValue.put(item.value, item);
        }
    }

    NotificationStyle(int value) {
        this.value = value;
    }

    public static NotificationStyle[] getAll() {
        return new NotificationStyle[]{ TITLE, POPUP, TITLE_AND_POPUP};
    }

    public static NotificationStyle fromValue(int value) {
        // Code 0 or anything above 3 gives null, not a default style.
        return (NotificationStyle) byValue.get(value);
    }

    public int getValue() {
        return value;
    }
}
