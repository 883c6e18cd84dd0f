/*
 * Maps three value kinds to codes 1 to 3 and decodes either a code, through a static table, or a
 * type name.
 */
package app.protocol;

import android.util.SparseArray;

public enum ValueType{
    INT (1),
    DOUBLE (2),
    STRING (3);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static {
        for (ValueType item : values())
            byValue.put(item.value, item);
    }

    ValueType(int value) {
        this.value = value;
    }

    public static ValueType[] getAll(){
        return new ValueType[] { INT, DOUBLE, STRING };
    }

    public static ValueType fromName(String name) {
        // Matching is exact and case-sensitive: "int" gives INT, "Int" falls to STRING, and a null
        // name throws NullPointerException from the switch.
        switch (name) {
            case "int":
                return INT;
            case "double":
                return DOUBLE;
            default:
                return STRING;
        }
    }

    public static ValueType fromValue(int value) {
        return (ValueType) byValue.get(value);
    }

    public int getValue() { return value; }
}
