/*
 * Groups a text ID with a Mask and an instruction reference, and is Parcelable through CREATOR.
 * The two nested objects are written and read by ParcelableHelper. writeToParcel and the Parcel
 * constructor both go text ID, mask, reference.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;

public final class StcOther implements Parcelable {
    private long textId;
    private Mask mask;
    private InstructionReference otherReference;

    public StcOther(long textId, Mask mask, InstructionReference otherReference){
        this.textId = textId;
        this.mask = mask;
        this.otherReference = otherReference;
    }

    /**
     * Reads must mirror writeToParcel field for field; the super() call only runs Object's
     * constructor.
     */
    public StcOther(Parcel source){
        super();
        this.textId = source.readLong();
        this.mask = ParcelableHelper.readMaskFromParcel(source);
        this.otherReference = ParcelableHelper.readInstructionReferenceFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.textId);
        ParcelableHelper.writeMaskToParcel(this.mask,dest,flags);
        ParcelableHelper.writeInstructionReferenceToParcel(this.otherReference,dest,flags);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<StcOther> CREATOR = new Creator<StcOther>(){
        @Override
        public StcOther createFromParcel(Parcel source){
            return new StcOther((source));
        } //using parcelable constructor

        @Override
        public StcOther[] newArray(int size){
            return new StcOther[size];
        }
    };

    public long getTextId() {
        return textId;
    }

    public void setTextId(long textId) {
        this.textId = textId;
    }

    public Mask getMask() {
        return mask;
    }

    public void setMask(Mask mask) {
        this.mask = mask;
    }

    public InstructionReference getOtherReference() {
        return otherReference;
    }

    public void setOtherReference(InstructionReference otherReference) {
        this.otherReference = otherReference;
    }
}
