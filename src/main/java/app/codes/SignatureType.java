/*
 * Signature outcomes with codes 0 to 3; the value is read only through the public code field, and
 * allValues lists the four constants in order.
 */
package app.codes;

public enum SignatureType {
    NOSIGNATURE   (0),
    SIGNATURE     (1),
    CUSTNOTPRESENT(2),
    CUSTPRESENT   (3);

    public final int code;

    SignatureType(int code)
    {
        this.code = code;
    }

    public static SignatureType[] allValues() {
        return new SignatureType[] {
            NOSIGNATURE, SIGNATURE, CUSTNOTPRESENT, CUSTPRESENT
        };
    }
}
