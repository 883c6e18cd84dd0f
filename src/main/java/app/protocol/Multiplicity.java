/*
 * Maps three multiplicity settings to codes 0, 1 and 2, and decodes a code through a table filled
 * once at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum Multiplicity{
    UNDEFINED (0),
    MANDATORY_ONE (1),
    MANDATORY_ONE_MULTIPLE_POSSIBLE (2);

    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (Multiplicity item : values())
            byValue.put(item.value, item);
    }

    Multiplicity(int value){
        this.value = value;
    }

    public static Multiplicity[] getAll()
    {
        return new Multiplicity[]{
            UNDEFINED, MANDATORY_ONE, MANDATORY_ONE_MULTIPLE_POSSIBLE};
    }

    public static Multiplicity fromValue(int value){
        // Unlike UNDEFINED, which is code 0, an unlisted code such as 3 returns null.
        return (Multiplicity)byValue.get(value);
    }

    public int getValue() { return value; }
}
