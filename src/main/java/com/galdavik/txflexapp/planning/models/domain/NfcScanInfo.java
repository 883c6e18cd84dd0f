/*
 * Holds an NFC scan value and a scan count, and can be sent between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor use the same field order, int then string.
 * Equality and hashing use the value only.
 */
package com.galdavik.txflexapp.planning.models.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class NfcScanInfo implements Parcelable {
    private int nfcScanCount;
    private String nfcScanValue;

    public int getNfcScanCount() {
        return nfcScanCount;
    }

    public void setNfcScanCount(int nfcScanCount) {
        this.nfcScanCount = nfcScanCount;
    }

    /**
     * The count is not set here, so it keeps the int default of 0.
     */
    public NfcScanInfo(String nfcScanValue) {
        this.nfcScanValue = nfcScanValue;
    }

    public String getNfcScanValue() {
        return nfcScanValue;
    }

    public void setNfcScanValue(String nfcScanValue) {
        this.nfcScanValue = nfcScanValue;
    }

    /**
     * The read order must match writeToParcel exactly, count first and then value. Reordering
     * either side would mix up the fields.
     */
    public NfcScanInfo(Parcel in) {
        nfcScanCount = in.readInt();
        nfcScanValue = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<NfcScanInfo> CREATOR = new Creator<NfcScanInfo>() {
        @Override
        public NfcScanInfo createFromParcel(Parcel in) {
            return new NfcScanInfo(in);
        }

        @Override
        public NfcScanInfo[] newArray(int size) {
            return new NfcScanInfo[size];
        }
    };

    public NfcScanInfo(int nfcScanCount, String nfcScanValue) {
        this.nfcScanCount = nfcScanCount;
        this.nfcScanValue = nfcScanValue;
    }

    /**
     * Returning 0 declares that no special objects such as file descriptors are included in the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nfcScanCount);
        dest.writeString(nfcScanValue);
    }

    @Override
    public String toString() {
        return "NfcScanInfo{" +
                "nfcScanCount=" + nfcScanCount +
                ", nfcScanValue='" + nfcScanValue + '\'' +
                '}';
    }

    // Equality is based on the scanned value only; the scan count is ignored.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        } else {
            NfcScanInfo that = (NfcScanInfo) obj;
            // Null-aware comparison: two null values count as equal, while null against non-null
            // is unequal.
            if (this.nfcScanValue == null ? that.nfcScanValue != null
                    : !this.nfcScanValue.equals(that.nfcScanValue)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array gives 31 plus the value's hash, or 31 when the value is
        // null. It ignores the count, in line with equals.
        return  Arrays.hashCode(new Object[] {this.nfcScanValue});
    }
}
