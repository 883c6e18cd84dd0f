/*
 * Enumerates contact kinds, each with a fixed string code; getAll returns a new array in
 * declaration order.
 */
package app.model2;

public enum ContactType {
    WEBSITE("0"), DOWNLOAD("1"), PHONE_NUMBER("2");

    public final String code;

    ContactType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ContactType[] getAll() {
        return new ContactType[]{WEBSITE, DOWNLOAD, PHONE_NUMBER};
    }
}
