/*
 * Carries one planned product scan, made of the barcode text, scan type, job index and name, an
 * optional reason and an optional nested ProductScanInfo. It moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * since the parcel holds them by position. CREATOR routes unparcelling through that constructor.
 */
package com.galdavik.txflexapp.planning.models.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.enums.ScanType;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class PlannedProductScanInfo implements Parcelable {

    private String barcodeValue    ;
    private ScanType scanType      ;
    private int      jobIndex      ;
    private String   jobName       ;
    private String   reason        ;
    private ProductScanInfo scanInfo;

    /**
     * reason is not a parameter here and stays null until setReason is called.
     */
    public PlannedProductScanInfo(String barcodeValue, ScanType scanType, int jobIndex, String jobName, ProductScanInfo scanInfo) {
        this.barcodeValue = barcodeValue;
        this.scanType = scanType;
        this.jobIndex = jobIndex;
        this.jobName = jobName;
        this.scanInfo = scanInfo;
    }

    @SuppressWarnings("WeakerAccess")
    public PlannedProductScanInfo(Parcel in) {
        this.barcodeValue = ParcelUtility.readStringFromParcel(in);
        // The scan type travels as its enum ordinal, so reordering the ScanType constants changes
        // what an existing parcel reads back as.
        this.scanType = ScanType.values()[in.readInt()];
        this.jobIndex = in.readInt();
        this.jobName = ParcelUtility.readStringFromParcel(in);
        this.reason = ParcelUtility.readStringFromParcel(in);
        // A leading int says whether a nested ProductScanInfo follows; 0 means none and leaves
        // scanInfo null.
        this.scanInfo = in.readInt() != 0 ? new ProductScanInfo(in) : null;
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

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ProductScanInfo getScanInfo() {
        return scanInfo;
    }

    public void setScanInfo(ProductScanInfo scanInfo) {
        this.scanInfo = scanInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtility.writeStringToParcel(barcodeValue, dest);
        // ordinal() is called on scanType with no null check, so scanType must be set before the
        // object is parcelled.
        dest.writeInt(scanType.ordinal());
        dest.writeInt(jobIndex);
        ParcelUtility.writeStringToParcel(jobName, dest);
        ParcelUtility.writeStringToParcel(reason, dest);
        // Written inline so that the Parcel constructor can read it back directly
        dest.writeInt(scanInfo != null ? 1 : 0);
        if (scanInfo != null) {
            // The nested object writes its fields right after the flag, which is where the
            // constructor's new ProductScanInfo(in) reads them.
            scanInfo.writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<PlannedProductScanInfo> CREATOR = new Creator<PlannedProductScanInfo>() {
        @Override
        public PlannedProductScanInfo createFromParcel(Parcel source) {
            return new PlannedProductScanInfo(source);
        }

        @Override
        public PlannedProductScanInfo[] newArray(int size) {
            return new PlannedProductScanInfo[size];
        }
    };
}
