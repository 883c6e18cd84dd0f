/*
 * Tracks how many times a product has been scanned and its ScanState, tied to a ProductInfo. It is
 * Parcelable, but the parcel holds scanCount alone: writeToParcel writes that int and the Parcel
 * constructor reads it back, so a copy rebuilt from a parcel has a null productInfo and
 * NOT_SCANNED state. Equality and hashing follow productInfo only.
 */
package app.pallet;

import android.os.Parcel;
import android.os.Parcelable;

import app.codes.ScanState;

public class ProductScanInfo implements Parcelable {
    public ProductInfo productInfo = null;
    public int scanCount = 0;
    public ScanState scanType = ScanState.NOT_SCANNED;

    /**
     * A scan info built from a ProductInfo alone starts at a count of 1.
     */
    public ProductScanInfo(ProductInfo productInfo) {
        this(productInfo, 1);
    }

    public ProductScanInfo(ProductInfo productInfo, int scanCount) {
        this.productInfo = productInfo;
        this.scanCount = scanCount;
    }

    /**
     * Builds a new ProductInfo from the item, so code, id, parent and description come from that
     * item.
     */
    public ProductScanInfo(ProductItem productItem, int scanCount) {
        this.productInfo = new ProductInfo(productItem);
        this.scanCount = scanCount;
    }

    /**
     * Reads the single int that writeToParcel writes; the two methods must change together if
     * fields are added.
     */
    public ProductScanInfo(Parcel parcel) {
        scanCount = parcel.readInt();
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public int getScanCount() {
        return scanCount;
    }

    public ScanState getScanType() {
        return scanType;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(scanCount);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to make arrays of them.
     */
    public static final Parcelable.Creator<ProductScanInfo> CREATOR = new Creator() {
        @Override
        public ProductScanInfo createFromParcel(Parcel parcel) {
            return new ProductScanInfo(parcel);
        }

        @Override
        public ProductScanInfo[] newArray(int size) {
            return new ProductScanInfo[size];
        }
    };

    public void setScanType(ScanState scanType) {
        this.scanType = scanType;
    }

    /**
     * Equal when both productInfo values are equal. The count and scan type do not matter.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProductScanInfo) {
            ProductScanInfo psi = (ProductScanInfo) obj;
            if (this.productInfo != null ? this.productInfo.equals(psi.productInfo) : psi.productInfo == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null productInfo hashes to 0, which fits equals treating two null infos as equal.
        int result = productInfo != null ? productInfo.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "ProductScanInfo{" +
                "productInfo=" + productInfo +
                ", scanCount=" + scanCount +
                ", scanType=" + scanType +
                '}';
    }
}
