/*
 * Stores three scan counters as PRODUCT_SCAN entry data: items not scanned, newly scanned, and
 * scanned. The counters are parcelled as three ints after the superclass part, in a fixed order.
 * Equality and hashing use all three counters and nothing else.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

public final class SetScanData extends EntryData {

    private int notScannedCount;
    private int newScannedCount;
    private int scannedCount;

    public SetScanData(boolean active) {
        super(EntryDataType.PRODUCT_SCAN, active);
    }

    /**
     * Delegates with false, so counters given here always belong to an inactive entry.
     */
    public SetScanData(int notScannedCount, int newScannedCount, int scannedCount) {
        this(false);
        this.notScannedCount = notScannedCount;
        this.newScannedCount = newScannedCount;
        this.scannedCount = scannedCount;
    }

    /**
     * The ints must be read in the same order writeToParcel writes them: not scanned, new,
     * scanned. Reordering them would mix up the counters without any error.
     */
    public SetScanData(Parcel source) {
        super(EntryDataType.PRODUCT_SCAN, source);
        this.notScannedCount = source.readInt();
        this.newScannedCount = source.readInt();
        this.scannedCount = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.notScannedCount);
        dest.writeInt(this.newScannedCount);
        dest.writeInt(this.scannedCount);
    }

    public int getNotScannedCount() {
        return this.notScannedCount;
    }

    public void setNotScannedCount(final int notScannedCount) {
        this.notScannedCount = notScannedCount;
    }

    public int getNewScannedCount() { return this.newScannedCount; }

    public void setNewScannedCount(final int newScannedCount) {
        this.newScannedCount = newScannedCount;
    }

    public int getScannedCount() {
        return this.scannedCount;
    }

    public void setScannedCount(final int scannedCount) {
        this.scannedCount = scannedCount;
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SetScanData)) {
            return false;
        }
        SetScanData other = (SetScanData)o;

        boolean sameNotScannedCount = other.notScannedCount == notScannedCount;
        boolean sameNewScannedCount = other.newScannedCount == newScannedCount;
        boolean sameScannedCount = other.scannedCount == scannedCount;

        // All three counters must match for equality; the active flag is not compared.
        return sameNotScannedCount && sameNewScannedCount && sameScannedCount;
    }

    @Override
    public int hashCode() {
        // Chains the counters with a factor of 31. For counts 1, 2 and 3 the steps are 31 + 1 =
        // 32, then 32 * 31 + 2 = 994, then 994 * 31 + 3 = 30817.
        int result = 31 + notScannedCount;
        result = 31 * result + newScannedCount;
        result = 31 * result + scannedCount;
        return result;
    }
}
