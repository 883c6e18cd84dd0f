/*
 * Maps the coupling actions none, couple and uncouple to codes 0, 1 and 2, and back through a
 * table filled at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum  CouplingAction{
    NONE (0),
    COUPLE_MANUALLY (1),
    UNCOUPLE_MANUALLY (2);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (CouplingAction item : values()) {
            byValue.put(item.value, item);
        }
    }

    CouplingAction(int value) {
        this.value = value;
    }

    public static CouplingAction[] getAll() { return new CouplingAction[]{ NONE, COUPLE_MANUALLY, UNCOUPLE_MANUALLY }; }

    public static CouplingAction fromValue(int value) {
        // Code 0 gives NONE; codes above 2 give null, not NONE.
        return (CouplingAction) byValue.get(value);
    }

    public int getValue() { return value;}
}
