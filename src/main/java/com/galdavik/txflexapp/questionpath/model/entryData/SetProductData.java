/*
 * Holds a chosen product's id and name as SELECTED_PRODUCT entry data that can be parcelled and
 * visited. The superclass part of the parcel is handled first, and then the id and the name are
 * appended in that order.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetProductData extends EntryData {

    private long productId;
    private String productName;

    public SetProductData(boolean active) {
        super(EntryDataType.SELECTED_PRODUCT, active);
    }

    /**
     * Delegates with false, so a product entry built from values always starts inactive.
     */
    public SetProductData(long productId, String productName) {
        this(false);
        this.productId = productId;
        this.productName = productName;
    }

    /**
     * The reads mirror writeToParcel: superclass state, then the long id, then the name through
     * ParcelUtility.
     */
    public SetProductData(Parcel source) {
        super(EntryDataType.SELECTED_PRODUCT, source);
        this.productId = source.readLong();
        this.productName = ParcelUtility.readStringFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.productId);
        ParcelUtility.writeStringToParcel(this.productName, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    /**
     * Identity is the product id alone; the name and the active flag play no part in equality.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetProductData)) {
            return false;
        }
        SetProductData other = (SetProductData)o;
        return other.productId == productId;
    }

    @Override
    public int hashCode() {
        // XORs the upper 32 bits of the id onto the lower 32 and keeps the low int; for productId
        // 7 the upper half is 0, so the hash is 7.
        return (int) (productId ^ (productId >>> 32));
    }
}
