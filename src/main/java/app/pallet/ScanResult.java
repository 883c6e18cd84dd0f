/*
 * Parcelable record of one scan: the scanned code, its ScanState, a quantity, a description, an
 * optional reference and the matching ProductScanInfo. The constructor fills every field except
 * reference, which setReference adds later. writeToParcel and the Parcel constructor must move the
 * fields in the same order, since a Parcel is read back by position.
 */
package app.pallet;

import android.os.Parcel;
import android.os.Parcelable;

import app.codes.ScanState;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class ScanResult implements Parcelable {
    public String code;
    public ScanState scanType;
    public int quantity;
    public String description;
    public String reference;
    public ProductScanInfo productScanInfo;

    public ScanResult(String code, ScanState scanType, int quantity, String description, ProductScanInfo productScanInfo) {
        this.code = code;
        this.scanType = scanType;
        this.quantity = quantity;
        this.description = description;
        this.productScanInfo = productScanInfo;
    }

    public ScanResult(Parcel parcel) {
        this.code = ParcelUtility.readNullableString(parcel);
        // The state travels as its ordinal, so reordering the ScanState constants changes which
        // state a written value reads back as.
        this.scanType = ScanState.values()[parcel.readInt()];
        this.quantity = parcel.readInt();
        this.description = ParcelUtility.readNullableString(parcel);
        this.reference = ParcelUtility.readNullableString(parcel);
        // Passes ProductScanInfo's class loader so that its CREATOR can be found.
        this.productScanInfo = parcel.readParcelable(ProductScanInfo.class.getClassLoader());
    }

    public String getCode() {
        return code;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReference() {
        return reference;
    }

    public ProductScanInfo getProductScanInfo() {
        return productScanInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ScanState getScanType() {
        return scanType;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings go through the nullable helpers so that a null code, description or reference
        // survives the trip.
        ParcelUtility.writeNullableString(code, parcel);
        // The write order is code, ordinal, quantity, description, reference, then the nested
        // ProductScanInfo through its own writeToParcel.
        parcel.writeInt(scanType.ordinal());
        parcel.writeInt(quantity);
        ParcelUtility.writeNullableString(description, parcel);
        ParcelUtility.writeNullableString(reference, parcel);
        parcel.writeParcelable(productScanInfo, flags);
    }

    public static final Parcelable.Creator<ScanResult> CREATOR = new Creator() {
        @Override
        public ScanResult createFromParcel(Parcel parcel) {
            return new ScanResult(parcel);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
}
