/*
 * Pairs four font styles with codes 1 to 4 and finds a style from its code through a table filled
 * at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum FontStyle{
    REGULAR (1),
    BOLD (2),
    UNDERLINE (3),
    BOLD_AND_UNDERLINE (4);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (FontStyle item : values()){
            byValue.put(item.value, item);
        }
    }

    FontStyle(int value){
        this.value = value;
    }

    public static FontStyle[] getAll() { return new FontStyle[]{REGULAR, BOLD, UNDERLINE, BOLD_AND_UNDERLINE};}

    public static FontStyle fromValue(int value){
        // Code 0 or any code above 4 returns null.
        return (FontStyle)byValue.get(value);
    }

    public int getValue() { return value; }
}
