/*
 * Pairs six comparison operators with codes 1 to 6 and looks an operator up by code through a
 * static table.
 */
package app.protocol;

import android.util.SparseArray;

public enum ComparisonOperator{
        GREATER_THAN_OR_EQUAL_TO (1),
        GREATER_THAN (2),
        LESS_THAN_OR_EQUAL_TO (3),
        LESS_THAN (4),
        EQUAL_TO (5),
        NOT_EQUAL_TO (6);

public int value;
public static SparseArray byValue = new SparseArray<>();

static {
        // Runs once at class load, after every constant exists, so values() is complete; the codes
        // are distinct, so no put overwrites another.
        for (ComparisonOperator item : values())
        byValue.put(item.value, item);
        }

ComparisonOperator(int value) { this.value = value; }

public static ComparisonOperator[] getAll()
{
        return new ComparisonOperator[] { GREATER_THAN_OR_EQUAL_TO, GREATER_THAN,
                LESS_THAN_OR_EQUAL_TO, LESS_THAN, EQUAL_TO, NOT_EQUAL_TO };
        }

public static ComparisonOperator fromValue(int value)
{
        return (ComparisonOperator)byValue.get(value);
        }

public int getValue() { return value; }
}
