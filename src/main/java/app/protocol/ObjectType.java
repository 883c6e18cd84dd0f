/*
 * Maps five object kinds to codes 0 to 4 and decodes a code through a lookup table filled when the
 * class loads.
 */
package app.protocol;

import android.util.SparseArray;

public enum ObjectType{
    UNDEFINED (0),
    TRIP (1),
    PLACE (2),
    JOB (3),
    PRODUCT (4);

    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ObjectType item : values()){
            byValue.put(item.value, item);
        }
    }

    ObjectType(int value){
        this.value = value;
    }

    public static ObjectType[] getAll()
    {
        return new ObjectType[]{UNDEFINED, TRIP, PLACE, JOB, PRODUCT};
    }

    public static ObjectType fromValue(int value){
        // Code 0 gives UNDEFINED; codes above 4 or below 0 give null.
        return (ObjectType)byValue.get(value);
    }

    public int getValue() { return value; }
}
