/*
 * Describes one search condition: a planning column type, the buffer reference that holds the
 * value, and a numeric comparison kind. It has no setters, so it is fixed after construction, and
 * it is Parcelable through CREATOR. Both enums cross the Parcel as their getValue codes and come
 * back through their valueOf(int) methods. The buffer reference sits between them and is written
 * and read by ParcelableHelper.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningColumnIdType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;

public final class SearchArgument implements Parcelable {
    private PlanningColumnIdType columnIdType;
    private BufferReference storage;
    private NumericCompareType compareType;

    public SearchArgument(PlanningColumnIdType columnIdType, BufferReference storage, NumericCompareType compareType){
        this.columnIdType = columnIdType;
        this.storage = storage;
        this.compareType = compareType;
    }

    public SearchArgument(Parcel source){
        this.columnIdType = PlanningColumnIdType.valueOf(source.readInt());
        this.storage = ParcelableHelper.readBufferReferenceFromParcel(source);
        this.compareType = NumericCompareType.valueOf(source.readInt());
    }

    public static final Creator<SearchArgument> CREATOR = new Creator<SearchArgument>(){
        @Override
        public SearchArgument createFromParcel(Parcel source){
            return new SearchArgument(source);
        }

        @Override
        public SearchArgument[] newArray(int size) {
            return new SearchArgument[size];
        }
    };


    public PlanningColumnIdType getColumnIdType() {
        return columnIdType;
    }

    public BufferReference getStorage() {
        return storage;
    }

    public NumericCompareType getCompareType() {
        return compareType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order (column code, buffer reference, compare code) must match the Parcel constructor's
     * reads; swapping the two ints would hand each code to the other enum's valueOf.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.columnIdType.getValue());
        ParcelableHelper.writeBufferReferenceToParcel(this.storage, dest, flags);
        dest.writeInt(this.compareType.getValue());
    }
}
