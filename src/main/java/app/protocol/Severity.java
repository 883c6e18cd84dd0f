/*
 * Maps three severities to codes 1 to 3 and decodes a code through a table built when the class
 * loads.
 */
package app.protocol;

import android.util.SparseArray;

public enum Severity{
    INFO (1),
    WARNING (2),
    CRITICAL (3);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (Severity item : values()){
            byValue.put(item.value, item);
        }
    }

    Severity(int value1){
        value = value1;
    }

    public static Severity[] getAll(){
        return new Severity[]{INFO, WARNING, CRITICAL};
    }

    public static Severity fromValue(int value){
        // Code 0 or any code above 3 returns null.
        return (Severity)byValue.get(value);
    }

    public int getValue() { return value; }
}
