/*
 * Carries the data for one product scan (barcode, scan type, target job index, a reason and a
 * config string) plus two flags, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: barcode, scan type as
 * an int, job index, reason, config, showToast, addProduct; changing the order on one side alone
 * shifts every later field. Booleans travel as the ints 1 or 0.
 */
package com.galdavik.txflexapp.planning.models.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.enums.ScanType;

public class UnplannedProductScanInfo implements Parcelable {
    private String barcodeValue;
    private ScanType scanType;
    private int jobIndex;
    private String reason;
    private String config;
    private boolean showToast;
    /**
     * To state if product should be added to the job as unplanned product.
     */
    private boolean addProduct;

    /**
     * Leaves every field at its Java default: null strings and scan type, jobIndex 0, both flags
     * false.
     */
    public UnplannedProductScanInfo() {

    }

    public UnplannedProductScanInfo(String barcodeValue, ScanType scanType, int jobIndex, String reason, String config) {
        this.barcodeValue = barcodeValue;
        this.scanType = scanType;
        this.jobIndex = jobIndex;
        this.reason = reason;
        this.config = config;

        // addProduct starts false, and showToast is left false by this constructor as well.
        this.addProduct = false;
    }

    /**
     * Defaults jobIndex to 0.
     */
    public UnplannedProductScanInfo(String barcodeValue, ScanType scanType, String reason, String config) {
        this(barcodeValue, scanType, 0, reason, config);
    }

    public UnplannedProductScanInfo(Parcel parcel) {
        barcodeValue = parcel.readString();
        // The int read here indexes ScanType.values() directly, so it is treated as the constant's
        // position in the enum declaration.
        scanType = ScanType.values()[parcel.readInt()];
        jobIndex = parcel.readInt();
        reason = parcel.readString();
        config = parcel.readString();
        // Any nonzero int reads back as true, which covers the 1 that writeToParcel writes for a
        // true flag.
        if (parcel.readInt() == 0) {
            showToast = false;
        } else {
            showToast = true;
        }

        if (parcel.readInt() == 0) {
            addProduct = false;
        } else {
            addProduct = true;
        }
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    public ScanType getScanType() {
        return scanType;
    }

    public void setScanType(ScanType scanType) {
        this.scanType = scanType;
    }

    public int getJobIndex() {
        return jobIndex;
    }

    public void setJobIndex(int jobIndex) {
        this.jobIndex = jobIndex;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean isAddProduct() {
        return addProduct;
    }

    public void setAddProduct(boolean addProduct) {
        this.addProduct = addProduct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg) {
        parcel.writeString(this.barcodeValue);
        // Writes getValue(), which the Parcel constructor reads back as an index into
        // ScanType.values().
        parcel.writeInt(scanType.getValue());
        parcel.writeInt(jobIndex);
        parcel.writeString(reason);
        parcel.writeString(config);
        parcel.writeInt(showToast ? 1 : 0);
        parcel.writeInt(addProduct ? 1 : 0);
    }

    public static final Parcelable.Creator<UnplannedProductScanInfo> CREATOR = new Parcelable.Creator<UnplannedProductScanInfo>() {
        @Override
        public UnplannedProductScanInfo createFromParcel(Parcel in) {
            return new UnplannedProductScanInfo(in);
        }

        @Override
        public UnplannedProductScanInfo[] newArray(int size) {
            return new UnplannedProductScanInfo[size];
        }
    };
}
