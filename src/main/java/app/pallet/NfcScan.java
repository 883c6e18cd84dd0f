/*
 * Carries one NFC scan value with a count and passes it between Android components as a
 * Parcelable. Equality and hashing use only scanValue, so scans of the same value with different
 * counts are equal.
 */
package app.pallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class NfcScan implements Parcelable {

    public static final Creator<NfcScan> CREATOR = new Creator<NfcScan>() {
        @Override
        public NfcScan createFromParcel(Parcel in) {
            return new NfcScan(in);
        }

        @Override
        public NfcScan[] newArray(int size) {
            return new NfcScan[size];
        }
    };
    public int scanCount;
    public String scanValue;

    public NfcScan(String scanValue) {
        this.scanValue = scanValue;
    }

    /**
     * Reads the count then the value, the same order writeToParcel writes them; changing one side
     * means changing the other.
     */
    public NfcScan(Parcel in) {
        this.scanCount = in.readInt();
        this.scanValue = in.readString();
    }

    public NfcScan(int scanCount, String scanValue) {
        this.scanCount = scanCount;
        this.scanValue = scanValue;
    }

    public String getScanValue() {
        return scanValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        // Requires the exact same class and an equal scanValue, with two null values counting as
        // equal.
        return (obj != null && obj.getClass() == this.getClass())
                && Objects.equals(this.scanValue, ((NfcScan)obj).scanValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash((scanValue));
    }

    @Override
    public String toString() {
        return "NfcScanInfo{nfcScanCount=" + this.scanCount + ", nfcScanValue='" + this.scanValue + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(scanCount);
        parcel.writeString(scanValue);
    }
}
