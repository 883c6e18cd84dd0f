/*
 * Pairs five arithmetic operators with the codes 1 to 5 and finds an operator again from its code
 * through a lookup table filled when the class loads.
 */
package app.protocol;

import android.util.SparseArray;

public enum ArithmeticOperator{
    ADD (1),
    SUBTRACT (2),
    MULTIPLY (3),
    DIVIDE (4),
    MODULO (5);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (ArithmeticOperator item : values()){
            byValue.put(item.value, item);
        }
    }

    ArithmeticOperator(int value){
        this.value = value;
    }

    public static ArithmeticOperator[] getAll() { return new ArithmeticOperator[] { ADD, SUBTRACT, MULTIPLY, DIVIDE, MODULO }; }

    public static ArithmeticOperator fromValue(int value)
    {
        // Codes outside 1 to 5, such as 0, return null.
        return (ArithmeticOperator)byValue.get(value);
    }

        public int getValue() { return value; }

}
