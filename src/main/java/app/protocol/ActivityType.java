/*
 * Pairs each activity kind with an integer code, and looks a kind up from its code through a table
 * built at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum ActivityType{
ACTIVITY (2),
REGISTRATION (3);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ActivityType item : values())
        byValue.put(item.value, item);
    }

    ActivityType(int value){
        this.value = value;
    }

    public static ActivityType[] getAll() { return new ActivityType[] { ACTIVITY, REGISTRATION };}

    public static ActivityType fromValue(int value){
            // Any code but 2 or 3 yields null.
            return (ActivityType)byValue.get(value);
    }

    public int getValue() { return value; }
}
