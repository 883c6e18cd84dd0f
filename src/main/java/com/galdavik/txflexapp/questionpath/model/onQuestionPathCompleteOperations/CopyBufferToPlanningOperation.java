/*
 * Carries a place id and an int source value as a COPY_BUFFER_TO_PLANNING completion operation.
 * When built directly its feedbackId is 0. On a Parcel, its fields follow the base type and
 * feedbackId, and accept hands it to a visitor.
 */
package com.galdavik.txflexapp.questionpath.model.onQuestionPathCompleteOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.OnQuestionPathCompleteOperationType;
import com.galdavik.txflexapp.questionpath.model.interfaces.OnQuestionPathCompleteOperationVisitor;

public class CopyBufferToPlanningOperation extends OnQuestionPathCompleteOperation {

    private int sourceValue;
    private long placeId;

    /**
     * Passes 0 as the feedbackId, so getFeedbackId returns 0 for operations built here; placeId
     * and sourceValue are stored as given.
     */
    public CopyBufferToPlanningOperation(final long placeId, final int sourceValue) {
        super(OnQuestionPathCompleteOperationType.COPY_BUFFER_TO_PLANNING, 0);
        this.placeId = placeId;
        this.sourceValue = sourceValue;
    }

    /**
     * Used by the base CREATOR after it has consumed the type int: the super call reads
     * feedbackId, then placeId and sourceValue are read in the order writeToParcel writes them.
     */
    public CopyBufferToPlanningOperation(final Parcel parcel) {
        super(OnQuestionPathCompleteOperationType.COPY_BUFFER_TO_PLANNING, parcel);
        this.placeId = parcel.readLong();
        this.sourceValue = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields come first so the CREATOR can read the type before choosing this class;
        // reading the long and the int in a different order from this would corrupt both values.
        super.writeToParcel(out, flags);
        out.writeLong(this.placeId);
        out.writeInt(this.sourceValue);
    }

    @Override
    public void accept(OnQuestionPathCompleteOperationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getLogInfo() {
        return CopyBufferToPlanningOperation.class.getSimpleName();
    }

    public int getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(int sourceValue) {
        this.sourceValue = sourceValue;
    }

    public long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

}
