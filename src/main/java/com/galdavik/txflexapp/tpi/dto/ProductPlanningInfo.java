/*
 * Extends PlanningInfo with a parent planning id and an int product type, written to a Parcel
 * after a type tag and the base fields.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;

public class ProductPlanningInfo extends PlanningInfo
{
    private long parentPlanningInternalId;                // the parent id
    private int productType;

    public ProductPlanningInfo() { }

    /**
     * Reads the parent id and then the product type, matching the order writeToParcel uses after
     * the base part.
     */
    public ProductPlanningInfo(Parcel in)
    {
        super(in);
        this.parentPlanningInternalId = in.readLong();
        this.productType = in.readInt();
    }

    @Override
    public String toString()
    {
        return super.toString() +
            "   ProductPlanningInfo{" +
                "parentPlanningInternalId=" + parentPlanningInternalId +
                ", productType=" + productType +
            '}';
    }

    public long getParentPlanningInternalId() {
        return parentPlanningInternalId;
    }

    public void setParentPlanningInternalId(long parentPlanningInternalId) {
        this.parentPlanningInternalId = parentPlanningInternalId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Tag 4 differs from the place (2) and job (3) tags. The Parcel constructor does not read
        // it itself.
        dest.writeInt(4);                   // type tag, written before the base fields
        super.writeToParcel(dest, flags);
        dest.writeLong(parentPlanningInternalId);
        dest.writeInt(productType);
    }
}
