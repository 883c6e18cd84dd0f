/*
 * Holds a barcode string and its scan status, and carries both across Android Parcels. The status
 * travels as its toString() text and is matched back case-insensitively on arrival. Two beans are
 * equal when their barcodes match, regardless of status.
 */
package com.galdavik.txflexapp.domainModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.enums.ScanType;

public class BarcodeScanBean implements Parcelable {

    private String barcode;
    private ScanType scanStatus;


    /**
     * Starts with an empty barcode and NOT_SCANNED, so a bean built this way has a non-null
     * barcode for equals to compare.
     */
    public BarcodeScanBean() {
        barcode = "";
        scanStatus = ScanType.NOT_SCANNED;

    }

    public BarcodeScanBean(String barcode, ScanType scanned) {
        this.barcode = barcode;
        this.scanStatus = scanned;
    }

    /**
     * Reads fields in the order writeToParcel writes them: barcode, then status text.
     */
    public BarcodeScanBean(Parcel in) {
        barcode = in.readString();
        String scanStatus = in.readString();
        this.scanStatus = getScannedStatus(scanStatus);
    }

    public static final Creator<BarcodeScanBean> CREATOR = new Creator<BarcodeScanBean>() {
        @Override
        public BarcodeScanBean createFromParcel(Parcel in) {
            return new BarcodeScanBean(in);
        }

        @Override
        public BarcodeScanBean[] newArray(int size) {
            return new BarcodeScanBean[size];
        }
    };

    public ScanType getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(ScanType scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Maps status text back to a ScanType ignoring case; any text matching none of the three known
     * values falls back to NOT_SCANNED.
     */
    private ScanType getScannedStatus(String scanStatus) {
        if (scanStatus.equalsIgnoreCase(ScanType.NEW_MANUAL.toString())) {
            return ScanType.NEW_MANUAL;
        } else if (scanStatus.equalsIgnoreCase(ScanType.NEW_SCANNED.toString())) {
            return ScanType.NEW_SCANNED;
        } else if (scanStatus.equalsIgnoreCase(ScanType.NOT_SCANNED.toString())) {
            return ScanType.NOT_SCANNED;
        } else {
            return ScanType.NOT_SCANNED;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        dest.writeString(scanStatus.toString());
    }

    @Override
    public int hashCode() {

        // The same value for every instance, so beans with equal barcodes always share a hash code
        // as equals requires.
        return 32;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BarcodeScanBean) {
            BarcodeScanBean scanBean = (BarcodeScanBean) obj;
            if (this.barcode.equals(scanBean.getBarcode())) {
                // if they are the same, return true
                return true;
            }
        }
        return false;
    }
}
