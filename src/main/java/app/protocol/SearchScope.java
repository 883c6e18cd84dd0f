/*
 * Pairs search scopes with codes from -1 to 6 and decodes a code back to its scope through a table
 * filled at class load.
 */
package app.protocol;

import android.util.SparseArray;

public enum SearchScope{
    NONE (-1),
    SINGLE_ITEM_PLACE (0),
    SINGLE_ITEM_JOB (1),
    SINGLE_ITEM_PRODUCT (2),
    /**
     * Code 3 is not used, so fromValue(3) returns null, as does any code outside -1 to 6.
     */
    LANDING_PAGE_PLACE (4),
    LANDING_PAGE_JOB (5),
    LANDING_PAGE_PRODUCT (6);

    public final int value;
    public static SparseArray byValue = new SparseArray<>();

    static{
        for (SearchScope item : values()){
            byValue.put(item.value, item);
        }
    }

    SearchScope(int value){
        this.value = value;
    }

    public static SearchScope[] getAll()
    {
        return new SearchScope[] { NONE, SINGLE_ITEM_PLACE, SINGLE_ITEM_JOB, SINGLE_ITEM_PRODUCT,
                LANDING_PAGE_PLACE, LANDING_PAGE_JOB, LANDING_PAGE_PRODUCT};
    }

    public static SearchScope fromValue(int value){
        return (SearchScope)byValue.get(value);
    }

    public int getValue() { return value; }
}
