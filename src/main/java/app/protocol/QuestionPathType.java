/*
 * Maps four question path kinds to codes -1 to 2 and decodes a code through a static table.
 */
package app.protocol;

import android.util.SparseArray;

public enum QuestionPathType{
    UNKNOWN (-1),
    SKY_QP (0),
    FLEX_LP (1),
    FLEX_QP (2);

    public int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (QuestionPathType item : values())
            byValue.put(item.value, item);
    }

    QuestionPathType(int value) { this.value = value; }

    public static QuestionPathType[] getAll() { return new QuestionPathType[]{UNKNOWN, SKY_QP, FLEX_LP, FLEX_QP}; }

    public static QuestionPathType fromValue(int value){
        // Only -1 decodes to UNKNOWN; any unlisted code, such as 3, returns null.
        return (QuestionPathType)byValue.get(value);
    }

    public int getValue() { return value; }
}
