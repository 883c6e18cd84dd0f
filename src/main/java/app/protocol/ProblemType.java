/*
 * Pairs seven problem kinds with codes 0 to 6 and looks a kind up from its code through a table
 * filled once at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum ProblemType{
    UNASSIGNED (0),
    ANOMALY (1),
    PALLET (2),
    OPINION (3),
    YES_NO_CHOICE (4),
    EXTRA_INFO (5),
    DOC_SCANNER (6);

    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ProblemType item : values())
            byValue.put(item.value, item);
    }

    ProblemType(int value){
        this.value = value;
    }

    public static ProblemType[] getAll()
    {
        return new ProblemType[]{
                UNASSIGNED, ANOMALY, PALLET, OPINION, YES_NO_CHOICE, EXTRA_INFO, DOC_SCANNER
        };
    }

    public static ProblemType fromValue(int value)
    {
        // Code 0 gives UNASSIGNED; a code such as 7 or -1 gives null.
        return (ProblemType)byValue.get(value);
    }

    public int getValue() { return value; }
}
