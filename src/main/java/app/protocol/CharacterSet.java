/*
 * Maps two character sets to codes 0 and 1 and back, via a table filled at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum CharacterSet{
    ALPHANUMERIC (0),
    NUMERIC (1);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (CharacterSet item : values()){
            byValue.put(item.value, item);
        }
    }

    CharacterSet(int value){
        this.value = value;
    }

    public static CharacterSet[] getAll() { return new CharacterSet[]{ALPHANUMERIC, NUMERIC};}

    public static CharacterSet fromValue(int value){
        // Returns null for codes other than 0 and 1.
        return (CharacterSet)byValue.get(value);
    }

    public int getValue() { return value; }
}
