/*
 * Maps three no-places policies to codes 0 to 2 and decodes a code back through a static table
 * filled at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum NoPlacesPolicy{
    NOT_SUPPORTED (0),
    STOP_ONLY_IF_NO_PLACES (1),
    PAUSE_AND_STOP_IF_NO_PLACES (2);

    /**
     * Has no getValue accessor, so callers read this final field directly.
     */
    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (NoPlacesPolicy item : values())

            byValue.put(item.value, item);
    }

    NoPlacesPolicy(int value){
        this.value = value;
    }

    public static NoPlacesPolicy[] getAll()
    {
        return new NoPlacesPolicy[]{
                NOT_SUPPORTED, STOP_ONLY_IF_NO_PLACES, PAUSE_AND_STOP_IF_NO_PLACES
        };
    }

    public static NoPlacesPolicy fromValue(int value)
    {
        // Returns null for codes outside 0 to 2.
        return (NoPlacesPolicy)byValue.get(value);
    }
}
