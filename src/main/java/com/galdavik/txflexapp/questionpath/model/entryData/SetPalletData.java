/*
 * Carries pallet counts, one for loaded and one for unloaded, as PALLETS entry data that can be
 * parcelled and visited like the other entry data types. Unlike several sibling types, its value
 * constructor takes the active flag from the caller instead of forcing it to false.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public final class SetPalletData extends EntryData {
    private int amountLoaded;
    private int amountUnloaded;

    public SetPalletData(boolean active) {
        super(EntryDataType.PALLETS, active);
    }

    public SetPalletData(int amountLoaded, int amountUnloaded, boolean active) {
        this(active);
        this.amountLoaded = amountLoaded;
        this.amountUnloaded = amountUnloaded;
    }

    /**
     * The superclass fields come first, then loaded, then unloaded, matching writeToParcel;
     * swapping the two int reads would silently exchange the counts.
     */
    public SetPalletData(Parcel source) {
        super(EntryDataType.PALLETS, source);
        this.amountLoaded = source.readInt();
        this.amountUnloaded = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.amountLoaded);
        dest.writeInt(this.amountUnloaded);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public int getAmountLoaded() {
        return amountLoaded;
    }

    public int getAmountUnloaded() {
        return amountUnloaded;
    }

    public void setAmountLoaded(final int amountLoaded) {
        this.amountLoaded = amountLoaded;
    }

    public void setAmountUnloaded(final int amountUnloaded) {
        this.amountUnloaded = amountUnloaded;
    }

    /**
     * Two instances are equal only when both counts match; the active flag and the entry type are
     * not compared here.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetPalletData)) {
            return false;
        }

        SetPalletData other = (SetPalletData)obj;
        return other.amountLoaded == amountLoaded &&
               other.amountUnloaded == amountUnloaded;
    }

    @Override
    public int hashCode() {
        // Combines the counts with the usual multiply-by-31 scheme, so loaded 3 and unloaded 2
        // give (31 + 3) * 31 + 2 = 1056.
        return (31 + amountLoaded) * 31 + amountUnloaded;
    }
}
