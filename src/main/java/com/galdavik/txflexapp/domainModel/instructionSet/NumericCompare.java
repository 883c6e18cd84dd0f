/*
 * Holds a numeric comparison kind together with the buffer reference it compares against. It
 * writes itself to a Parcel as the kind's integer code, then the buffer reference through
 * ParcelableHelper. The Parcel constructor reads them back in that order and decodes the code with
 * NumericCompareType.valueOf. The class does not implement Parcelable itself.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;

public final class NumericCompare {
    private NumericCompareType numericCompareType;
    private BufferReference compareBuffer;

    public NumericCompare(NumericCompareType numericCompareType, BufferReference compareBuffer){
        this.numericCompareType = numericCompareType;
        this.compareBuffer = compareBuffer;
    }

    public NumericCompare(Parcel source){
        this.numericCompareType = NumericCompareType.valueOf(source.readInt());
        this.compareBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
    }

    /**
     * The flags are passed on only to ParcelableHelper for the buffer reference.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numericCompareType.getValue());
        ParcelableHelper.writeBufferReferenceToParcel(this.compareBuffer,dest, flags);
    }

    public NumericCompareType getNumericCompareType() {
        return numericCompareType;
    }

    public void setNumericCompareType(NumericCompareType numericCompareType) {
        this.numericCompareType = numericCompareType;
    }

    public BufferReference getCompareBuffer() {
        return compareBuffer;
    }

    public void setCompareBuffer(BufferReference compareBuffer) {
        this.compareBuffer = compareBuffer;
    }
}
