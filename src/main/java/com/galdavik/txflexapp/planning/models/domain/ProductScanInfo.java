/*
 * Pairs a product's details with how many times it was scanned and a scan type, and can be passed
 * between Android components as a Parcelable through CREATOR. Equality and hashing look only at
 * productInfo, so two entries for the same product match whatever their counts or scan types,
 * letting a collection find an entry by product and then change its count. Parcelling writes only
 * scanCount, so an instance rebuilt from a Parcel has a null productInfo and the NOT_SCANNED type.
 */
package com.galdavik.txflexapp.planning.models.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.enums.ScanType;

public class ProductScanInfo implements Parcelable {

    private ProductInfo productInfo = null;
    private int scanCount = 0;
    /**
     * Stays NOT_SCANNED until setScanType is called, because no constructor assigns it.
     */
    private ScanType scanType = ScanType.NOT_SCANNED;

    /**
     * Reads back the single int that writeToParcel writes; productInfo and scanType keep their
     * field defaults.
     */
    public ProductScanInfo(Parcel in) {
        scanCount = in.readInt();
    }

    public ProductScanInfo(ProductInfo productInfo, int scanCount) {
        this.productInfo = productInfo;
        this.scanCount = scanCount;
    }
    /**
     * Wraps the ProductItem in a new ProductInfo so the stored field is always a ProductInfo.
     */
    public ProductScanInfo(ProductItem productInfo, int scanCount) {
        this.productInfo = new ProductInfo(productInfo);
        this.scanCount = scanCount;
    }

    public ScanType getScanType() {
        return scanType;
    }

    public void setScanType(ScanType scanType) {
        this.scanType = scanType;
    }
    /**
     * A product seen for the first time starts with a count of 1.
     */
    public ProductScanInfo(ProductInfo productInfo) {
        this(productInfo, 1);
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof  ProductScanInfo){
            ProductScanInfo p = (ProductScanInfo)o;
            // Two null productInfo values count as equal, which agrees with hashCode returning 0
            // for null.
            if(productInfo != null ? productInfo.equals(p.productInfo) : p.productInfo == null){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return productInfo != null ? productInfo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ProductScanInfo{" +
                "productInfo=" + productInfo +
                ", scanCount=" + scanCount +
                ", scanType=" + scanType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanCount);
    }

    public static final Creator<ProductScanInfo> CREATOR = new Creator<ProductScanInfo>() {
        @Override
        public ProductScanInfo createFromParcel(Parcel in) {
            return new ProductScanInfo(in);
        }

        @Override
        public ProductScanInfo[] newArray(int size) {
            return new ProductScanInfo[size];
        }
    };
}
