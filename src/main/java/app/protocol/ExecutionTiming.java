/*
 * Pairs two execution timings with codes 1 and 2 and resolves a code back through a static table
 * built at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum ExecutionTiming{
    IMMEDIATELY (1),
    UPON_FINISHING_QP (2);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ExecutionTiming item : values()){
            byValue.put(item.value, item);
        }
    }

    ExecutionTiming(int value){
        this.value = value;
    }

    public static ExecutionTiming[] getAll() { return new ExecutionTiming[]{IMMEDIATELY, UPON_FINISHING_QP}; }

    public static ExecutionTiming fromValue(int value){
        // An unknown code, including 0, returns null rather than a default timing.
        return (ExecutionTiming)byValue.get(value);
    }

    public int getValue() { return value;}
}
