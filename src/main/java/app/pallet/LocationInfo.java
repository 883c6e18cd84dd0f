/*
 * Immutable record of a location's code, label and ContactType address, filled once by the
 * constructor and read through getters; the class is final and all three fields are final.
 */
package app.pallet;

import app.model2.ContactType;

final public class LocationInfo {
    public final String code;
    public final String label;
    public final app.model2.ContactType address;

    public LocationInfo(String code, String label, ContactType address) {
        this.code = code;
        this.label = label;
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public ContactType getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }
}
