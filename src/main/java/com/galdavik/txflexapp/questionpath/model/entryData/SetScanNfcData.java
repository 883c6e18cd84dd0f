/*
 * Keeps NFC scan information as NFC_SCAN_INFO entry data: a string of store scans and a boxed scan
 * count. Parcelling appends the string and then the count after the superclass part.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class SetScanNfcData extends EntryData {

    private String storeScans;
    /**
     * A boxed Integer, so it can be null in memory, even though the parcel only ever carries a
     * plain int.
     */
    private Integer storeScanCount;

    public SetScanNfcData(boolean active) {
        super(EntryDataType.NFC_SCAN_INFO, active);
    }

    public SetScanNfcData(String storeScans, Integer storeScanCount) {
        this(false);
        this.storeScans = storeScans;
        this.storeScanCount = storeScanCount;
    }

    public SetScanNfcData(Parcel source) {
        super(EntryDataType.NFC_SCAN_INFO, source);
        this.storeScans = ParcelUtility.readStringFromParcel(source);
        // Reads back a plain int, so a count that was null when written comes back as 0, not null.
        this.storeScanCount = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeStringToParcel(this.storeScans, dest);
        // A null count is written as 0 so that writeInt always gets a value and the Parcel
        // constructor always finds an int to read.
        dest.writeInt(this.storeScanCount != null ? this.storeScanCount : 0);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public String getStoreScans() {
        return storeScans;
    }

    public void setStoreScans(final String storeScans) {
        this.storeScans = storeScans;
    }

    public Integer getStoreScanCount() {
        return storeScanCount;
    }

    public void setStoreScanCount(final Integer storeScanCount) { this.storeScanCount = storeScanCount; }

    @Override
    public boolean equals(final Object obj) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
