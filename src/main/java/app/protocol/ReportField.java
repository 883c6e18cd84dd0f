/*
 * Lists report fields, each paired with a code from 1 to 15, and decodes a code back to its field
 * through a table filled from values() when the class loads.
 */
package app.protocol;

import android.util.SparseArray;

public enum ReportField {
    CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT (1),
    START_TIME_ACTIVITY_IN_SECS_SINCE_2000_FORMAT (2),
    CURRENT_TIME_IN_YYYYMMDDHHMMSS_FORMAT (3),
    START_TIME_ACTIVITY_IN_YYYYMMDDHHMMSS_FORMAT (4),
    DRIVER_ANYCODE (5),
    CO_DRIVER_ANYCODE (6),
    DRIVER_ID (7),
    CO_DRIVER_ID (8),
    DRIVER_NAME (9),
    CO_DRIVER_NAME (10),
    DRIVER_TACHO_CARD_ID (11),
    CO_DRIVER_TACHO_CARD_ID (12),
    TRUCK_LICENSE_PLATE (13),
    TRAILER_LICENSE_PLATE (14),
    FLEX_STATE (15);

    /**
     * Final, so a field's code cannot change after construction and the table entries stay
     * consistent with it.
     */
    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ReportField item : values())
            byValue.put(item.value, item);
    }

    ReportField(int value){
        this.value = value;
    }

    /**
     * Builds a fresh array in declaration order on each call, so a change by the caller does not
     * reach other callers.
     */
    public static ReportField[] getAll()
    {
        return new ReportField[]{CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT,
                START_TIME_ACTIVITY_IN_SECS_SINCE_2000_FORMAT,
                CURRENT_TIME_IN_YYYYMMDDHHMMSS_FORMAT,
                START_TIME_ACTIVITY_IN_YYYYMMDDHHMMSS_FORMAT,
                DRIVER_ANYCODE,
                CO_DRIVER_ANYCODE,
                DRIVER_ID,
                CO_DRIVER_ID,
                DRIVER_NAME,
                CO_DRIVER_NAME,
                DRIVER_TACHO_CARD_ID,
                CO_DRIVER_TACHO_CARD_ID,
                TRUCK_LICENSE_PLATE,
                TRAILER_LICENSE_PLATE,
                FLEX_STATE
        };
    }

    public static ReportField fromValue(int value)
    {
        // Codes outside 1 to 15, including 0, return null.
        return (ReportField)byValue.get(value);
    }

    public int getValue() { return value; }
}
