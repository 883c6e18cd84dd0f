/*
 * Pairs a long key with a possibly null string value and writes both to, or reads both from, a
 * parcel.
 */
package app.model;

import android.os.Parcel;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class KeyValueEntry {

    public String value;
    public long key;

    public KeyValueEntry(long key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads in the order writeEntry writes, the long key first and then the nullable string, so
     * the two must change together.
     */
    public KeyValueEntry(Parcel in) {
        key = in.readLong();
        value = ParcelUtility.readNullableString(in);
    }

    public String getValue() {
        return value;
    }

    public long getKey() {
        return key;
    }

    /**
     * Writes this entry to a parcel
     *
     * @param out the parcel to write to
     */
    public void writeEntry(Parcel out) {
        out.writeLong(key);
        ParcelUtility.writeNullableString(value, out);
    }
}
