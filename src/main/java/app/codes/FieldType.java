/*
 * Field kinds paired with int codes, readable through the public code field or getCode.
 */
package app.codes;

public enum FieldType {
    UNASSIGNED   (0),
    NUMERIC      (4),
    ALPHA_NUMERIC(5),
    DATE_TIME    (6),
    CHOICE       (7),
    /**
     * CHOICE_OPTION has the same code 7 as CHOICE, so the code alone cannot tell the two apart.
     */
    CHOICE_OPTION(7),
    STC          (20),
    DOCUMENT     (25),
    SIGNATURE    (30),
    SCAN         (31);

    public final int code;

    FieldType(int c)
    {
        this.code = c;
    }

    /**
     * @return array of FieldTypes
     */
    public static FieldType[] allValues() {
        return new FieldType[] {
                UNASSIGNED, NUMERIC, ALPHA_NUMERIC, DATE_TIME, CHOICE, CHOICE_OPTION, STC, DOCUMENT, SIGNATURE, SCAN
        };
    }

    public int getCode() { return code; }
}
