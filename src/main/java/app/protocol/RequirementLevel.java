/*
 * Pairs three requirement levels with codes 0, 1 and 2 and decodes a code back through a static
 * table filled at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum RequirementLevel{
            OPTIONAL (0),
            MANDATORY_ALL (1),
            MANDATORY_MIN_ONE (2);

            public final int value;
            public static SparseArray byValue = new SparseArray<>();

            static{
                // Runs after all constants are built, so each code is in the table before
                // fromValue can be called.
                for (RequirementLevel item : values())
                byValue.put(item.value, item);
            }

            RequirementLevel(int value){
                this.value = value;
            }

            public static RequirementLevel[] getAll()
            {
                return new RequirementLevel[] { OPTIONAL, MANDATORY_ALL, MANDATORY_MIN_ONE };
            }

            public static RequirementLevel fromValue(int value)
            {
                return (RequirementLevel)byValue.get(value);
            }

            public int getValue() { return value; }
}
