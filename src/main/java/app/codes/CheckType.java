/*
 * Check kinds, each with a fixed int code that the public code field and getCode both return.
 */
package app.codes;

public enum CheckType {
    NONE(0),
    ANOMALY(1),
    PALLET(2),
    SIGNATURE(3),
    /**
     * The codes skip 4, so from PICTURE onward the code no longer equals ordinal(): PICTURE has
     * ordinal 4 but code 5.
     */
    PICTURE(5),
    PRODUCTS_SCAN(6),
    EXTRA_INFO(7),
    PROBLEMS(8),
    DOCUMENT(9),
    DOC_SCANNER(10),
    INSPECTION(11);

    public final int code;

    CheckType(int code)
    {
        this.code = code;
    }

    /**
     * @return array of CheckTypes
     */
    public static CheckType[] allValues() {
        return new CheckType[] {
                NONE, ANOMALY, PALLET, SIGNATURE, PICTURE, PRODUCTS_SCAN, EXTRA_INFO, PROBLEMS, DOCUMENT, DOC_SCANNER, INSPECTION
        };
    }

    public int getCode() { return code; }
}
